/*
 * Immutable value type for a radio station that can travel in an Android Parcel. Only id is
 * required to be non-null; every other string may be null. equals and hashCode compare all
 * fourteen fields, so two stations are equal only when every field matches. writeToParcel emits
 * the fields in the constructor's parameter order, and the creator must read them back in that
 * same order.
 */
package ru.torsalia.moozza.api.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

import creator.IndexedCreator;

import kotlin.jvm.internal.Intrinsics;

public final class RadioStation implements Parcelable {
  public final String id;

  public final String name;

  public final String url;

  public final String urlResolved;

  public final String homepage;

  public final String favicon;

  public final String tags;

  public final String country;

  public final String state;

  public final String language;

  public final int votes;

  public final int bitrate;

  public final String countryCode;

  public final boolean hls;

  /**
   * Parameters come in a different order from the field declarations, so positional callers must
   * follow this list, not the fields above.
   */
  public RadioStation(
      String id,
      String name,
      String homepage,
      String country,
      String countryCode,
      String favicon,
      String url,
      String urlResolved,
      String state,
      String tags,
      String language,
      int votes,
      boolean hls,
      int bitrate) {
    // This is the only null check, and hashCode relies on it when it calls id.hashCode() without a
    // guard.
    Intrinsics.checkNotNullParameter(id, "id");
    this.id = id;
    this.name = name;
    this.homepage = homepage;
    this.country = country;
    this.countryCode = countryCode;
    this.favicon = favicon;
    this.url = url;
    this.urlResolved = urlResolved;
    this.state = state;
    this.tags = tags;
    this.language = language;
    this.votes = votes;
    this.hls = hls;
    this.bitrate = bitrate;
  }

  @Override
  public boolean equals(Object o) {
    // Identity returns true at once; after that, any object that is not a RadioStation, including
    // null, is unequal.
    if (this == o) return true;
    if (!(o instanceof RadioStation)) return false;
    RadioStation radioStation = (RadioStation) o;
    if (!Intrinsics.areEqual(id, radioStation.id)) return false;
    if (!Intrinsics.areEqual(name, radioStation.name)) return false;
    if (!Intrinsics.areEqual(homepage, radioStation.homepage)) return false;
    if (!Intrinsics.areEqual(country, radioStation.country)) return false;
    if (!Intrinsics.areEqual(countryCode, radioStation.countryCode)) return false;
    if (!Intrinsics.areEqual(favicon, radioStation.favicon)) return false;
    if (!Intrinsics.areEqual(url, radioStation.url)) return false;
    if (!Intrinsics.areEqual(urlResolved, radioStation.urlResolved)) return false;
    if (!Intrinsics.areEqual(state, radioStation.state)) return false;
    if (!Intrinsics.areEqual(tags, radioStation.tags)) return false;
    if (!Intrinsics.areEqual(language, radioStation.language)) return false;
    if (votes != radioStation.votes) return false;
    if (hls != radioStation.hls) return false;

    return bitrate == radioStation.bitrate;
  }

  @Override
  public String toString() {
    // The labels use snake_case for country code and resolved URL, unlike the field names.
    return "RadioStation(id=" +
        id +
        ", name=" +
        name +
        ", homepage=" +
        homepage +
        ", country=" +
        country +
        ", country_code=" +
        countryCode +
        ", favicon=" +
        favicon +
        ", url=" +
        url +
        ", url_resolved=" +
        urlResolved +
        ", state=" +
        state +
        ", tags=" +
        tags +
        ", language=" +
        language +
        ", votes=" +
        votes +
        ", hls=" +
        hls +
        ", bitrate=" +
        bitrate +
        ')';
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier fold in which each null string contributes 0 and hls adds Boolean's
    // constants; for example, true gives 31 * result + 1231.
    var result = id.hashCode();
    result = 31 * result + (name == null ? 0 : name.hashCode());
    result = 31 * result + (homepage == null ? 0 : homepage.hashCode());
    result = 31 * result + (country == null ? 0 : country.hashCode());
    result = 31 * result + (countryCode == null ? 0 : countryCode.hashCode());
    result = 31 * result + (favicon == null ? 0 : favicon.hashCode());
    result = 31 * result + (url == null ? 0 : url.hashCode());
    result = 31 * result + (urlResolved == null ? 0 : urlResolved.hashCode());
    result = 31 * result + (state == null ? 0 : state.hashCode());
    result = 31 * result + (tags == null ? 0 : tags.hashCode());
    result = 31 * result + (language == null ? 0 : language.hashCode());
    result = 31 * result + votes;
    result = 31 * result + (hls ? 1231 : 1237);
    return 31 * result + bitrate;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Write order is id, name, homepage, country, countryCode, favicon, url, urlResolved, state,
    // tags, language, votes, hls, bitrate. Changing it without changing the creator's read order
    // puts values into the wrong fields.
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeString(id);
    out.writeString(name);
    out.writeString(homepage);
    out.writeString(country);
    out.writeString(countryCode);
    out.writeString(favicon);
    out.writeString(url);
    out.writeString(urlResolved);
    out.writeString(state);
    out.writeString(tags);
    out.writeString(language);
    out.writeInt(votes);
    // hls goes in as an int, 1 for true and 0 for false.
    out.writeInt(hls ? 1 : 0);
    out.writeInt(bitrate);
  }

  /**
   * Reading from a parcel is handed to an IndexedCreator, and what it reads must match the write
   * order above.
   */
  public static final Creator<RadioStation> CREATOR = new IndexedCreator(29);
}
