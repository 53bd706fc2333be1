/*
 * Serializable holder of an image's url and hdurl with float width and height, all four set by the
 * one constructor.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;

/**
 * 用于大图展现
 */
public class ImageInfo implements Serializable {
    public String url;
    public String hdurl;
    public float width;
    public float height;


    public ImageInfo(String url, String hdurl, float width, float height) {
        this.url = url;
        this.hdurl = hdurl;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Leaves hdurl out of the text, so two instances that differ only in hdurl print the same.
        return "ImageInfo{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
