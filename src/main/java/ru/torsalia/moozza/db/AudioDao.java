package ru.torsalia.moozza.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.torsalia.moozza.data.db.entity.AudioEntity;

@Dao
public interface AudioDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(List<AudioEntity> audios);

  @Query("DELETE FROM audios WHERE friend_id = :libraryId AND playlist_id = 0")
  void clearLibrary(int libraryId);

  /** Replaces a user's stored library with these tracks, in their order. */
  @Transaction
  default void replaceLibrary(int libraryId, List<AudioEntity> audios) {
    clearLibrary(libraryId);
    for (int i = 0; i < audios.size(); i++) {
      audios.get(i).friend_id = libraryId;
      audios.get(i).playlist_id = 0;
      audios.get(i).row_id = i;
    }
    insert(audios);
  }

  @Query("DELETE FROM audios WHERE id = :id AND owner_id = :ownerId AND friend_id = :libraryId AND playlist_id = 0")
  void deleteFromLibrary(int id, int ownerId, int libraryId);

  /** The tracks of a user's library, in their order. */
  @Query("SELECT * FROM audios WHERE friend_id = :libraryId AND playlist_id = 0 ORDER BY row_id")
  LiveData<List<AudioEntity>> byUserLibraryId(int libraryId);

  @Query("SELECT * FROM audios WHERE friend_id = :libraryId AND playlist_id = 0 ORDER BY row_id")
  List<AudioEntity> libraryOf(int libraryId);

  /** Every track the database holds, each once, whatever lists hold it. */
  @Query("SELECT * FROM audios GROUP BY id, owner_id ORDER BY friend_id, playlist_id, row_id")
  LiveData<List<AudioEntity>> all();

  /** Changes a track's tags in every list that holds it. */
  @Query("UPDATE audios SET title = :title, artist = :artist, genre = :genre WHERE id = :id AND owner_id = :ownerId")
  void edit(int id, int ownerId, String title, String artist, int genre);

  /** The track with this address in a user's library, or null. */
  @Query("SELECT * FROM audios WHERE url = :url AND friend_id = :libraryId AND playlist_id = 0 LIMIT 1")
  AudioEntity byUrl(String url, int libraryId);

  @Query("SELECT * FROM audios WHERE id = :id AND friend_id = :libraryId AND playlist_id = 0 LIMIT 1")
  AudioEntity byId(int id, int libraryId);
  /** The tracks of a playlist as stored for a user, in the playlist's order. */
  @Query("SELECT * FROM audios WHERE friend_id = :libraryId AND playlist_id = :playlistId ORDER BY row_id")
  List<AudioEntity> getByPlaylist(int libraryId, int playlistId);

  /** The track with this id as stored for a user, in the library or any playlist, or null. */
  @Query("SELECT * FROM audios WHERE id = :id AND friend_id = :libraryId LIMIT 1")
  AudioEntity anyById(int id, int libraryId);

  @Query("DELETE FROM audios WHERE friend_id = :libraryId AND playlist_id = :playlistId")
  void clearPlaylist(int libraryId, int playlistId);
}
