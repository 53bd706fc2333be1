package com.evrovex.aikan.dlna;

/**
 * Broadcast actions for the renderer's playback events, sent by AvTransportSubscription and
 * received by MediaController's PlaybackReceiver.
 */
public class DlnaActions {
    /**
     * The sender and the receiver's IntentFilter must use the same strings. The broadcasts carry
     * no extras.
     */
    public static final String PLAY_ACTION = "com.evrovex.aikan.dlna.action.PLAY";
    public static final String PAUSE_ACTION = "com.evrovex.aikan.dlna.action.PAUSE";
    public static final String STOP_ACTION = "com.evrovex.aikan.dlna.action.STOP";
    public static final String TRANSITIONING_ACTION = "com.evrovex.aikan.dlna.action.TRANSITIONING";
    public static final String ERROR_ACTION = "com.evrovex.aikan.dlna.action.ERROR";
    public static final String COMPLETION_ACTION = "com.evrovex.aikan.dlna.action.COMPLETION";
}
