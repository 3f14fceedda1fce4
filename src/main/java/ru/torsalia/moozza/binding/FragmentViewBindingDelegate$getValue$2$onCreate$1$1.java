package ru.torsalia.moozza.binding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.o_2;

/**
 * Every callback is empty except j, which throws NullPointerException whenever it is reached.
 */
public final class FragmentViewBindingDelegate$getValue$2$onCreate$1$1 implements o_2 {
	@Override
	public final void c(LifecycleOwner owner) {
	}

	@Override
	public final void d(LifecycleOwner owner) {
	}

	@Override
	public final void f(LifecycleOwner owner) {
	}

	@Override
	public final void i(LifecycleOwner owner) {
	}

	@Override
	public final void j(LifecycleOwner owner) {
		throw null;
	}

	@Override
	public final void l(LifecycleOwner owner) {
	}
}
