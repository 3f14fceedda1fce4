package viewmodel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import model.CountryItem;

public final class CountriesViewModel extends BaseViewModel {
    /**
     * A fixed list of eighteen entries, held in the order written. Each entry takes two numeric
     * ids and a lowercase two-letter code. Reordering entries changes the list order consumers
     * see.
     */
    public final MutableStateFlow<List<CountryItem>> countries =
            StateFlowKt.MutableStateFlow(CollectionsKt.toList(CollectionsKt.listOf(new CountryItem[]{
                    new CountryItem(2132017450, "ru", 2131231312),
                    new CountryItem(2132017438, "by", 2131231300),
                    new CountryItem(2132017444, "kz", 2131231306),
                    new CountryItem(2132017437, "az", 2131231299),
                    new CountryItem(2132017452, "ua", 2131231314),
                    new CountryItem(2132017451, "tr", 2131231313),
                    new CountryItem(2132017449, "nl", 2131231311),
                    new CountryItem(2132017442, "ge", 2131231304),
                    new CountryItem(2132017436, "am", 2131231298),
                    new CountryItem(2132017453, "us", 2131231315),
                    new CountryItem(2132017439, "cn", 2131231301),
                    new CountryItem(2132017441, "fr", 2131231303),
                    new CountryItem(2132017448, "md", 2131231310),
                    new CountryItem(2132017445, "kg", 2131231307),
                    new CountryItem(2132017443, "de", 2131231305),
                    new CountryItem(2132017446, "lv", 2131231308),
                    new CountryItem(2132017447, "lt", 2131231309),
                    new CountryItem(2132017440, "ee", 2131231302)
            })));

}
