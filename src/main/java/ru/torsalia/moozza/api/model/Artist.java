/*
 * Holds an artist's id, name and domain, read from the service's JSON, and passes it between
 * components as a Parcelable.
 */
package ru.torsalia.moozza.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One of a track's main artists, as the service sends it.
 */
public class Artist extends BaseModel implements Parcelable {
  public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
      @Override
      public Artist createFromParcel(Parcel parcel) {
        return new Artist(parcel);
      }

      @Override
      public Artist[] newArray(int size) {
        return new Artist[size];
      }
    };

  public String id;
  public String name;
  public String domain;

  public Artist() {}

  /**
   * Reads the three strings in the same order writeToParcel writes them. Changing one order
   * without the other swaps the fields.
   */
  public Artist(Parcel parcel) {
    this.id = parcel.readString();
    this.name = parcel.readString();
    this.domain = parcel.readString();
  }

  public Artist(JSONObject json) {
    // optString gives an empty string for a missing key, so an artist without a domain gets "".
    this.id = json.optString("id");
    this.name = json.optString("name");
    this.domain = json.optString("domain");
  }

  public String getName() {
    return this.name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.id);
    parcel.writeString(this.name);
    parcel.writeString(this.domain);
  }
}
