package viewmodel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import ke.na_2;

import providers.LazyProvider;
import ru.torsalia.moozza.data.db.entity.PlaylistEntity;
import util.LoadChecks;

public final class PlaylistsViewModel extends BaseViewModel {

    public final int sourceId;

    public final sk.u0_2 queryState;
    public final sk.f0_2 queryFlow;
    public final sk.f0_2 playlists;
    public final sk.j0_2 loading;

    public PlaylistsViewModel(int sourceId) {
        this.sourceId = sourceId;
        queryState = sk.l.b("");
        queryFlow = new sk.f0_2(queryState);
        sk.g_2 source = (sk.g_2) na_2.c(new LazyProvider(2, this)).getValue();
        SearchFilter filter = new SearchFilter(3, 6, null);
        // Playlists combine the query, the lazily provided source and the filter, collected in
        // this view model's scope.
        playlists = sk.l.m(new sk.a0_2(queryFlow, source, filter), androidx.lifecycle.j1_2.i(this), new sk.r0_2(), qj.v_2.b);
        loading = sk.l.a(0, 7, null);
    }

    /**
     * Splits owner ids by sign: positive ids go to uids, zero or negative ids go to gids as
     * absolute values.
     */
    public static final void collectOwnerIds(PlaylistsViewModel viewModel, ArrayList list) {
        // The sets drop duplicates, so each owner is synced once however many playlists share it.
        HashSet uids = new HashSet();
        HashSet gids = new HashSet();
        Iterator<PlaylistEntity> it = list.iterator();
        while (it.hasNext()) {
            PlaylistEntity next = it.next();
            if (next.getOwnerId() > 0) {
                uids.add(next.getOwnerId());
            } else {
                // For example, ownerId -42 becomes gid 42.
                gids.add(Math.abs(next.getOwnerId()));
            }
            // Owners of original playlists are collected too, using the same sign rule.
            PlaylistEntity.Original o = next.getOriginal();
            if (o != null) {
                if (o.getOwnerId() > 0) {
                    uids.add(o.getOwnerId());
                } else {
                    gids.add(Math.abs(o.getOwnerId()));
                }
            }
        }
        // Launched on the view model's dispatcher, so it is cancelled with the view model's scope.
        pk.a0_2.y(androidx.lifecycle.j1_2.i(viewModel), viewModel.dispatcher, null, new SyncProfilesJob(uids, gids, viewModel, null), 2);
    }

    public final void loadPlaylists() {
        // When loading is not allowed, loadState is left unchanged and nothing is launched.
        if (!LoadChecks.canLoad()) {
            return;
        }
        // LOADING is set before the job starts, so observers see it before any result.
        loadState.h(LoadState.LOADING);
        pk.a0_2.y(androidx.lifecycle.j1_2.i(this), this.dispatcher, null, new SyncPlaylistsJob(this, null), 2);
    }
}
