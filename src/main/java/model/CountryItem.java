package model;

/**
 * A radio country: its name (a string resource), its two-letter code and its flag (a drawable
 * resource).
 */
public final class CountryItem {

    public final int titleResId;

    public final String code;

    public final int iconResId;

    public CountryItem(int titleResId, String code, int iconResId) {
        this.titleResId = titleResId;
        this.code = code;
        this.iconResId = iconResId;
    }
}
