package unnamed;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.ui.fragment.LoginFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.impl.CQ5Helper;

/** The config load before sign-in: a loaded config runs the version check and the login; a failed one shows the form. */
public final class CQ5LoadCallback implements CQ5Helper.OnCQ5Loaded {

    private final LoginFragment fragment;

    public CQ5LoadCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCQ5Loaded(CQ5 cq5) {
        fragment.checkAppVersionAndContinue(cq5);
    }

    @Override
    public void onErrorCQ5Loaded(DataSourceRequest request, Exception exception, DataSourceExecuteHelper.IDataSourceListener listener) {
        fragment.hideProgress();
        fragment.showView();
    }

    @Override
    public void onSignatureInvalid(DataSourceRequest request, Exception exception, DataSourceExecuteHelper.IDataSourceListener listener) {
        fragment.hideProgress();
        fragment.showView();
    }
}
