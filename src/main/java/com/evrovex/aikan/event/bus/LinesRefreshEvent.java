package com.evrovex.aikan.event.bus;

/**
 * RxBus signal with no data: the lines lists are to be refreshed.
 */
public class LinesRefreshEvent {
}
