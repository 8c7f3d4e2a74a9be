package com.sysazo.bf.videos.clip.models;

/**
 * One app of the more-apps grid, also used for the call links (name holds the id, url the link).
 */
public class MoreApp {

    private String name;
    private String image;
    private String url;
    private String rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
