/*
 * Shows a playlist screen as Compose content and keeps a binding to AudioPlayerService for as long
 * as the fragment exists. The binding is made in onCreate and released in onDestroy, so the pair
 * spans the whole fragment lifecycle rather than the shorter view lifecycle. The view model, the
 * lazily built playlist value, the service connection and the selection state are created once per
 * fragment instance, and the Compose content receives the fragment itself along with the
 * navigation controller.
 */
package ru.torsalia.moozza;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import common.BaseFragment;

import connections.PlayerConnection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import screens.ContentLambda;
import screens.FragmentLambda;

import ru.torsalia.moozza.service.AudioPlayerService;

import viewmodel.PlaylistViewModel;

public final class PlaylistPageFragment extends BaseFragment {
	public final Lazy playlistLazy;
	public final Lazy viewModel;
	public final PlayerConnection serviceConnection;
	public final MutableState selectedState;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Flag 0 leaves out BIND_AUTO_CREATE, so binding does not start the service; the
		// connection is made only once the service is running by other means.
		requireContext().bindService(new Intent(requireContext(), AudioPlayerService.class), serviceConnection, 0);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Must stay paired with the bind in onCreate, because unbinding a connection that was
		// never bound throws IllegalArgumentException.
		requireContext().unbindService(serviceConnection);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Throws IllegalStateException when this fragment is not hosted inside a NavHostFragment,
		// so it must be shown through navigation.
		final NavController navController = NavHostFragment.findNavController(this);
		final ComposeView view = new ComposeView(requireContext());
		// Ties disposal of the composition to the view's lifecycle owner, so the content survives
		// being detached from the window and is torn down only when the view itself is destroyed.
		view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
		view.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-321889598, true, new ContentLambda(this, navController, 1)));
		return view;
	}

	public PlaylistPageFragment() {
		Lazy owner;
		Function0 ownerProducer;
		this.playlistLazy = LazyKt.lazy(new FragmentLambda(this, 0));
		ownerProducer = () -> this;
		// NONE skips locking, which holds as long as the owner is read from one thread; the owner
		// is this fragment, so the view model is scoped to it.
		owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) ownerProducer.invoke());
		// Store and creation extras both come from the fragment; when the owner has no default
		// factory the extras fall back to CreationExtras.Empty.
		this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PlaylistViewModel.class),
				() -> ((ViewModelStoreOwner) owner.getValue()).getViewModelStore(),
				() -> owner.getValue() instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner.getValue()).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE,
				(Function0) new FragmentLambda(this, 1));
		this.serviceConnection = new PlayerConnection(5, this);
		// Starts with no selection; structural equality means writing a value equal to the current
		// one does not notify readers.
		this.selectedState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
	}
}
