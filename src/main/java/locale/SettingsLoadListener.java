/*
 * Receives the Boolean result from RecordingUtils.subscribeUntilReady. When the result is true it
 * starts the CQ content load with a LocaleChangeCallback; otherwise it reports FALSE to the result
 * listener.
 */
package locale;

import android.content.Context;

import app.errors.text.AppUtils;
import callbacks2.ResultListener;

public final class SettingsLoadListener implements ResultListener {
    public final Context context;
    public final ResultListener onFinishedListener;
    public final ResultListener onResultListener;
    public final LocaleManager manager;

    public SettingsLoadListener(LocaleManager localeManager, ResultListener resultListener, ResultListener resultListener2, Context context) {
        this.manager = localeManager;
        this.onResultListener = resultListener;
        this.onFinishedListener = resultListener2;
        this.context = context;
    }

    @Override // callbacks2.ResultListener
    public final void onResult(Object obj) {
        LocaleManager localeManager = this.manager;
        ResultListener resultListener = this.onResultListener;
        ResultListener resultListener2 = this.onFinishedListener;
        Context context = this.context;
        Boolean supported = (Boolean) obj;
        // An unsupported result stops the chain here, with no content load and no login.
        if (!supported) {
            if (resultListener != null) {
                resultListener.onResult(Boolean.FALSE);
                return;
            }
            return;
        }
        // The listeners are passed in swapped order: the finished listener becomes the callback's
        // onSuccess and the result listener its onFailure, which receives the load's TRUE or FALSE
        // outcome.
        LocaleChangeCallback callback = new LocaleChangeCallback(localeManager, resultListener2, resultListener, context);
        AppUtils.loadCqContent(callback, localeManager.requestFactory, localeManager.urlProvider, localeManager.resourceProvider);
    }
}
