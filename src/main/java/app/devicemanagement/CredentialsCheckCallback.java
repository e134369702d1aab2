package app.devicemanagement;

import callbacks2.ResultListener;
import app.query.util.StringUtils;

/**
 * Shows the no-internet dialog when an empty device id is delivered.
 */
public class CredentialsCheckCallback implements ResultListener<String> {

    public final BaseDevicesFragment fragment;

    public CredentialsCheckCallback(BaseDevicesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Non-empty ids do nothing. The dialog call itself returns early when no activity is attached.
     */
    @Override
    public void onResult(String result) {
        if (StringUtils.isEmptyValue(result)) {
            fragment.showNoInternetDialog(fragment.getActivity());
        }
    }
}
