package com.sysazo.bf.videos.clip.utility;

public class Constants {

    /**
     * Base URL of the photo, call and video lists; the config's file names (pht, vid) are appended to it.
     */
    public static final String MORE_APPS = "http://127.0.0.1:8089/lists/";
}
