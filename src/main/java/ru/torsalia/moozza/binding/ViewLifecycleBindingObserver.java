/*
 * Observes a lifecycle and ignores every event until destruction. Adding it is harmless, but the
 * throw surfaces from the owner's ON_DESTROY dispatch.
 */
package ru.torsalia.moozza.binding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Every callback is empty except onDestroy, which throws NullPointerException whenever it is reached.
 */
public final class ViewLifecycleBindingObserver implements DefaultLifecycleObserver {
	@Override
	public final void onStart(LifecycleOwner owner) {
	}

	@Override
	public final void onCreate(LifecycleOwner owner) {
	}

	@Override
	public final void onResume(LifecycleOwner owner) {
	}

	@Override
	public final void onPause(LifecycleOwner owner) {
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) {
		// The exception is raised inside the lifecycle's event dispatch, so it interrupts the
		// destruction of whatever owner this observer is registered on.
		throw null;
	}

	@Override
	public final void onStop(LifecycleOwner owner) {
	}
}
