package viewmodel;

public final class StateViewModel extends BaseViewModel {
    /**
     * state refers to the same instance as mutableState.
     */
    public final androidx.lifecycle.u0_2 mutableState = new androidx.lifecycle.u0_2();
    public final androidx.lifecycle.u0_2 state = mutableState;
}
