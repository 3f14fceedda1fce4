/*
 * Runs track searches and publishes each result list through state, which is the same LiveData as
 * mutableState, so observers of either see the same lists.
 */
package viewmodel;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import network.ApiProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.torsalia.moozza.api.vk.model.ItemsResponse;
import ru.torsalia.moozza.data.db.entity.AudioEntity;

public final class StateViewModel extends BaseViewModel {
    public final MutableLiveData<List<AudioEntity>> mutableState = new MutableLiveData<>();
    public final MutableLiveData<List<AudioEntity>> state = mutableState;

    /** Searches the service's tracks; the found ones (none when the search fails) arrive in state. */
    public final void getSearchResults(String query, boolean performerOnly) {
        // performerOnly is sent as 1 or 0 along with 100; each call enqueues a new request, so
        // overlapping searches post their lists in whatever order they finish.
        ApiProvider.get().getAudios().search(query, performerOnly ? 1 : 0, 100).enqueue(new Callback<ItemsResponse<AudioEntity>>() {
            @Override
            public void onResponse(Call<ItemsResponse<AudioEntity>> call, Response<ItemsResponse<AudioEntity>> response) {
                ItemsResponse<AudioEntity> body = response.body();
                // A missing body posts an empty list, the same as a failure, so observers can't
                // tell no matches from an error.
                mutableState.postValue(body != null ? body.getItems() : new ArrayList<AudioEntity>());
            }

            @Override
            public void onFailure(Call<ItemsResponse<AudioEntity>> call, Throwable t) {
                mutableState.postValue(new ArrayList<AudioEntity>());
            }
        });
    }
}
