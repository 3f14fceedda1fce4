/*
 * Loads recommended tracks for one track and reports progress: load() sets status to LOADING,
 * enqueues a recommendations request with 100 as its count, and on completion posts the list to
 * audios with SUCCESS, or ERROR on failure. The Factory lets a ViewModelProvider build it with the
 * track, which may be null.
 */
package viewmodel;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import network.ApiProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.torsalia.moozza.api.vk.model.ItemsResponse;
import ru.torsalia.moozza.data.db.entity.AudioEntity;

public final class AudioStatusViewModel extends BaseStatusViewModel {
    public final AudioEntity audio;

    public final MutableLiveData<LoadState> mutableStatus;
    public final MutableLiveData<LoadState> status;
    public final MutableLiveData<List<AudioEntity>> audios = new MutableLiveData<>();

    public AudioStatusViewModel(AudioEntity audio) {
        this.audio = audio;
        mutableStatus = new MutableLiveData<>();
        // status is the same object as mutableStatus, so observers of either see the same values.
        status = mutableStatus;
    }

    /** Loads the tracks similar to audio, or the user's recommendations when there is none. */
    public final void load() {
        mutableStatus.setValue(LoadState.LOADING);
        // Owner id and track id joined by an underscore, e.g. owner 5 and id 42 give "5_42"; with
        // no audio the target is null.
        String target = audio != null ? audio.owner_id + "_" + audio.id : null;
        ApiProvider.get().getAudios().getRecommendations(target, 100).enqueue(new Callback<ItemsResponse<AudioEntity>>() {
            @Override
            public void onResponse(Call<ItemsResponse<AudioEntity>> call, Response<ItemsResponse<AudioEntity>> response) {
                ItemsResponse<AudioEntity> body = response.body();
                // A response without a body still counts as success and yields an empty list;
                // postValue can be called from any thread.
                audios.postValue(body != null ? body.getItems() : new ArrayList<AudioEntity>());
                mutableStatus.postValue(LoadState.SUCCESS);
            }

            @Override
            public void onFailure(Call<ItemsResponse<AudioEntity>> call, Throwable t) {
                // On failure audios keeps its previous value and only the status changes.
                mutableStatus.postValue(LoadState.ERROR);
            }
        });
    }

    public static final class Factory implements ViewModelProvider.Factory {
        private final AudioEntity audio;

        public Factory(AudioEntity audio) {
            this.audio = audio;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new AudioStatusViewModel(audio);
        }
    }
}
