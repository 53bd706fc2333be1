package com.evrovex.aikan.event.home;

/**
 * RxBus signal with no data: a home icon of clickType 12 was tapped.
 */
public class IconClickEvent {
}
