/*
 * Search tag response that implements Parcelable so it can travel between Android components.
 * writeToParcel writes reCode, reMsg and then the data list, and the Parcel constructor reads them
 * back in that same order, using TagData's class loader to rebuild the list items. TagData writes
 * and reads its type and title the same way.
 */
package com.evrovex.aikan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 搜索标签
 */
public class SearchTagEntity implements Parcelable {

    public String reCode;
    public String reMsg;
    public ArrayList<TagData> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reCode);
        dest.writeString(this.reMsg);
        // writeList stores each TagData as a Parcelable value, which is why TagData implements
        // Parcelable as well.
        dest.writeList(this.data);
    }

    public SearchTagEntity() {
    }

    /**
     * Reads must stay in the same order as the writes in writeToParcel; reordering either side
     * shifts every later value.
     */
    protected SearchTagEntity(Parcel in) {
        this.reCode = in.readString();
        this.reMsg = in.readString();
        // The list is created first because readList adds into an existing list rather than
        // returning a new one.
        this.data = new ArrayList<>();
        in.readList(this.data, TagData.class.getClassLoader());
    }

    /**
     * CREATOR is required by the Parcelable contract: Android calls createFromParcel to rebuild an
     * instance and newArray to make typed arrays.
     */
    public static final Creator<SearchTagEntity> CREATOR = new Creator<SearchTagEntity>() {
        @Override
        public SearchTagEntity createFromParcel(Parcel source) {
            return new SearchTagEntity(source);
        }

        @Override
        public SearchTagEntity[] newArray(int size) {
            return new SearchTagEntity[size];
        }
    };

    public static class TagData implements Parcelable {

        public String type;
        public String title;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.title);
        }

        public TagData() {
        }

        /**
         * Reads type and then title, matching the order TagData.writeToParcel writes them.
         */
        protected TagData(Parcel in) {
            this.type = in.readString();
            this.title = in.readString();
        }

        public static final Creator<TagData> CREATOR = new Creator<TagData>() {
            @Override
            public TagData createFromParcel(Parcel source) {
                return new TagData(source);
            }

            @Override
            public TagData[] newArray(int size) {
                return new TagData[size];
            }
        };
    }
}
