/*
 * Declares the Room database over five entity tables, with Converters storing lists and nested
 * models as JSON text. create builds the database in the file moozza.db. database returns whatever
 * AppContext.database holds, and the abstract accessors give one generated DAO per table.
 */
package ru.torsalia.moozza.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.itunes.TrackInfo;
import ru.torsalia.moozza.data.db.entity.AudioEntity;
import ru.torsalia.moozza.data.db.entity.CommunityEntity;
import ru.torsalia.moozza.data.db.entity.PlaylistEntity;
import ru.torsalia.moozza.data.db.entity.UserEntity;

/**
 * The app's database. Models read it synchronously (a cover looks up its track info), so main
 * thread queries are allowed.
 */
@Database(entities = {AudioEntity.class, PlaylistEntity.class, UserEntity.class, CommunityEntity.class, TrackInfo.class},
    version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
  public static AppDatabase create(Context context) {
    // allowMainThreadQueries stops Room from throwing when the DAOs' plain, non-LiveData queries
    // run on the main thread.
    return Room.databaseBuilder(context, AppDatabase.class, "moozza.db").allowMainThreadQueries().build();
  }

  public static AppDatabase database() {
    return AppContext.database;
  }

  public abstract AudioDao audios();

  public abstract PlaylistDao playlistDao();

  public abstract UserDao userDao();

  public abstract CommunityDao communityDao();

  public abstract TrackInfoDao tracksInfo();
}
