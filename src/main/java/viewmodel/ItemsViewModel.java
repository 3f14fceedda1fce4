package viewmodel;

import ke.na_2;

import providers.LazyProvider;

public final class ItemsViewModel extends BaseViewModel {
    public final int sourceId;

    public final pj.q_2 itemsFlow;

    public ItemsViewModel(int sourceId) {
        this.sourceId = sourceId;
        // Items are resolved lazily on first access, not in the constructor.
        itemsFlow = na_2.c(new LazyProvider(3, this));
    }
}
