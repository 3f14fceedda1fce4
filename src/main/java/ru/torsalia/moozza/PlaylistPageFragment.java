package ru.torsalia.moozza;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.k1_2;
import androidx.lifecycle.x1_2;
import androidx.navigation.g_2;

import composables.ComposableLambdas;

import composeui.ViewStrategies;

import connections.PlayerConnection;

import lazies.Lazies;

import lazyvalues.LazyHolder;
import lazyvalues.LazyValue;

import navhost.NavLookup;

import producers.IndexedLambda;

import runtime.ClassReferences;
import runtime.ViewModelLazies;

import screens.BaseFragment;
import screens.ContentLambda;
import screens.ExtrasLambda;
import screens.FragmentLambda;
import screens.StoreLambda;

import snapshots.MutableStates;

import ru.torsalia.moozza.service.AudioPlayerService;

import viewmodels.PlaylistPageViewModel;

/**
 * Hosts Compose content for a playlist page. The view model, the lazy value and the service
 * connection are fields, so they live exactly as long as this fragment.
 */
public final class PlaylistPageFragment extends BaseFragment {
	public final LazyHolder lazyValue;
	public final x1_2 viewModel;
	public final PlayerConnection serviceConnection;
	public final ParcelableSnapshotMutableState selectedState;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Flags 0 leave out BIND_AUTO_CREATE, so binding never starts AudioPlayerService; the
		// connection is delivered only while the service runs by other means.
		requireContext().bindService(new Intent(requireContext(), AudioPlayerService.class), serviceConnection, 0);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Looked up once per view and handed to the content, so the composition uses this
		// controller.
		final g_2 navController = NavLookup.findNavController(this);
		final ComposeView view = new ComposeView(requireContext(), null, 6);
		view.setViewCompositionStrategy(ViewStrategies.DEFAULT_STRATEGY);
		view.setContent(ComposableLambdas.create(-321889598, new ContentLambda(this, navController, 1), true));
		return (View) view;
	}

	/**
	 * Only lazy holders are built here. The fragment has no context yet, so nothing may touch it
	 * until first access.
	 */
	public PlaylistPageFragment() {
		LazyValue owner;
		k1_2 ownerProducer;
		this.lazyValue = Lazies.lazy(new FragmentLambda(this, 0));
		ownerProducer = new k1_2(11, this);
		owner = Lazies.unsafeLazy(new IndexedLambda(17, ownerProducer));
		this.viewModel = ViewModelLazies.create(this, ClassReferences.get(PlaylistPageViewModel.class), new StoreLambda(owner, 10), new ExtrasLambda(owner, 10), new FragmentLambda(this, 1));
		this.serviceConnection = new PlayerConnection(5, this);
		// Starts as null. Being snapshot state, content that reads it recomposes when it changes.
		this.selectedState = ((ParcelableSnapshotMutableState) MutableStates.create((Object) null));
	}
}
