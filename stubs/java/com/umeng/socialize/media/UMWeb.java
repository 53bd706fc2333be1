package com.umeng.socialize.media;

/**
 * Stand-in for the umeng social SDK (not served by any registry): a web page to share; it keeps
 * its link and title, as the SDK would receive them, and drops the description and thumbnail.
 */
public class UMWeb {

    public final String url;
    public String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
