/*
 * Keeps a playlist as a row of the playlists table, whose key is id, ownerId and sourceId
 * together, so the same playlist can be stored once for each list that holds it. A row is built
 * from the API's JSON by from, or rebuilt from a Parcel, and writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. genres and artists go through
 * Converters as JSON text, while original and permissions are embedded as columns with the
 * original_ and can_ prefixes.
 */
package ru.torsalia.moozza.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.torsalia.moozza.api.model.Artist;

/**
 * A playlist (or album) of an owner, stored for the owner whose list it is in (sourceId).
 * original is set when the playlist is a followed copy of another owner's.
 */
@Entity(tableName = "playlists", primaryKeys = {"id", "ownerId", "sourceId"})
public class PlaylistEntity implements Parcelable {
  // Lets Android rebuild the entity through the Parcel constructor, as when it arrives as an
  // Intent extra.
  public static final Parcelable.Creator<PlaylistEntity> CREATOR = new Parcelable.Creator<PlaylistEntity>() {
      @Override
      public PlaylistEntity createFromParcel(Parcel parcel) {
        return new PlaylistEntity(parcel);
      }

      @Override
      public PlaylistEntity[] newArray(int size) {
        return new PlaylistEntity[size];
      }
    };

  public int id;
  public int ownerId;
  // Part of the key; from leaves it at 0, and PlaylistDao.insert sets it to the list the playlist
  // is stored for.
  public int sourceId;
  @NonNull public String title = "";
  @NonNull public String description = "";
  @NonNull public String photo = "";
  @NonNull public String accessKey = "";
  public int count;
  public int followers;
  public long plays;
  /** Milliseconds. */
  public long updateTime;
  public int year;
  @NonNull public List<String> genres = new ArrayList<>();
  @NonNull public ArrayList<Artist> artists = new ArrayList<>();
  // Null unless the API sent an original object or a Parcel carried one.
  @Embedded(prefix = "original_") public Original original;
  // Starts with every flag false, so a playlist whose JSON has no permissions object allows
  // nothing.
  @NonNull @Embedded(prefix = "can_") public Permissions permissions = new Permissions();

  public PlaylistEntity() {}

  // Marked @Ignore so that Room builds rows through the no-argument constructor; this one sets the
  // fields that from and the Parcel constructor share.
  @Ignore
  public PlaylistEntity(int id, int ownerId, String title, String description, String photo, String accessKey) {
    this.id = id;
    this.ownerId = ownerId;
    this.title = title;
    this.description = description;
    this.photo = photo;
    this.accessKey = accessKey;
  }

  @Ignore
  public PlaylistEntity(Parcel parcel) {
    // These six reads match the first six writes in writeToParcel: id, ownerId, then title,
    // description, photo and accessKey.
    this(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    sourceId = parcel.readInt();
    count = parcel.readInt();
    followers = parcel.readInt();
    plays = parcel.readLong();
    updateTime = parcel.readLong();
    year = parcel.readInt();
    // readStringList appends to genres, which is still empty at this point.
    parcel.readStringList(genres);
    artists = parcel.createTypedArrayList(Artist.CREATOR);
    // A flag byte tells whether original follows; its three fields are read only when the flag is
    // nonzero.
    if (parcel.readByte() != 0) original = new Original(parcel.readInt(), parcel.readInt(), parcel.readString());
    // Each permission is one byte, and any nonzero value reads as true.
    permissions.edit = parcel.readByte() != 0;
    permissions.delete = parcel.readByte() != 0;
    permissions.follow = parcel.readByte() != 0;
  }

  /** Reads a playlist as the API sends it. */
  public static PlaylistEntity from(JSONObject json) {
    // photo starts empty and is filled from the nested photo object below; missing keys fall back
    // to the optInt and optString defaults.
    PlaylistEntity playlist = new PlaylistEntity(json.optInt("id"), json.optInt("owner_id"), json.optString("title"),
        json.optString("description"), "", json.optString("access_key"));
    playlist.count = json.optInt("count");
    playlist.followers = json.optInt("followers");
    playlist.plays = json.optLong("plays");
    // update_time is taken as seconds and stored as milliseconds, so 90 becomes 90000.
    playlist.updateTime = json.optLong("update_time") * 1000L;
    playlist.year = json.optInt("year");
    JSONObject photo = json.optJSONObject("photo");
    // Only the photo_300 size is kept; without a photo object, photo stays as it was.
    if (photo != null) playlist.photo = photo.optString("photo_300");
    JSONArray genres = json.optJSONArray("genres");
    // Each genre object contributes only its name, in the order the API sends them.
    for (int i = 0; genres != null && i < genres.length(); i++) playlist.genres.add(genres.optJSONObject(i).optString("name"));
    JSONArray artists = json.optJSONArray("main_artists");
    // Each main_artists entry becomes an Artist, in order.
    for (int i = 0; artists != null && i < artists.length(); i++) playlist.artists.add(new Artist(artists.optJSONObject(i)));
    JSONObject original = json.optJSONObject("original");
    if (original != null) {
      // In the JSON the source playlist's id is playlist_id; here it is stored as playlistId.
      playlist.original = new Original(original.optInt("owner_id"), original.optInt("playlist_id"), original.optString("access_key"));
    }
    JSONObject permissions = json.optJSONObject("permissions");
    if (permissions != null) {
      // A missing key reads as false through optBoolean.
      playlist.permissions.edit = permissions.optBoolean("edit");
      playlist.permissions.delete = permissions.optBoolean("delete");
      playlist.permissions.follow = permissions.optBoolean("follow");
    }
    return playlist;
  }

  public int getId() {
    return id;
  }

  public int getOwnerId() {
    return ownerId;
  }

  public Original getOriginal() {
    return original;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // This order defines the Parcel layout, so a field added here must be read at the same point
    // in the Parcel constructor.
    parcel.writeInt(id);
    parcel.writeInt(ownerId);
    parcel.writeString(title);
    parcel.writeString(description);
    parcel.writeString(photo);
    parcel.writeString(accessKey);
    parcel.writeInt(sourceId);
    parcel.writeInt(count);
    parcel.writeInt(followers);
    parcel.writeLong(plays);
    parcel.writeLong(updateTime);
    parcel.writeInt(year);
    parcel.writeStringList(genres);
    parcel.writeTypedList(artists);
    // One byte marks whether original is present, and a null original writes nothing more.
    parcel.writeByte((byte) (original != null ? 1 : 0));
    if (original != null) {
      parcel.writeInt(original.ownerId);
      parcel.writeInt(original.playlistId);
      parcel.writeString(original.accessKey);
    }
    parcel.writeByte((byte) (permissions.edit ? 1 : 0));
    parcel.writeByte((byte) (permissions.delete ? 1 : 0));
    parcel.writeByte((byte) (permissions.follow ? 1 : 0));
  }

  /** The playlist a followed copy comes from. */
  public static class Original {
    /**
     * Embedded with the original_ prefix, these are stored as original_ownerId,
     * original_playlistId and original_accessKey.
     */
    public int ownerId;
    public int playlistId;
    public String accessKey;

    public Original(int ownerId, int playlistId, String accessKey) {
      this.ownerId = ownerId;
      this.playlistId = playlistId;
      this.accessKey = accessKey;
    }

    public int getOwnerId() {
      return ownerId;
    }
  }

  /** What the current user may do with the playlist. */
  public static class Permissions {
    /**
     * Embedded with the can_ prefix, these are stored as can_edit, can_delete and can_follow.
     */
    public boolean edit;
    public boolean delete;
    public boolean follow;
  }
}
