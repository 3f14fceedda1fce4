/*
 * Supplies the player notification's title, text, icon and tap action from the song the player
 * service is playing. Each method calls service.currentSong() afresh, so the notification follows
 * song changes whenever it is rebuilt. With no song, the title is empty and the text is null. The
 * cover comes only from AppContext.imageCache and the callback is left unused, so a cover appears
 * once another load fills the cache and the notification is redrawn.
 */
package notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.service.AudioPlayerService;

/** What the player notification shows: the playing song's title, artist and cover; a tap opens the app. */
public class TrackDescriptionAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {
    public final AudioPlayerService service;

    public TrackDescriptionAdapter(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public CharSequence getCurrentContentTitle(Player player) {
        BaseSong song = service.currentSong();
        return song != null ? song.title() : "";
    }

    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
        Intent intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        // Without a launch intent for the package, the notification gets no tap action.
        return intent == null ? null : PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public CharSequence getCurrentContentText(Player player) {
        BaseSong song = service.currentSong();
        return song != null ? song.owner() : null;
    }

    /** The cover once CoverTarget has loaded it. */
    @Override
    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
        BaseSong song = service.currentSong();
        if (song == null || TextUtils.isEmpty(song.cover())) return null;
        return AppContext.imageCache.get(song.cover());
    }
}
