/*
 * Recreates parcelled LocalSong objects, and arrays of them, for kind 0; any other kind throws
 * IllegalArgumentException from both methods.
 */
package parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import ru.torsalia.moozza.audio.local.LocalSong;

/**
 * The app's Parcelable creators in one class, picked by kind: 0 reads a LocalSong in the order its
 * writeToParcel writes it.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0:
                // The argument order must match LocalSong's writeToParcel: long, string, string,
                // long, string, int, then a Uri read with the framework's class loader. Reordering
                // either side corrupts every later field.
                return new LocalSong(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readString(),
                        in.readInt(), in.readParcelable(Uri.class.getClassLoader()));
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new LocalSong[size];
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
