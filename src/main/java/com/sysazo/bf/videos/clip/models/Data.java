package com.sysazo.bf.videos.clip.models;

import java.util.List;

/**
 * The photo and video lists as Gson reads them: {"videoDetail": [{"title": ..., "url": ...}, ...]}.
 */
public class Data {

    private List<VideoDetail> videoDetail;

    public List<VideoDetail> getVideoDetail() {
        return videoDetail;
    }
}
