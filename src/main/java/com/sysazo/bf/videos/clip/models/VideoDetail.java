package com.sysazo.bf.videos.clip.models;

/**
 * One entry of a list: url is a photo URL in the photo and call lists, and a YouTube id in the video list.
 */
public class VideoDetail {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
