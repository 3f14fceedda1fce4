/*
 * Keeps a community's profile as a row of the communities table, keyed by id, and builds that row
 * from the API model.
 */
package ru.torsalia.moozza.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import ru.torsalia.moozza.api.model.Community;

/**
 * A community's profile, stored.
 */
@Entity(tableName = "communities")
public class CommunityEntity {
  @PrimaryKey public int id;
  @NonNull public String name = "";
  @NonNull public String screenName = "";
  @NonNull public String photo = "";
  public int type;
  public int membersCount;

  /**
   * Copies the model field by field, taking photo_100 as the stored photo.
   */
  public static CommunityEntity from(Community community) {
    CommunityEntity entity = new CommunityEntity();
    entity.id = community.id;
    entity.name = community.name;
    entity.screenName = community.screen_name;
    entity.photo = community.photo_100;
    entity.type = community.type;
    entity.membersCount = community.members_count;
    return entity;
  }

  /**
   * The text form is the name alone.
   */
  @Override
  public String toString() {
    return name;
  }
}
