package com.evrovex.aikan.event;

/**
 * EventBus signal with no data: the favorites list is to be reloaded from page 1.
 */
public class EmptyHolderE {
}
