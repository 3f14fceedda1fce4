/*
 * Pushes changes to the skip-silence and audio-offload settings to the service's ExoPlayer as they
 * happen; other keys are ignored.
 */
package playback;

import android.content.SharedPreferences;

import ru.torsalia.moozza.service.AudioPlayerService;

import storage.AppSettings;

/** Applies the player settings changed while the service plays. */
public class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AudioPlayerService service;

    public PreferenceListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Changes made while there is no player are dropped here.
        if (service.exoPlayer == null) return;
        if ("skip_silence".equals(key)) service.exoPlayer.setSkipSilenceEnabled(AppSettings.getSkipSilence());
        else if ("audio_offload".equals(key)) service.exoPlayer.experimentalSetOffloadSchedulingEnabled(AppSettings.getAudioOffload());
    }
}
