/*
 * Builds three sort options, each a SortType paired with its label from the string catalog. The
 * catalog comes through configLazy, which resolves it from Koin.
 */
package app.sort;

import functional.c_2;


import java.util.List;

import app.metrics.StringCatalog;

import app.sort3.SortModel;

import app.sort3.SortType;

import app.util2.AppUtils;

import koin.scope.d_2;
import kotlin.collections.ArraysKt;

public final class SortOptionsRepository implements SortOptionsProvider, d_2 {
    public final c_2 configLazy = AppUtils.lazyValue(new SortConfigFactory(getKoin().I, null, null));

    @Override // app.sort.SortOptionsProvider
    public List<SortModel> sortOptions() {
        StringCatalog configProvider = (StringCatalog) this.configLazy.getValue();
        StringCatalog.CatalogTitles strings = configProvider.getSortLabels();

        // The array fixes the list order: popularity, A to Z, then start time. Labels are read on
        // every call, and each call builds a new list.
        return ArraysKt.asList(new SortModel[]{new SortModel(SortType.POPULARITY, strings.popularityLabel()), new SortModel(SortType.A_Z, strings.alphabeticalLabel()), new SortModel(SortType.START_TIME, strings.startTimeLabel())});
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
