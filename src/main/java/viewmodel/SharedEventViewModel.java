/*
 * Carries one-off events of any type: they are emitted into mutableEvents and read through
 * eventFlow, which has no replay, so a collector that starts later misses earlier events.
 */
package viewmodel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SharedEventViewModel extends BaseViewModel {
    public final MutableSharedFlow<Object> mutableEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> eventFlow = FlowKt.asSharedFlow(mutableEvents);
}
