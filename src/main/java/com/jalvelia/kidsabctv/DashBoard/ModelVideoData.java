/*
 * Carries one video's details between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a parcel stores values by
 * position. A new field must therefore be added at the same spot in both. CREATOR is what the
 * platform uses to rebuild instances from a parcel.
 */
package com.jalvelia.kidsabctv.DashBoard;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelVideoData implements Parcelable {
    public Long download_id;
    public String title, id, length, category_id, playlist_id, video_id, video_image_url, sortOrder;
    public String download_path;
    public String video_download_url;
    public String type;

    public ModelVideoData() {
    }

    protected ModelVideoData(Parcel in) {

        id = in.readString();
        title = in.readString();
        length = in.readString();
        video_image_url = in.readString();
        category_id = in.readString();
        playlist_id = in.readString();
        sortOrder = in.readString();
        video_id = in.readString();
        video_download_url = in.readString();
        type = in.readString();
        // download_id may be null, so a marker byte comes first: 0 means null with no long
        // following, and 1 means a long follows. For example, an id of 42 is written as byte 1
        // followed by 42.
        download_id = in.readByte() == 0x00 ? null : in.readLong();
        download_path = in.readString();

    }

    public static final Creator<ModelVideoData> CREATOR = new Creator<ModelVideoData>() {
        @Override
        public ModelVideoData createFromParcel(Parcel in) {
            return new ModelVideoData(in);
        }

        @Override
        public ModelVideoData[] newArray(int size) {
            return new ModelVideoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(length);
        dest.writeString(video_image_url);
        dest.writeString(category_id);
        dest.writeString(playlist_id);
        dest.writeString(sortOrder);
        dest.writeString(video_id);
        dest.writeString(video_download_url);
        dest.writeString(type);
        if (download_id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(download_id);
        }
        dest.writeString(download_path);

    }


}
