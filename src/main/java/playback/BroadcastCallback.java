package playback;

import android.util.Log;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** Receives the answer of setting the track in the user's status; a failure is only logged. */
public class BroadcastCallback implements Continuation<Object> {
    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        if (result instanceof Result.Failure) Log.w("BroadcastCallback", ((Result.Failure) result).exception);
    }
}
