/*
 * Keeps the playlists stored for each source list. insert swaps a source's whole set inside one
 * transaction, and bySource emits that set as a Flow that Room re-runs when the table changes.
 */
package ru.torsalia.moozza.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import ru.torsalia.moozza.data.db.entity.PlaylistEntity;

@Dao
public abstract class PlaylistDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract void insertAll(List<PlaylistEntity> playlists);

  @Query("DELETE FROM playlists WHERE sourceId = :sourceId")
  abstract void deleteBySource(int sourceId);

  /** Replaces the stored playlists of an owner's list with these. */
  @Transaction
  public void insert(int sourceId, List<PlaylistEntity> playlists) {
    // Deleting first drops playlists that are no longer in the new list; within the transaction,
    // readers see either the old set or the new one.
    deleteBySource(sourceId);
    // sourceId is part of the key, so each playlist must take it before the insert.
    for (PlaylistEntity playlist : playlists) playlist.sourceId = sourceId;
    insertAll(playlists);
  }

  @Query("SELECT * FROM playlists WHERE sourceId = :sourceId")
  public abstract Flow<List<PlaylistEntity>> bySource(int sourceId);
}
