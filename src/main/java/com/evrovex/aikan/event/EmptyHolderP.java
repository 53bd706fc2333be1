package com.evrovex.aikan.event;

/**
 * RxBus signal with no data, posted by HotArticleActivity.
 */
public class EmptyHolderP {
}
