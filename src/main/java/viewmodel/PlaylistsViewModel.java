/*
 * Lists one owner's playlists filtered by a search query: the playlist flow from a LazyProvider is
 * combined with the query through a SearchFilter and held as a state flow that starts with an
 * empty list. loadPlaylists() sets loadState to LOADING and launches a SyncPlaylistsJob on the
 * view model's dispatcher. collectOwnerIds() sorts the owner ids of a playlist batch into two sets
 * and launches a SyncProfilesJob with them.
 */
package viewmodel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import providers.LazyProvider;
import ru.torsalia.moozza.data.db.entity.PlaylistEntity;
import storage.AppSettings;
import util.LoadChecks;

public final class PlaylistsViewModel extends BaseViewModel {

    public final int sourceId;

    public final MutableStateFlow<String> queryState;
    public final StateFlow<String> queryFlow;
    public final StateFlow<java.util.List<PlaylistEntity>> playlists;
    public final MutableSharedFlow<Boolean> loading;
    /** The last sync's failure. */
    public final MutableStateFlow<Throwable> error = StateFlowKt.MutableStateFlow(null);

    public PlaylistsViewModel(int sourceId) {
        this.sourceId = sourceId;
        queryState = StateFlowKt.MutableStateFlow("");
        queryFlow = FlowKt.asStateFlow(queryState);
        Flow source = (Flow) LazyKt.lazy(new LazyProvider(2, this)).getValue();
        SearchFilter filter = new SearchFilter(3, 6, null);
        // Eager sharing starts collecting at construction even with no subscribers, and the empty
        // list stands until the first combined value arrives; collection ends with the view model
        // scope.
        playlists = FlowKt.stateIn(FlowKt.combine(queryFlow, source, (kotlin.jvm.functions.Function3) filter), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), CollectionsKt.emptyList());
        // No replay and no buffer: an emit waits until every current subscriber has taken it, and
        // a value emitted with no subscribers is lost.
        loading = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    public static final void collectOwnerIds(PlaylistsViewModel viewModel, ArrayList list) {
        HashSet uids = new HashSet();
        HashSet gids = new HashSet();
        Iterator<PlaylistEntity> it = list.iterator();
        while (it.hasNext()) {
            PlaylistEntity next = it.next();
            // Ids above zero go to uids; zero and negative ids go to gids by absolute value, e.g.
            // -25 adds 25. The HashSets drop repeats, so ten playlists of one owner add a single
            // id.
            if (next.getOwnerId() > 0) {
                uids.add(next.getOwnerId());
            } else {
                gids.add(Math.abs(next.getOwnerId()));
            }
            PlaylistEntity.Original o = next.getOriginal();
            // The original's owner, when present, is sorted the same way, so both owners of such a
            // playlist are included.
            if (o != null) {
                if (o.getOwnerId() > 0) {
                    uids.add(o.getOwnerId());
                } else {
                    gids.add(Math.abs(o.getOwnerId()));
                }
            }
        }
        // Runs in the view model scope and is cancelled with it; it is launched even when both
        // sets are empty.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, CoroutineStart.DEFAULT, new SyncProfilesJob(uids, gids, viewModel));
    }

    public final void loadPlaylists() {
        // When canLoad() is false the call returns without touching loadState or starting a job.
        if (!LoadChecks.canLoad()) {
            return;
        }
        loadState.setValue(LoadState.LOADING);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), this.dispatcher, CoroutineStart.DEFAULT, new SyncPlaylistsJob(this));
    }

    /** Makes the view model of an owner's playlists; -1 (no owner given) is the signed-in user. */
    public static final class Factory implements ViewModelProvider.Factory {
        private final int ownerId;

        public Factory(int ownerId) {
            this.ownerId = ownerId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Only -1 maps to AppSettings.userId(); any other id, other negative ones included, is
            // used as given.
            return (T) new PlaylistsViewModel(ownerId == -1 ? AppSettings.userId() : ownerId);
        }
    }
}
