/*
 * Receives a song cover from Picasso for one URL, stores it in AppContext.imageCache under that
 * URL, and asks the player notification to redraw so TrackDescriptionAdapter can find it. Failures
 * and the placeholder stage are ignored.
 */
package playback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.service.AudioPlayerService;

/** Receives the playing song's cover and shows it in the player notification. */
public class CoverTarget implements Target {
    public final AudioPlayerService service;
    public final String url;

    public CoverTarget(AudioPlayerService service, String url) {
        this.service = service;
        this.url = url;
    }

    public void onCoverLoaded(Bitmap bitmap) {
        AppContext.imageCache.set(url, bitmap);
        // When the notification manager is null, the bitmap is only cached.
        if (service.notificationManager != null) service.notificationManager.invalidate();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        onCoverLoaded(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
