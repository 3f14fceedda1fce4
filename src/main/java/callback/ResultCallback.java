package callback;

/** Hands a finished action's result (or null) back to its caller. */
public interface ResultCallback {
    void onResult(Object result);
}
