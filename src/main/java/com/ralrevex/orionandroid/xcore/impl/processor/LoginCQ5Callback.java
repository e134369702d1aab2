package com.ralrevex.orionandroid.xcore.impl.processor;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.impl.CQ5Helper;

/**
 * The config reload after a sign-in: the loaded config replaces the app's (a guess: the processor
 * has nothing else to be told); a failed reload keeps the config the app has.
 */
final class LoginCQ5Callback implements CQ5Helper.OnCQ5Loaded {
    private final LoginProcessor processor;

    LoginCQ5Callback(LoginProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onCQ5Loaded(CQ5 cq5) {
        HorizonConfig.getInstance().setCQ5(cq5);
    }

    @Override
    public void onErrorCQ5Loaded(DataSourceRequest request, Exception exception, DataSourceExecuteHelper.IDataSourceListener listener) {
    }

    @Override
    public void onSignatureInvalid(DataSourceRequest request, Exception exception, DataSourceExecuteHelper.IDataSourceListener listener) {
    }
}
