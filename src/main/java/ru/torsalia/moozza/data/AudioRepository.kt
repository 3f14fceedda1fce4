package ru.torsalia.moozza.data

import android.os.Parcel
import network.ApiProvider
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.AudioEntity
import storage.AppSettings

/** Changes the current user's tracks: on the server, then in the database. */
object AudioRepository {
    /** Adds a copy of the track to the top of the user's tracks. */
    suspend fun add(audio: AudioEntity) {
        val newId = ApiProvider.get().audios.add(audio.id, audio.owner_id)
        val copy = copyOf(audio)
        copy.id = newId
        copy.owner_id = AppSettings.userId()
        copy.cache_key = copy.id.toString() + "_" + copy.owner_id
        putOnTop(copy)
    }

    suspend fun delete(audio: AudioEntity) {
        ApiProvider.get().audios.delete(audio.id, audio.owner_id)
        AppContext.database.audios().deleteFromLibrary(audio.id, audio.owner_id, AppSettings.userId())
    }

    /** Undoes a delete: the server gives the track back, and it returns to the user's tracks. */
    suspend fun restore(audio: AudioEntity) {
        putOnTop(ApiProvider.get().audios.restore(audio.id, audio.owner_id))
    }

    private fun putOnTop(audio: AudioEntity) {
        val userId = AppSettings.userId()
        val dao = AppContext.database.audios()
        audio.friend_id = userId
        audio.playlist_id = 0
        audio.row_id = (dao.libraryOf(userId).firstOrNull()?.row_id ?: 0) - 1
        dao.insert(listOf(audio))
    }

    private fun copyOf(audio: AudioEntity): AudioEntity {
        val parcel = Parcel.obtain()
        try {
            audio.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return AudioEntity(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
