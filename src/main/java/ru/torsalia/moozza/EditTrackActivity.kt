/*
 * Shows a track's title, artist and genre in three fields. On save, it writes the edited values to
 * the track's database row, found by its id and owner, and then closes. The track arrives as a
 * parcel in the "audio" extra that start puts there.
 */
package ru.torsalia.moozza

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.core.content.IntentCompat
import com.google.android.material.appbar.MaterialToolbar
import common.BaseActivity
import ru.torsalia.moozza.api.model.BaseSong
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.databinding.ActivityEditTrackBinding

/** Edits a track's title, artist and genre where the app keeps the track: its database rows. */
class EditTrackActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, track: BaseSong) {
            // The track is put as a Parcelable and read back in onCreate as an AudioEntity, so
            // callers must pass an AudioEntity or that read fails.
            activity.startActivity(Intent(activity, EditTrackActivity::class.java).putExtra("audio", track as Parcelable))
        }
    }

    lateinit var binding: ActivityEditTrackBinding
    lateinit var track: AudioEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditTrackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.setTitle(R.string.edit_track)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        track = IntentCompat.getParcelableExtra(intent, "audio", AudioEntity::class.java)!!
        // The fields are filled only on a fresh start, because after recreation they restore the
        // user's typed text themselves and this would overwrite it.
        if (savedInstanceState == null) {
            findViewById<EditText>(R.id.title_input).setText(track.title)
            findViewById<EditText>(R.id.artist_input).setText(track.artist)
            findViewById<EditText>(R.id.genre_input).setText(track.genre.toString())
        }
        findViewById<View>(R.id.save_text).setOnClickListener { onSave() }
    }

    private fun onSave() {
        val title = findViewById<EditText>(R.id.title_input).text.toString()
        val artist = findViewById<EditText>(R.id.artist_input).text.toString()
        // Text that is not a whole number keeps the old genre: "12" saves 12, while "rock" or an
        // empty field saves track.genre.
        val genre = findViewById<EditText>(R.id.genre_input).text.toString().toIntOrNull() ?: track.genre
        AppContext.database.audios().edit(track.id, track.owner_id, title, artist, genre)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
