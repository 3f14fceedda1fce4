package playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.data.db.entity.AudioEntity;
import ru.torsalia.moozza.service.AudioPlayerService;

/**
 * The player service's receiver of the cache state (the build merged several receivers into it,
 * chosen by kind): when a song of the queue has been cached (state 0), its queue entry is rebuilt
 * to play the stored copy. The song playing now keeps its stream.
 */
public final class QueueCacheStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final AudioPlayerService service;

    public QueueCacheStateReceiver(int kind, AudioPlayerService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioEntity audio = intent.getParcelableExtra("audio");
        if (intent.getIntExtra("state", -1) != 0 || audio == null || service.currentPlayer == null) return;
        for (int i = 0; i < service.songs.size() && i < service.mediaItems.size(); i++) {
            BaseSong song = service.songs.get(i);
            if (i != service.currentPlayer.getCurrentMediaItemIndex() && audio.cacheKey().equals(song.cacheKey())) {
                service.mediaItems.set(i, service.buildMediaItem(song));
                service.currentPlayer.replaceMediaItem(i, service.mediaItems.get(i));
            }
        }
    }
}
