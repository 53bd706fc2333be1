/*
 * Plain pair of a title string and an html string.
 */
package com.evrovex.aikan.entity;

public class SysRecommendEntity {

    public String title;
    public String html;
}
