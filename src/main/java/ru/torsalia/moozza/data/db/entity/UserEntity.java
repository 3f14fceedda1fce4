/*
 * Keeps a user's profile as a row of the users table, keyed by id, and copies it from the API
 * model with photo_100 as the stored photo. The text form joins the first and last names with one
 * space, so "A" and "B" give "A B".
 */
package ru.torsalia.moozza.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import ru.torsalia.moozza.api.model.User;

/**
 * A user's profile, stored.
 */
@Entity(tableName = "users")
public class UserEntity {
  @PrimaryKey public int id;
  @NonNull public String firstName = "";
  @NonNull public String lastName = "";
  @NonNull public String screenName = "";
  @NonNull public String photo = "";
  @NonNull public String deactivated = "";

  public static UserEntity from(User user) {
    UserEntity entity = new UserEntity();
    entity.id = user.id;
    entity.firstName = user.first_name;
    entity.lastName = user.last_name;
    entity.screenName = user.screen_name;
    entity.photo = user.photo_100;
    // The deactivated value is copied as the API model holds it.
    entity.deactivated = user.deactivated;
    return entity;
  }

  public int getId() {
    return id;
  }

  @Override
  public String toString() {
    return firstName + " " + lastName;
  }
}
