/*
 * Serializable pairing of an image url with a boxed Boolean check flag, which can hold null as
 * well as true or false.
 */
package com.evrovex.aikan.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String url;
    public Boolean isChecked;

    public ImageItem(String url, Boolean isChecked) {
        this.url = url;
        this.isChecked = isChecked;
    }
}
