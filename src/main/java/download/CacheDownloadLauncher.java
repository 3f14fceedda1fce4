package download;

import android.content.Context;
import android.content.Intent;

import ru.torsalia.moozza.data.db.entity.AudioEntity;
import ru.torsalia.moozza.service.CacheDownloadService;

/** Starts storing an offline copy of a track (CacheDownloadService.Companion). */
public class CacheDownloadLauncher {
    public static void start(Context context, AudioEntity audio, boolean notify) {
        context.startService(new Intent(context, CacheDownloadService.class).putExtra("audio", audio).putExtra("notify", notify));
    }
}
