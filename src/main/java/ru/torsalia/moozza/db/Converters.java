/*
 * Gson turns Audio.Album, artist lists and string lists into JSON text and back, so that Room can
 * keep each of them in a single column. All six converters share one Gson.
 */
package ru.torsalia.moozza.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ru.torsalia.moozza.api.model.Artist;
import ru.torsalia.moozza.api.model.Audio;

/** Stores the nested parts of the models as JSON text. */
public class Converters {
  private static final Gson gson = new Gson();

  @TypeConverter
  public static String fromAlbum(Audio.Album album) {
    return gson.toJson(album);
  }

  @TypeConverter
  public static Audio.Album toAlbum(String json) {
    return gson.fromJson(json, Audio.Album.class);
  }

  @TypeConverter
  public static String fromArtists(ArrayList<Artist> artists) {
    return gson.toJson(artists);
  }

  @TypeConverter
  public static ArrayList<Artist> toArtists(String json) {
    // The TypeToken keeps the element type, so Gson yields Artist objects rather than generic
    // maps.
    return gson.fromJson(json, new TypeToken<ArrayList<Artist>>() {}.getType());
  }

  @TypeConverter
  public static String fromStrings(List<String> strings) {
    return gson.toJson(strings);
  }

  @TypeConverter
  public static List<String> toStrings(String json) {
    // Whatever kind of List was stored, it comes back as an ArrayList.
    return gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
  }
}
