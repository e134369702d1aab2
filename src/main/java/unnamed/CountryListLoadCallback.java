package unnamed;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.ui.fragment.CountrySelectFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.impl.CQ5Helper;

/** The new country's config: loaded, the app is told the country changed; either way the progress goes. */
public final class CountryListLoadCallback implements CQ5Helper.OnCQ5Loaded {

    private final CountrySelectFragment fragment;

    public CountryListLoadCallback(CountrySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCQ5Loaded(CQ5 cq5) {
        CountrySelectFragment.hideProgress(fragment, fragment.getView());
        CountrySelectFragment.notifyCountryChanged(fragment);
    }

    @Override
    public void onErrorCQ5Loaded(DataSourceRequest request, Exception exception, DataSourceExecuteHelper.IDataSourceListener listener) {
        CountrySelectFragment.hideProgress(fragment, fragment.getView());
    }

    @Override
    public void onSignatureInvalid(DataSourceRequest request, Exception exception, DataSourceExecuteHelper.IDataSourceListener listener) {
        CountrySelectFragment.hideProgress(fragment, fragment.getView());
    }
}
