package ru.torsalia.moozza

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import api.ClientConfig
import com.squareup.picasso.LruCache
import cache.TrackCache
import download.AudioCache
import download.HlsResolver
import network.ApiProvider
import ru.torsalia.moozza.db.AppDatabase

/** The application: holds the app-wide singletons. */
class AppContext : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        database = AppDatabase.create(this)
        imageCache = LruCache(this)
        ApiProvider.get()
        recordCrashes()
    }

    /** Stores an uncaught crash for the next start's crash dialog (crashed, crashed_msg, crashed_trace). */
    private fun recordCrashes() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            preferences.edit().putBoolean("crashed", true).putString("crashed_msg", error.toString())
                .putString("crashed_trace", Log.getStackTraceString(error)).commit()
            previous?.uncaughtException(thread, error)
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: AppContext

        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        lateinit var preferences: SharedPreferences

        @JvmStatic
        lateinit var database: AppDatabase

        @JvmStatic
        var trackCache: TrackCache? = null

        /** The offline copies of tracks, opened on first use. */
        @JvmStatic
        val audioCache: AudioCache by lazy { AudioCache(context) }

        /** Turns an HLS track's playlist address into its file's (DownloadService). */
        @JvmField
        val hlsResolver = HlsResolver()

        /** Covers already loaded, by their address. */
        @JvmStatic
        lateinit var imageCache: LruCache

        /** Picks the API client that the next sign-in uses. */
        @JvmStatic
        fun selectClient(name: String) {
            ClientConfig.current = name
        }
    }
}
