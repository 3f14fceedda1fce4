/*
 * Offers a fixed list of eighteen countries as a state flow, each entry pairing a name string
 * resource, a lowercase ISO 3166-1 alpha-2 code and a flag drawable.
 */
package viewmodel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import model.CountryItem;
import ru.torsalia.moozza.R;

public final class CountriesViewModel extends BaseViewModel {
    /**
     * Entries are emitted in the order written, which is neither alphabetical nor by code, and
     * collectors get this whole list as the first value. Adding a country takes one more
     * CountryItem with its string, code and drawable resources. Because the flow is mutable, other
     * code holding this view model can replace the list with a new value.
     */
    public final MutableStateFlow<List<CountryItem>> countries =
            StateFlowKt.MutableStateFlow(CollectionsKt.toList(CollectionsKt.listOf(new CountryItem[]{
                    new CountryItem(R.string.country_russia, "ru", R.drawable.flag_russia),
                    new CountryItem(R.string.country_belarus, "by", R.drawable.flag_belarus),
                    new CountryItem(R.string.country_kazakhstan, "kz", R.drawable.flag_kazakhstan),
                    new CountryItem(R.string.country_azerbaijan, "az", R.drawable.flag_azerbaijan),
                    new CountryItem(R.string.country_ukraine, "ua", R.drawable.flag_ukraine),
                    new CountryItem(R.string.country_turkey, "tr", R.drawable.flag_turkey),
                    new CountryItem(R.string.country_netherlands, "nl", R.drawable.flag_netherlands),
                    new CountryItem(R.string.country_georgia, "ge", R.drawable.flag_georgia),
                    new CountryItem(R.string.country_armenia, "am", R.drawable.flag_armenia),
                    new CountryItem(R.string.country_usa, "us", R.drawable.flag_usa),
                    new CountryItem(R.string.country_china, "cn", R.drawable.flag_china),
                    new CountryItem(R.string.country_france, "fr", R.drawable.flag_france),
                    new CountryItem(R.string.country_moldova, "md", R.drawable.flag_moldova),
                    new CountryItem(R.string.country_kyrgyzstan, "kg", R.drawable.flag_kyrgyzstan),
                    new CountryItem(R.string.country_germany, "de", R.drawable.flag_germany),
                    new CountryItem(R.string.country_latvia, "lv", R.drawable.flag_latvia),
                    new CountryItem(R.string.country_lithuania, "lt", R.drawable.flag_lithuania),
                    new CountryItem(R.string.country_estonia, "ee", R.drawable.flag_estonia)
            })));

}
