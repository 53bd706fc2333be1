package com.umeng.socialize.media;

/**
 * Stand-in for the umeng social SDK (not served by any registry): a web page to share; its
 * title, description and thumbnail are taken and dropped, since nothing is shared here.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
