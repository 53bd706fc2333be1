package com.evrovex.aikan.event.bus;

/**
 * RxBus signal with no data: the hot tab titles are to be rebuilt.
 */
public class TabsChangedEvent {
}
