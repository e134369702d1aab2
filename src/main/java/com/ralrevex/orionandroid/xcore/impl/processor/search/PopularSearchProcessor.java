package com.ralrevex.orionandroid.xcore.impl.processor.search;

import android.content.Context;

import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;

import org.koin.java.KoinJavaComponent;

import search.SearchUrlBuilder;

/**
 * Requests the popular searches through this processor, as RecentSearchProcessor does the recent
 * ones; the URL is the one PopularSearchLoader asks for (five items, TV programs and, with VOD,
 * movies and series).
 */
public class PopularSearchProcessor extends SearchProcessor {
    private static final String KEY = "processor::PopularSearchProcessor";

    public PopularSearchProcessor(IDBContentProviderSupport pSupport) {
        super(pSupport);
    }

    public static void requestPopularSearchItems(Context context, StatusResultReceiver receiver) {
        SearchUrlBuilder urls = KoinJavaComponent.get(SearchUrlBuilder.class);
        String catalogs = urls.permissionManager.isVod() ? SearchTypeV2.tvPrograms + "," + SearchTypeV2.solroLin : SearchTypeV2.tvPrograms.name();
        DataSourceRequest request = new DataSourceRequest(urls.popularUri(5, catalogs));
        request.setCacheable(true);
        request.setForceUpdateData(true);
        DataSourceService.execute(context, request, KEY, "xcore:okhttpdatasource", receiver);
    }

    @Override
    public String getAppServiceKey() {
        return KEY;
    }
}
