/*
 * Writes and reads community rows: insert replaces any row with the same id, and getById returns
 * one community, or null when no row has that id.
 */
package ru.torsalia.moozza.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ru.torsalia.moozza.data.db.entity.CommunityEntity;

@Dao
public interface CommunityDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(List<CommunityEntity> communities);

  @Query("SELECT * FROM communities WHERE id = :id")
  CommunityEntity getById(int id);
}
