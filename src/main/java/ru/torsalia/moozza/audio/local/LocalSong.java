/*
 * Describes a song from the device's media store as a BaseSong that can be passed in a Parcel. Its
 * cover is an album-art content URI built on first request and cached in the mutable coverUrl.
 * equals, hashCode and the parcel all ignore coverUrl, so a song rebuilt from a parcel recomputes
 * it.
 */
package ru.torsalia.moozza.audio.local;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Objects;

import ru.torsalia.moozza.api.model.BaseSong;

import parcel.ParcelCreator;

public final class LocalSong implements BaseSong, Parcelable {
  public final long mediaId;
  public final String artist;
  public final String title;
  public final long albumId;
  public final String path;
  public final int duration;
  public final Uri contentUri;
  public String coverUrl;

  public LocalSong(
      long mediaId,
      String artist,
      String title,
      long albumId,
      String path,
      int duration,
      Uri contentUri) {
    Objects.requireNonNull(artist, "artist");
    Objects.requireNonNull(title, "title");
    Objects.requireNonNull(contentUri, "contentUri");
    this.mediaId = mediaId;
    this.artist = artist;
    this.title = title;
    this.albumId = albumId;
    this.path = path;
    this.duration = duration;
    this.contentUri = contentUri;
  }

  @Override
  public String owner() {
    return artist;
  }

  @Override
  public String source() {
    return path;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String subtitle() {
    // Local songs carry no subtitle, so callers get an empty string, not null.
    return "";
  }

  @Override
  public String coverMedium() {
    return cover();
  }

  @Override
  public String cover() {
    if (coverUrl == null) {
      coverUrl = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
          albumId).toString();
    }
    return coverUrl;
  }

  @Override public int sourceType() { return TYPE_LOCAL; }

  @Override
  public int duration() {
    return duration;
  }

  @Override
  public long createdDate() {
    // Reads the file system on each call, and a null path or a missing file yields 0 rather than
    // an error.
    long lastModified = 0L;
    if (path != null) {
      var file = new File(path);
      if (file.exists()) {
        lastModified = file.lastModified();
      }
    }
    return lastModified;
  }

  @Override
  public boolean isHls() {
    return false;
  }

  @Override
  public boolean availableCache() {
    return false;
  }

  @Override
  public int id() {
    // Narrows the long id to int by keeping its low 32 bits, so 4294967297 becomes 1 and ids above
    // Integer.MAX_VALUE can collide or turn negative.
    return (int) mediaId;
  }

  @Override
  public String cacheKey() {
    // Uses the same truncated id as id(), so cache keys collide wherever ids do.
    return String.valueOf((int) mediaId);
  }

  @Override
  public String toString() {
    return artist + " - " + title;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LocalSong)) {
      return false;
    }
    LocalSong song = (LocalSong) obj;
    if (mediaId != song.mediaId) {
      return false;
    }
    if (!Objects.equals(artist, song.artist)) {
      return false;
    }
    if (!Objects.equals(title, song.title)) {
      return false;
    }
    if (albumId != song.albumId) {
      return false;
    }
    if (!Objects.equals(path, song.path)) {
      return false;
    }
    if (duration != song.duration) {
      return false;
    }
    return Objects.equals(contentUri, song.contentUri);
  }

  @Override
  public int hashCode() {
    // Folds each long into an int the way Long.hashCode does. artist, title and contentUri are
    // hashed without null checks because the constructor requires them.
    int result = (int) (mediaId ^ (mediaId >>> 32));
    result = 31 * result + artist.hashCode();
    result = 31 * result + title.hashCode();
    result = 31 * result + (int) (albumId ^ (albumId >>> 32));
    result = 31 * result + (path == null ? 0 : path.hashCode());
    result = 31 * result + duration;
    result = 31 * result + contentUri.hashCode();
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Objects.requireNonNull(out, "out");
    // Write order is mediaId, artist, title, albumId, path, duration, contentUri, and the creator
    // has to read in exactly this order.
    out.writeLong(mediaId);
    out.writeString(artist);
    out.writeString(title);
    out.writeLong(albumId);
    out.writeString(path);
    out.writeInt(duration);
    out.writeParcelable(contentUri, flags);
  }

  public static final Creator<LocalSong> CREATOR = new ParcelCreator(0);
}
