package ru.torsalia.moozza.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;

import java.util.List;

import org.json.JSONObject;

import ru.torsalia.moozza.api.model.Artist;
import ru.torsalia.moozza.api.model.Audio;

/**
 * A track as the lists show and play it, stored in the database. friend_id is the owner of the
 * library it belongs to and playlist_id its playlist (0 for a library).
 */
@Entity(tableName = "audios", primaryKeys = {"id", "owner_id", "friend_id", "playlist_id"},
    ignoredColumns = {"podcast_info"})
public class AudioEntity extends Audio {
  public static final Parcelable.Creator<AudioEntity> CREATOR = new Parcelable.Creator<AudioEntity>() {
      @Override
      public AudioEntity createFromParcel(Parcel parcel) {
        return new AudioEntity(parcel);
      }

      @Override
      public AudioEntity[] newArray(int size) {
        return new AudioEntity[size];
      }
    };

  public AudioEntity() {}

  public AudioEntity(Parcel parcel) {
    super(parcel);
  }

  public AudioEntity(JSONObject json) {
    super(json);
  }

  public int getOwnerId() {
    return this.owner_id;
  }

  public int getAlbumPartNumber() {
    return this.album_part_number;
  }

  public List<Artist> getArtists() {
    return this.main_artists;
  }
}
