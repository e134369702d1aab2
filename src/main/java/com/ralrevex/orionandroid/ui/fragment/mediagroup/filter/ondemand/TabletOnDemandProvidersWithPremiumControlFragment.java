/*
 * Provider filter variant that swaps the query for
 * ProviderCursor.SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM. It lets
 * OnDemandUtils.processFilterHeader adjust each row view, and it marks every data request with
 * key:delete_with_all set to 1.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ProviderCursor;
import com.ralrevex.orionandroid.utils.OnDemandUtils;

public class TabletOnDemandProvidersWithPremiumControlFragment extends TabletOnDemandProvidersControlFragment {

    @Override
    protected View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        // The header processing runs before the superclass binding, so the default row binding is
        // applied last.
        OnDemandUtils.processFilterHeader(adapter, position, view);
        return super.onAdapterGetView(adapter, position, view);
    }

    @Override
    public String getSql() {
        return ProviderCursor.SQL_WITH_ALL_PROVIDERS_ROW_AND_MY_PREMIUM;
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String url, Boolean forceUpdate, String processorKey) {
        DataSourceRequest request = super.createDataSourceRequest(url, forceUpdate, processorKey);
        request.putParam("key:delete_with_all", "1");
        return request;
    }
}
