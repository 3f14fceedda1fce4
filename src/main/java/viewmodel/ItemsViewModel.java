/*
 * Keeps a source id and an items flow that is created lazily, by a LazyProvider given 3 and this
 * view model, the first time it is read.
 */
package viewmodel;

import kotlin.Lazy;
import kotlin.LazyKt;

import providers.LazyProvider;

public final class ItemsViewModel extends BaseViewModel {
    public final int sourceId;

    public final Lazy itemsFlow;

    public ItemsViewModel(int sourceId) {
        this.sourceId = sourceId;
        itemsFlow = LazyKt.lazy(new LazyProvider(3, this));
    }
}
