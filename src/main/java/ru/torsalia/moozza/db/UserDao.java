/*
 * Writes and reads user rows: insert replaces any row with the same id, and getById returns one
 * user or null.
 */
package ru.torsalia.moozza.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ru.torsalia.moozza.data.db.entity.UserEntity;

@Dao
public interface UserDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(List<UserEntity> users);

  @Query("SELECT * FROM users WHERE id = :id")
  UserEntity getById(int id);
}
