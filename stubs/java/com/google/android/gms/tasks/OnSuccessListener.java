/* Stand-in for Play services' OnSuccessListener, the callback of the code scanner stand-in's Task. */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
