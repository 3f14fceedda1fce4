package viewmodel;

import ru.torsalia.moozza.data.db.entity.AudioEntity;

public final class AudioStatusViewModel extends BaseStatusViewModel {
    public final AudioEntity audio;

    /**
     * Kept as a separate field, but status refers to the same instance as mutableStatus.
     */
    public final androidx.lifecycle.u0_2 mutableStatus;
    public final androidx.lifecycle.u0_2 status;

    public AudioStatusViewModel(AudioEntity audio) {
        this.audio = audio;
        mutableStatus = new androidx.lifecycle.u0_2();
        status = mutableStatus;
    }
}
