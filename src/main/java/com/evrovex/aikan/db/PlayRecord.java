/*
 * Maps one row of the recent_video table through ORMLite: each field marked @DatabaseField is a
 * column, while checked and seg are held only in memory. A record is built either with the
 * field-by-field constructor or by taking a blank instance and calling copy to take over another
 * record's values.
 */
package com.evrovex.aikan.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "recent_video")
public class PlayRecord {

    /**
     * Primary key filled in by the database on insert, so new records leave it at 0 until they are
     * saved.
     */
    @DatabaseField(generatedId = true)
    public long _id;
    /**
     * Not annotated, so it is never stored and starts as false each time a row is loaded.
     */
    public boolean checked = false;
    @DatabaseField
    public int videoType;
    @DatabaseField
    public String showId;
    @DatabaseField
    public String videoId;
    @DatabaseField
    public String showTitle;
    @DatabaseField
    public String videoTitle;
    @DatabaseField
    public String showVideoId;
    @DatabaseField
    public String showVideoTitle;
    @DatabaseField
    public long lastWatchTime;
    @DatabaseField
    public long videoPosTime;
    @DatabaseField
    public String videoHtml;
    @DatabaseField
    public Boolean paid;
    @DatabaseField
    public String image;

    /**
     * Not annotated, so it is never written to or read from the table.
     */
    public String seg;

    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows.
     */
    public PlayRecord() {

    }

    public PlayRecord(int videoType, String showId, String videoId, String showTitle, String videoTitle,
                      String showVideoId, String showVideoTitle, long lastWatchTime, long videoPosTime,
                      String videoHtml, Boolean paid, String image) {
        this.videoType = videoType;
        this.showId = showId;
        this.videoId = videoId;
        this.showTitle = showTitle;
        this.videoTitle = videoTitle;
        this.showVideoId = showVideoId;
        this.showVideoTitle = showVideoTitle;
        this.lastWatchTime = lastWatchTime;
        this.videoPosTime = videoPosTime;
        this.videoHtml = videoHtml;
        this.paid = paid;
        this.image = image;
    }

    /**
     * Overwrites this record's fields with those of pr, except _id, image, checked and seg, which
     * keep their current values, and returns this so the call can be chained.
     */
    public PlayRecord copy(PlayRecord pr) {
        videoType = pr.videoType;
        showId = pr.showId;
        videoId = pr.videoId;
        showTitle = pr.showTitle;
        videoTitle = pr.videoTitle;
        showVideoId = pr.showVideoId;
        showVideoTitle = pr.showVideoTitle;
        lastWatchTime = pr.lastWatchTime;
        videoPosTime = pr.videoPosTime;
        videoHtml = pr.videoHtml;
        paid = pr.paid;

        return this;
    }
}
