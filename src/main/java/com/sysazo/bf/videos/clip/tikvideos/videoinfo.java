/*
 * Holds one feed item's video URL, thumbnails, user and user image as strings that default to
 * empty, readable through public fields or getters and setters.
 */
package com.sysazo.bf.videos.clip.tikvideos;

public class videoinfo {
    public String videourl = "" ;
    public String thumbnail = "" ;
    /**
     * TikVideoActivity loads thumbnail_original as the page thumbnail, and it plays and downloads
     * videourl.
     */
    public String thumbnail_original = "" ;
    public String user = "" ;

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String userimage = "" ;

    public videoinfo(){}


    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail_original() {
        return thumbnail_original;
    }

    public void setThumbnail_original(String thumbnail_original) {
        this.thumbnail_original = thumbnail_original;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
