package viewmodel;

public final class SharedEventViewModel extends BaseViewModel {
    /**
     * Shared event stream; eventFlow exposes the same mutableEvents instance to collectors.
     */
    public final sk.j0_2 mutableEvents = sk.l.a(0, 7, null);
    public final sk.e0_2 eventFlow = new sk.e0_2(mutableEvents);
}
