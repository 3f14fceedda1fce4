/*
 * Observes a lifecycle and lets every event pass except creation. Because addObserver replays the
 * events an observer missed, adding this observer to any owner that has reached CREATED makes the
 * addObserver call throw.
 */
package ru.torsalia.moozza.binding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Every callback is empty except onCreate, which throws NullPointerException whenever it is called.
 */
public final class FragmentLifecycleBindingObserver implements DefaultLifecycleObserver {
	@Override
	public final void onStart(LifecycleOwner owner) {
	}

	@Override
	public final void onCreate(LifecycleOwner owner) {
		throw null;
	}

	@Override
	public final void onResume(LifecycleOwner owner) {
	}

	@Override
	public final void onPause(LifecycleOwner owner) {
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) {
	}

	@Override
	public final void onStop(LifecycleOwner owner) {
	}
}
