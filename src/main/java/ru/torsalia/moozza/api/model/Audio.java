/*
 * Models a network track, built from a JSON object or rebuilt from a Parcel, and implements the
 * shared song contract. The cover methods pick an image by the cover-provider setting. "vk" reads
 * the album thumbnail, "itunes" looks up stored TrackInfo by the cache key, and podcasts prefer
 * the podcast's own photo sizes. source() reads the audio quality setting and returns either the
 * raw url or a compression-endpoint URL built by compressedSource. The parcel constructor and
 * writeToParcel must keep the same field order, as must the nested Album and Thumb types.
 */
package ru.torsalia.moozza.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.R;
import ru.torsalia.moozza.db.AppDatabase;

import storage.AppSettings;

import ru.torsalia.moozza.api.itunes.TrackInfo;

public class Audio extends BaseModel implements BaseSong, Parcelable {
  /**
   * Android uses this creator to rebuild an Audio through the Parcel constructor when it receives
   * one, for example from an Intent extra.
   */
  public static final Parcelable.Creator<Audio> CREATOR = new Parcelable.Creator<Audio>() {
      @Override
      public Audio createFromParcel(Parcel parcel) {
        return new Audio(parcel);
      }
      
      @Override
      public Audio[] newArray(int size) {
        return new Audio[size];
      }
    };
  
  public String access_key;
  
  public Album album;
  
  public int album_part_number;
  
  public String artist;
  
  public String cache_key;
  
  public String compressedSource(String codec, int quality) {
    String path = this.url.replace("http://", "").replace("https://", "");
    String domain = AppSettings.getString("app_api_domain", "api.music-service.example");
    return MessageFormat.format("https://{0}/compress/{1}/{2}/{3}", domain, codec, quality, path);
  }
  
  @Override
  public String cover() {
    // Podcasts use the first entry of the podcast's photo sizes. If there are none, the code falls
    // through to the provider rules below.
    if (isPodcast()) {
      PhotoSizes photoSizes = getPodcastPhotoSizes();
      if (photoSizes != null && !photoSizes.isEmpty())
        return photoSizes.get(0).src; 
    } 
    // Any provider other than "vk" or "itunes" yields the empty string, which means no cover. The
    // setting must be non-null because equals is called on it.
    String provider = AppSettings.coverProvider();
    boolean itunes = provider.equals("itunes");
    String cover = "";
    if (!itunes) {
      if (provider.equals("vk")) {
        Album album = this.album;
        if (album != null) {
          Album.Thumb thumb = album.thumb;
          if (thumb != null && thumb.photo_135 != null)
            cover = thumb.photo_135; 
        } 
      } 
    } else {
      // The lookup returns the record directly, so the query runs on whichever thread called
      // cover(). The key is this track's cache key, for example "456_-123".
      TrackInfo trackInfo = AppDatabase.database().tracksInfo().get(cacheKey());
      if (trackInfo != null)
        cover = trackInfo.resizedArtworkUrl("200x200-150"); 
    } 
    return cover;
  }
  
  @Override
  public String coverMedium() {
    // Podcasts get the same image for both sizes.
    if (isPodcast())
      return cover(); 
    String provider = AppSettings.coverProvider();
    boolean itunes = provider.equals("itunes");
    String cover = "";
    if (!itunes) {
      if (provider.equals("vk")) {
        Album album = this.album;
        if (album != null) {
          Album.Thumb thumb = album.thumb;
          if (thumb != null && thumb.photo_135 != null)
            cover = thumb.photo_600; 
        } 
      } 
    } else {
      TrackInfo trackInfo = AppDatabase.database().tracksInfo().get(cacheKey());
      if (trackInfo != null) {
            // The fallback is the second entry of the cover_quality_values array, and the user's
            // "cover_quality" setting overrides it.
            String defaultQuality = AppContext.context.getResources().getStringArray(R.array.cover_quality_values)[1];
        String quality = AppSettings.getString("cover_quality", defaultQuality);
        cover = trackInfo.resizedArtworkUrl(quality);
      } 
    } 
    return cover;
  }
  
  public long date;
  
  public int duration;
  
  public int friend_id;
  
  public int genre;
  
  public int id;
  
  public boolean is_explicit;
  
  public boolean is_licensed;
  
  public int lyrics_id;
  
  public ArrayList<Artist> main_artists = new ArrayList<>();
  
  public int owner_id;
  
  public int playlist_id;
  
  public int podcast_owner_id;
  
  public Podcast podcast_info;
  
  public int row_id;
  
  @Override
  public String source() {
    // The fallback quality is the first entry of audio_quality_values. The setting must parse as
    // an integer, or parseInt throws NumberFormatException.
    String defaultQuality = AppContext.context.getResources().getStringArray(R.array.audio_quality_values)[0];
    int quality = Integer.parseInt(AppSettings.getString("audio_quality", defaultQuality));
    // Any quality of 0 or more is served through the compression endpoint with the libshine codec.
    // For example, "192" gives the compress URL, while "-1" returns url unchanged.
    if (quality > -1)
      return compressedSource("libshine", quality); 
    return this.url;
  }
  
