package org.fourthline.cling.support.model;

/**
 * Stand-in for cling-support's PositionInfo (the cling UPnP stack is not served by any registry):
 * the track's duration and the relative play position, both as "HH:MM:SS".
 */
public class PositionInfo {
    /**
     * cling's PositionInfo also holds track URI, metadata and counts.
     */
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }
}
