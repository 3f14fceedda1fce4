/*
 * Describes each queue entry of the media session from the player service's songs list, matched by
 * window index. Each description carries the song's cache key as its media id, its title and
 * owner, and its cover URL as the icon when there is one.
 */
package playback;

import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;

import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.service.AudioPlayerService;

/** The play queue the media session shows (lock screen, headset and car controls): the service's songs. */
public class PlaylistNavigator extends TimelineQueueNavigator {
    public final AudioPlayerService service;

    public PlaylistNavigator(AudioPlayerService service, MediaSessionCompat mediaSession) {
        super(mediaSession);
        this.service = service;
    }

    @Override
    public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
        MediaDescriptionCompat.Builder description = new MediaDescriptionCompat.Builder();
        // An index past the end of the songs list yields an empty description instead of an
        // out-of-range error.
        if (windowIndex < service.songs.size()) {
            BaseSong song = service.songs.get(windowIndex);
            description.setMediaId(song.cacheKey()).setTitle(song.title()).setSubtitle(song.owner());
            if (!TextUtils.isEmpty(song.cover())) description.setIconUri(Uri.parse(song.cover()));
        }
        return description.build();
    }
}