  public String subtitle;
  
  public String title;
  
  public String track_code;
  
  public String url;
  
  public Audio() {}
  
  /**
   * Reads fields in exactly the order writeToParcel writes them; a field added to one method must
   * be added to the other at the same position. row_id, friend_id, playlist_id and
   * podcast_owner_id are carried only through parcels and are never set from JSON.
   */
  public Audio(Parcel parcel) {
    this.row_id = parcel.readInt();
    this.id = parcel.readInt();
    this.owner_id = parcel.readInt();
    this.artist = parcel.readString();
    this.title = parcel.readString();
    this.subtitle = parcel.readString();
    this.duration = parcel.readInt();
    this.url = parcel.readString();
    this.lyrics_id = parcel.readInt();
    this.genre = parcel.readInt();
    this.access_key = parcel.readString();
    this.track_code = parcel.readString();
    this.date = parcel.readLong();
    // Replaces the list set in the field initializer with the one read from the parcel.
    this.main_artists = parcel.createTypedArrayList(Artist.CREATOR);
    this.album = parcel.readParcelable(Audio.Album.class.getClassLoader());
    this.is_explicit = parcel.readByte() != 0;
    this.is_licensed = parcel.readByte() != 0;
    this.album_part_number = parcel.readInt();
    this.friend_id = parcel.readInt();
    this.playlist_id = parcel.readInt();
    this.podcast_owner_id = parcel.readInt();
    this.cache_key = parcel.readString();
    // podcast_info travels as a Serializable and is cast back, so Podcast must stay serializable.
    this.podcast_info = (Podcast) parcel.readSerializable();
  }
  
  /**
   * optInt, optString, optLong and optBoolean return 0, "", 0 and false for missing keys. A track
   * without "url" therefore has an empty url rather than null.
   */
  public Audio(JSONObject json) {
    this.id = json.optInt("id");
    this.owner_id = json.optInt("owner_id");
    this.artist = json.optString("artist");
    this.title = json.optString("title");
    this.subtitle = json.optString("subtitle");
    this.duration = json.optInt("duration");
    this.url = json.optString("url");
    this.lyrics_id = json.optInt("lyrics_id");
    // The genre comes from the "genre_id" key.
    this.genre = json.optInt("genre_id");
    this.date = json.optLong("date");
    this.access_key = json.optString("access_key");
    this.track_code = json.optString("track_code");
    this.is_explicit = json.optBoolean("is_explicit");
    this.is_licensed = json.optBoolean("is_licensed");
    this.album_part_number = json.optInt("album_part_number");
    // Without an "album" key the album stays null, which the cover methods check for.
    if (json.has("album"))
      this.album = new Album(json.optJSONObject("album")); 
    JSONArray artists = json.optJSONArray("main_artists");
    // main_artists stays an empty list when the key is absent.
    if (artists != null)
      for (int i = 0; i < artists.length(); i++)
        this.main_artists.add(new Artist(artists.optJSONObject(i)));  
    JSONObject podcast = json.optJSONObject("podcast_info");
    if (podcast != null)
      this.podcast_info = new Podcast(podcast); 
    // The cache key joins id and owner id; id 456 and owner -123 give "456_-123". cacheKey() and
    // the iTunes cover lookup both use it.
    this.cache_key = this.id + "_" + this.owner_id;
  }
  
  @Override
  public boolean availableCache() {
    // Network tracks always report that caching is available.
    return true;
  }
  
  @Override
  public String cacheKey() {
    return this.cache_key;
  }
  
