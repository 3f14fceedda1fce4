/*
 * Rebuilds parcelled TrackInfo and RadioStation objects, choosing the model by the index fixed at
 * construction. createFromParcel reads fields in the exact sequence each model writes them, so any
 * change to a model's writeToParcel must be mirrored here. newArray makes a typed array for the
 * same index. Any index other than 28 or 29 throws IllegalArgumentException from both methods.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import ru.torsalia.moozza.api.itunes.TrackInfo;
import ru.torsalia.moozza.api.radio.model.RadioStation;

/**
 * One Parcelable.Creator for several models, picked by index.
 */
public final class IndexedCreator implements Parcelable.Creator {
  private final int index;

  public IndexedCreator(int index) {
    this.index = index;
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    switch (index) {
      case 28: {
        // Reads in the order TrackInfo.writeToParcel writes.
        TrackInfo info = new TrackInfo();
        info.audioCacheKey = parcel.readString();
        info.wrapperType = parcel.readString();
        info.trackName = parcel.readString();
        info.artistName = parcel.readString();
        info.country = parcel.readString();
        info.primaryGenreName = parcel.readString();
        info.artworkUrl = parcel.readString();
        // trackNumber comes last as an int, so reading it earlier would shift every string after
        // it.
        info.trackNumber = parcel.readInt();
        return info;
      }
      // The thirteenth constructor value arrives as an int and becomes true only when it equals 1,
      // so any other stored int reads as false.
      case 29:
        // Reads in the order RadioStation.writeToParcel writes, which is its constructor's order.
        return new RadioStation(parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readInt(), parcel.readInt() == 1, parcel.readInt());
      default:
        throw new IllegalArgumentException("No creator " + index);
    }
  }

  @Override
  public Object[] newArray(int size) {
    switch (index) {
      case 28:
        return new TrackInfo[size];
      case 29:
        return new RadioStation[size];
      default:
        throw new IllegalArgumentException("No creator " + index);
    }
  }
}
