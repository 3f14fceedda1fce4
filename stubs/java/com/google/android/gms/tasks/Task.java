/*
 * Stand-in for Play services' Task, as the code scanner stand-in answers it: already complete,
 * with a result or with none (a scan that gave nothing).
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (result != null) listener.onSuccess(result);
        return this;
    }
}