  @Override
  public long createdDate() {
    // date holds seconds and is converted to milliseconds; 1700 becomes 1700000.
    return this.date * 1000L;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public int duration() {
    return this.duration;
  }
  
  public PhotoSizes getPodcastPhotoSizes() {
    // Returns null when the track is not a podcast.
    return isPodcast() ? this.podcast_info.sizes : null;
  }
  
  @Override
  public int id() {
    return this.id;
  }
  
  @Override
  public boolean isHls() {
    // Any url containing "index.m3u8" counts as HLS; url must be non-null.
    return this.url.contains("index.m3u8");
  }
  
  public boolean isPodcast() {
    return this.podcast_info != null;
  }
  
  @Override
  public String owner() {
    return this.artist;
  }
  
  @Override
  public int sourceType() {
    return TYPE_NETWORK;
  }
  
  @Override
  public String subtitle() {
    return this.subtitle;
  }
  
  @Override
  public String title() {
    return this.title;
  }
  
  @Override
  public String toString() {
    return String.format("%s - %s", this.artist, this.title);
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Writes fields in the order the Parcel constructor reads them. Booleans go as single bytes, 1
    // for true and 0 for false.
    parcel.writeInt(this.row_id);
    parcel.writeInt(this.id);
    parcel.writeInt(this.owner_id);
    parcel.writeString(this.artist);
    parcel.writeString(this.title);
    parcel.writeString(this.subtitle);
    parcel.writeInt(this.duration);
    parcel.writeString(this.url);
    parcel.writeInt(this.lyrics_id);
    parcel.writeInt(this.genre);
    parcel.writeString(this.access_key);
    parcel.writeString(this.track_code);
    parcel.writeLong(this.date);
    parcel.writeTypedList(this.main_artists);
    parcel.writeParcelable(this.album, flags);
    parcel.writeByte((byte) (this.is_explicit ? 1 : 0));
    parcel.writeByte((byte) (this.is_licensed ? 1 : 0));
    parcel.writeInt(this.album_part_number);
    parcel.writeInt(this.friend_id);
    parcel.writeInt(this.playlist_id);
    parcel.writeInt(this.podcast_owner_id);
    parcel.writeString(this.cache_key);
    parcel.writeSerializable(this.podcast_info);
  }
  
  /**
   * An album reference with its own parcel order: id, owner_id, title, access_key, thumb.
   */
  public static class Album extends BaseModel implements Parcelable {
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Audio.Album createFromParcel(Parcel parcel) {
          return new Audio.Album(parcel);
        }
        
        @Override
        public Audio.Album[] newArray(int size) {
          return new Audio.Album[size];
        }
      };
    
    public String access_key;
    
    public Thumb thumb;
    
    public String title;
    
    public int owner_id;
    
    public int id;
    
    public Album() {}
    
    @Override
    public int describeContents() {
      return 0;
    }
    
    public Album(Parcel parcel) {
      this.id = parcel.readInt();
      this.owner_id = parcel.readInt();
      this.title = parcel.readString();
      this.access_key = parcel.readString();
      this.thumb = parcel.readParcelable(Audio.Album.Thumb.class.getClassLoader());
    }
    
    public Album(JSONObject json) {
      this.id = json.optInt("id");
      this.owner_id = json.optInt("owner_id");
      this.title = json.optString("title");
      this.access_key = json.optString("access_key");
      // thumb is built only when the key exists; otherwise it stays null.
      if (json.has("thumb"))
        this.thumb = new Thumb(json.optJSONObject("thumb")); 
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.id);
      parcel.writeInt(this.owner_id);
      parcel.writeString(this.title);
      parcel.writeString(this.access_key);
      parcel.writeParcelable(this.thumb, flags);
    }
    
    /**
     * Album artwork URLs in several sizes plus dimensions. The parcel order is width, height, then
     * the photo fields from smallest to largest.
     */
    public static class Thumb extends BaseModel implements Parcelable {
      public static final Parcelable.Creator<Thumb> CREATOR = new Parcelable.Creator<Thumb>() {
          @Override
          public Audio.Album.Thumb createFromParcel(Parcel parcel) {
            return new Audio.Album.Thumb(parcel);
          }
          
          @Override
          public Audio.Album.Thumb[] newArray(int size) {
            return new Audio.Album.Thumb[size];
          }
        };
      
      public int height;
      
      public String photo_1200;
      
      public String photo_135;
      
      public String photo_270;
      
      public String photo_300;
      
      public String photo_34;
      
      public String photo_600;
      
      public String photo_68;
      
      public int width;
      
      public Thumb() {}
      
      @Override
      public int describeContents() {
        return 0;
      }
      
      public Thumb(Parcel parcel) {
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.photo_34 = parcel.readString();
        this.photo_68 = parcel.readString();
        this.photo_135 = parcel.readString();
        this.photo_270 = parcel.readString();
        this.photo_300 = parcel.readString();
        this.photo_600 = parcel.readString();
        this.photo_1200 = parcel.readString();
      }
      
      /**
       * A size absent from the JSON becomes "" rather than null, so cover()'s null check on
       * photo_135 passes and may yield an empty URL.
       */
      public Thumb(JSONObject json) {
        this.width = json.optInt("width");
        this.height = json.optInt("height");
        this.photo_34 = json.optString("photo_34");
        this.photo_68 = json.optString("photo_68");
        this.photo_135 = json.optString("photo_135");
        this.photo_270 = json.optString("photo_270");
        this.photo_300 = json.optString("photo_300");
        this.photo_600 = json.optString("photo_600");
        this.photo_1200 = json.optString("photo_1200");
      }
      
      @Override
      public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.photo_34);
        parcel.writeString(this.photo_68);
        parcel.writeString(this.photo_135);
        parcel.writeString(this.photo_270);
        parcel.writeString(this.photo_300);
        parcel.writeString(this.photo_600);
        parcel.writeString(this.photo_1200);
      }
    }
  }
}
