/*
 * Holds one media entry and carries it between activities as a Parcelable. The public constructor
 * works out the extension from the name. The parcel constructor and writeToParcel handle the same
 * seven fields in the same order, and that order has to stay in step when a field is added, or
 * every later field is read from the wrong place.
 */
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image or video. PickerActivity fills it from MediaStore and returns a list of them
 * under "select_result"; callers read path, and the FFmpeg subscribers set extension and
 * videoCoverPath on the processed copy.
 */
public class Media implements Parcelable {
    public String path;
    public String name;
    /**
     * Text from the last dot of the name, dot included (".jpg"); empty when the name has no dot.
     */
    public String extension;
    /**
     * MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO.
     */
    public int mediaType;
    public long size;
    public int id;
    /**
     * Cover frame of a processed video; null for images.
     */
    public String videoCoverPath;

    /**
     * The extension is taken from the last dot, so "a.b.jpg" gives ".jpg"; a null name gives ""
     * rather than an exception.
     */
    public Media(String path, String name) {
        this.path = path;
        this.name = name;
        if (name != null && name.lastIndexOf(".") >= 0) {
            this.extension = name.substring(name.lastIndexOf("."));
        } else {
            this.extension = "";
        }
    }

    protected Media(Parcel in) {
        path = in.readString();
        name = in.readString();
        extension = in.readString();
        mediaType = in.readInt();
        size = in.readLong();
        id = in.readInt();
        videoCoverPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(extension);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeInt(id);
        dest.writeString(videoCoverPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets getParcelableArrayListExtra rebuild Media objects from the parcel.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
