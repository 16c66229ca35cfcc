/*
 * A playlist record holding a title, an id and a back number. It is Parcelable so it can travel as
 * an Intent extra, as the adapter does when it opens a playlist.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelPlayList implements Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them (title, id, back), so changing the
     * order on one side alone scrambles the fields.
     */
    protected ModelPlayList(Parcel in) {
        title = in.readString();
        id = in.readString();
        back = in.readInt();
    }

    public static final Creator<ModelPlayList> CREATOR = new Creator<ModelPlayList>() {
        @Override
        public ModelPlayList createFromParcel(Parcel in) {
            return new ModelPlayList(in);
        }

        @Override
        public ModelPlayList[] newArray(int size) {
            return new ModelPlayList[size];
        }
    };

    public ModelPlayList() {
    }

    public String title;
    public String id;
    public  int back;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(title);
        dest.writeString(id);
        dest.writeInt(back);
    }
}
