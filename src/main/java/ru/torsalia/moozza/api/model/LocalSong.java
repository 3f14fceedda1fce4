/*
 * Models a song stored on the device, identified by a file path and a media-store album id. The
 * cover is built once as an album-art content URI and reused. Duration is read from the file's
 * metadata and cached in a static map shared by all instances. createdDate uses the file's
 * last-modified time.
 */
package ru.torsalia.moozza.api.model;

import android.content.ContentUris;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.SparseIntArray;

import java.io.File;
import java.io.Serializable;

public class LocalSong implements BaseSong, Serializable {
  /**
   * The key is the hash of the path, so two paths with the same hash would share one entry.
   */
  private static final SparseIntArray durationCache;
  
  public static final long serialVersionUID = 1L;
  
  private String art;
  
  public long albumId;
  
  public String artist;
  
  public int id;
  
  public String path;
  
  public String title;
  
  static {
    durationCache = new SparseIntArray();
  }
  
  /**
   * The long id is narrowed to int, so ids beyond the int range wrap.
   */
  public LocalSong(long id, String artist, String title, long albumId, String path) {
    this.id = (int)id;
    this.artist = artist;
    this.title = title;
    this.albumId = albumId;
    this.path = path;
  }
  
  @Override
  public boolean availableCache() {
    return false;
  }
  
  @Override
  public String cacheKey() {
    return String.valueOf(id());
  }
  
  @Override
  public String cover() {
    if (this.art == null) {
      Uri uri = Uri.parse("content://media/external/audio/albumart");
      this.art = ContentUris.withAppendedId(uri, this.albumId).toString();
    } 
    return this.art;
  }
  
  @Override
  public String coverMedium() {
    return cover();
  }
  
  @Override
  public long createdDate() {
    // Returns 0 when the path is null or the file no longer exists.
    long lastModified = 0L;
    if (this.path != null) {
      File file = new File(this.path);
      if (file.exists())
        lastModified = file.lastModified(); 
    } 
    return lastModified;
  }
  
  // Reads the duration in seconds from the file's metadata; 0 if it cannot be read
  private int extractDuration() {
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    try {
      mediaMetadataRetriever.setDataSource(source());
      String durationMs = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      int ms = Integer.parseInt(durationMs);
      // Integer division truncates; 61500 ms gives 61.
      return ms / 1000;
    } catch (Throwable e) {
      return 0;
    } finally {
      try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
    } 
  }
  
  @Override
  public int duration() {
    // path must be non-null here because hashCode is called on source().
    int key = source().hashCode();
    int duration = durationCache.get(key, -1);
    if (duration == -1) {
      duration = extractDuration();
      // Only positive durations are cached, so a file that failed to read is retried on every
      // call.
      if (duration > 0)
        durationCache.append(key, duration); 
    } 
    return duration;
  }
  
  @Override
  public int id() {
    return this.id;
  }
  
  @Override
  public boolean isHls() {
    return false;
  }
  
  @Override
  public String owner() {
    return this.artist;
  }
  
  @Override
  public String source() {
    return this.path;
  }
  
  @Override
  public int sourceType() {
    return TYPE_LOCAL;
  }
  
  @Override
  public String subtitle() {
    return "";
  }
  
  @Override
  public String title() {
    return this.title;
  }
  
  @Override
  public String toString() {
    return this.artist + " - " + this.title;
  }
}
