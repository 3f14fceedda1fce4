package ru.torsalia.moozza.binding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.o_2;

/**
 * Every callback is empty except d, which throws NullPointerException whenever it is called.
 */
public final class FragmentViewBindingDelegate$getValue$2 implements o_2 {
	@Override
	public final void c(LifecycleOwner owner) {
	}

	@Override
	public final void d(LifecycleOwner owner) {
		throw null;
	}

	@Override
	public final void f(LifecycleOwner owner) {
	}

	@Override
	public final void i(LifecycleOwner owner) {
	}

	@Override
	public final void j(LifecycleOwner owner) {
	}

	@Override
	public final void l(LifecycleOwner owner) {
	}
}
