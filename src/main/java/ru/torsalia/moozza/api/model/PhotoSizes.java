/*
 * Builds the list of a picture's sizes from a JSON array, keeping only each entry's src.
 */
package ru.torsalia.moozza.api.model;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The sizes of one picture, each with its address.
 */
public class PhotoSizes extends ArrayList<PhotoSizes.PhotoSize> {
  public PhotoSizes(JSONArray sizes) {
    // The null check in the loop condition makes a null array give an empty list, as when Podcast
    // finds no cover.
    for (int i = 0; sizes != null && i < sizes.length(); i++) {
      PhotoSize size = new PhotoSize();
      size.src = sizes.optJSONObject(i).optString("src");
      add(size);
    }
  }

  public static class PhotoSize implements Serializable {
    public String src;
  }
}
