/*
 * Hosts the preference screen from R.xml.preferences in a fragment, under a toolbar whose up arrow
 * finishes the activity. IntListPreference lets a list preference store its value as an int. Reads
 * turn the stored int back into the entry string, and writes parse the chosen string into an int.
 */
package ru.torsalia.moozza

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import common.BaseActivity
import ru.torsalia.moozza.databinding.ActivitySettingsBinding

/** The settings the app reads (playback, quality, covers, server), kept in AppSettings. */
class SettingsActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.secondaryToolbar)
        supportActionBar!!.setTitle(R.string.action_settings)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and replacing it would drop its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SettingsFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
        }
    }
}

/** A list setting kept as an int, as the player keeps its repeat mode. */
class IntListPreference(context: Context, attrs: AttributeSet?) : ListPreference(context, attrs) {
    /**
     * The default string is parsed as an int, and 0 is used when the default is null. For example,
     * a default of "1" with nothing stored returns "1".
     */
    override fun getPersistedString(defaultReturnValue: String?) = getPersistedInt(defaultReturnValue?.toInt() ?: 0).toString()

    /**
     * The value must be a non-null numeric string, for example "2", which is stored as the int 2.
     */
    override fun persistString(value: String?) = persistInt(value!!.toInt())
}
