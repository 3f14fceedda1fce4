/*
 * Reads a user's profile fields from the service's JSON. Missing ints become 0 and missing strings
 * become empty strings.
 */
package ru.torsalia.moozza.api.model;

import org.json.JSONObject;

/**
 * A user's profile from the service; counters is set when they were asked for.
 */
public class User extends BaseModel {
  public int id;
  public String first_name;
  public String last_name;
  public String screen_name;
  public String photo_50;
  public String photo_100;
  public String photo_200;
  public String deactivated;
  public Counters counters;

  public User(JSONObject json) {
    this.id = json.optInt("id");
    this.first_name = json.optString("first_name");
    this.last_name = json.optString("last_name");
    this.screen_name = json.optString("screen_name");
    this.photo_50 = json.optString("photo_50");
    this.photo_100 = json.optString("photo_100");
    this.photo_200 = json.optString("photo_200");
    this.deactivated = json.optString("deactivated");
    // counters stays null when the response has no counters object, so callers must check it
    // before reading friends or followers.
    JSONObject counters = json.optJSONObject("counters");
    if (counters != null) {
      this.counters = new Counters();
      this.counters.friends = counters.optInt("friends");
      this.counters.followers = counters.optInt("followers");
    }
  }

  public static class Counters {
    public int friends;
    public int followers;
  }
}
