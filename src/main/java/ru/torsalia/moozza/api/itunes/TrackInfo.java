/*
 * Holds one track's metadata read from a JSON object, stored by Room as a row of tracks_info keyed
 * by audioCacheKey and passed between components as a Parcelable. The JSON constructor never sets
 * audioCacheKey, so a caller must assign it before Room stores the row, since that key is
 * non-null.
 */
package ru.torsalia.moozza.api.itunes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import creator.IndexedCreator;

import org.json.JSONObject;

@Entity(tableName = "tracks_info")
public class TrackInfo implements Parcelable {
    @PrimaryKey @NonNull
    public String audioCacheKey;
    public String wrapperType, trackName, artistName, country, primaryGenreName, artworkUrl;
    public int trackNumber;

    /**
     * Missing string keys give empty strings and a missing trackNumber gives 0 through the opt
     * getters; audioCacheKey stays null.
     */
    public TrackInfo(JSONObject json) {
        wrapperType = json.optString("wrapperType");
        trackName = json.optString("trackName");
        artistName = json.optString("artistName");
        country = json.optString("country");
        primaryGenreName = json.optString("primaryGenreName");
        trackNumber = json.optInt("trackNumber");
        artworkUrl = json.optString("artworkUrl100");
    }

    // Swaps the file name of the artwork URL for the given size, keeping its directory.
    public final String resizedArtworkUrl(String size) {
        // A null or empty URL yields the placeholder "no_img" rather than a URL.
        if (TextUtils.isEmpty(artworkUrl)) return "no_img";
        // A URL with no slash keeps nothing, giving just size + ".jpg". For example,
        // ".../a/100x100bb.jpg" with "600x600bb" gives ".../a/600x600bb.jpg".
        return artworkUrl.substring(0, artworkUrl.lastIndexOf("/") + 1) + size + ".jpg";
    }

    @Override
    public final String toString() {
        // The artwork field is labelled artworkUrl100, after the JSON key it was read from.
        return "TrackInfo{" +
                "audioCacheKey='" + audioCacheKey + '\'' +
                ", wrapperType='" + wrapperType + '\'' +
                ", trackName='" + trackName + '\'' +
                ", artistName='" + artistName + '\'' +
                ", country='" + country + '\'' +
                ", primaryGenreName='" + primaryGenreName + '\'' +
                ", artworkUrl100='" + artworkUrl + '\'' +
                ", trackNumber=" + trackNumber +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order with trackNumber last, so whatever rebuilds a TrackInfo
        // must read them in this same order.
        dest.writeString(audioCacheKey);
        dest.writeString(wrapperType);
        dest.writeString(trackName);
        dest.writeString(artistName);
        dest.writeString(country);
        dest.writeString(primaryGenreName);
        dest.writeString(artworkUrl);
        dest.writeInt(trackNumber);
    }

    /**
     * Leaves every string null and trackNumber 0.
     */
    public TrackInfo() {
    }

    public static final Creator<TrackInfo> CREATOR = new IndexedCreator(28);
}
