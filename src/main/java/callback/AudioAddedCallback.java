package callback;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

import ru.torsalia.moozza.NowPlayingFragment;
import ru.torsalia.moozza.api.model.Audio;

/** Ends adding the playing song to the user's tracks (or removing it): the like button follows, a failure is reported. */
public class AudioAddedCallback implements Continuation<Object> {
    public final NowPlayingFragment fragment;
    public final Audio song;

    public AudioAddedCallback(NowPlayingFragment fragment, Audio song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public CoroutineContext getContext() {
        return Dispatchers.getMain();
    }

    @Override
    public void resumeWith(Object result) {
        if (fragment.getContext() == null) return;
        if (result instanceof Result.Failure) new PlayerCallbacks(fragment.getContext()).accept(((Result.Failure) result).exception);
        else fragment.updateLikeButton(song);
    }
}
