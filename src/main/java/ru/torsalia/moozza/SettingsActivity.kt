package ru.torsalia.moozza

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import common.BaseActivity
import ru.torsalia.moozza.databinding.ActivitySettingsBinding
import storage.AppSettings

/** The settings the app reads (playback, quality, covers, server, ads), kept in AppSettings. */
class SettingsActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.secondaryToolbar)
        supportActionBar!!.setTitle(R.string.action_settings)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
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
            // The player keeps the repeat mode as an int.
            findPreference<ListPreference>("repeat_mode")!!.preferenceDataStore = object : PreferenceDataStore() {
                override fun putString(key: String, value: String?) = AppSettings.put(value!!.toInt(), key)

                override fun getString(key: String, defValue: String?) = AppSettings.prefs.getInt(key, 0).toString()
            }
        }
    }
}
