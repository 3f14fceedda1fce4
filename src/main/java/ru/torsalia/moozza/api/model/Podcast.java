package ru.torsalia.moozza.api.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * What the service adds to a track that is a podcast episode: its cover's sizes.
 */
public class Podcast extends BaseModel implements Serializable {
  public PhotoSizes sizes;

  public Podcast(JSONObject json) {
    JSONObject cover = json.optJSONObject("cover");
    this.sizes = new PhotoSizes(cover != null ? cover.optJSONArray("sizes") : null);
  }
}
