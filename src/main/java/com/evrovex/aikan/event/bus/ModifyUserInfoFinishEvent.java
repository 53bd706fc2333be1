package com.evrovex.aikan.event.bus;

/**
 * RxBus signal with no data: ModifyUserInfoActivity has finished editing.
 */
public class ModifyUserInfoFinishEvent {
}
