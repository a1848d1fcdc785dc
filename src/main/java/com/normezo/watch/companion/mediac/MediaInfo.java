/*
 * Holds one snapshot of a media player's state and track metadata and carries it across processes
 * as a Parcelable. The constructor sets zero defaults and a maximum volume of 100. The parcel
 * creator fills a fresh instance by reading the fields in exactly the order writeToParcel writes
 * them.
 */
package com.normezo.watch.companion.mediac;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class MediaInfo implements Parcelable {
    private static final String TAG = "music";
    /**
     * Default for maxVol in every new instance; it is not final, so assigning it changes the
     * default for later instances.
     */
    private static int VOLUMN_MAX = 100;

    public static final int PLAYSTATE_STOPPED = 1;
    public static final int PLAYSTATE_PAUSED = 2;
    public static final int PLAYSTATE_PLAYING = 3;

    /**
     * The boxed fields are unboxed in writeToParcel, so a null state, duration, pos or
     * playerHasGone throws NullPointerException there; the constructor sets all four.
     */
    public Integer state;
    public String artist;
    public String album;
    public String title;
    public Long duration;
    public Long pos;
    public int currVol;
    public int maxVol;
    public String mediaPlayerName;
    public Integer playerHasGone;

    public MediaInfo() {
        duration = 0L;
        pos = 0L;
        state = 0;
        maxVol = VOLUMN_MAX;
        playerHasGone = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Clears only track metadata; state, position, volumes and player name stay as they were.
     */
    void recycle() {
        title = null;
        album = null;
        artist = null;
        duration = 0L;
    }

    @Override
    public String toString() {
        // Logs the fields at error level and returns Object's default string, not these values.
        Log.e(TAG,
                "\nduration:" + duration +
                        "\nstate : " + state +
                        "\ncurrVol : " + currVol +
                        "\nmaxVol : " + maxVol +
                        "\nplayerGone : " + playerHasGone
        );
        return super.toString();
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {

        public MediaInfo createFromParcel(Parcel in) {
            MediaInfo info = new MediaInfo();
            // Reads must follow the write order field for field; a new field has to go at the same
            // position on both sides.
            info.state = in.readInt();
            info.artist = in.readString();
            info.album = in.readString();
            info.title = in.readString();
            info.duration = in.readLong();
            info.pos = in.readLong();
            info.currVol = in.readInt();
            info.maxVol = in.readInt();
            info.mediaPlayerName = in.readString();
            info.playerHasGone = in.readInt();
            return info;
        }

        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(title);
        dest.writeLong(duration);
        dest.writeLong(pos);
        dest.writeInt(currVol);
        dest.writeInt(maxVol);
        dest.writeString(mediaPlayerName);
        dest.writeInt(playerHasGone);
    }
}
