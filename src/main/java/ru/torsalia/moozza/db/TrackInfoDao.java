/*
 * Looks up and saves TrackInfo by an audio cache key: get returns null when nothing is stored, and
 * insert replaces a row on a key conflict.
 */
package ru.torsalia.moozza.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ru.torsalia.moozza.api.itunes.TrackInfo;

@Dao
public interface TrackInfoDao {
  @Query("SELECT * FROM tracks_info WHERE audioCacheKey = :cacheKey")
  TrackInfo get(String cacheKey);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(TrackInfo info);
}
