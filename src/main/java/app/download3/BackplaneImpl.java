package app.download3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.BackplaneException;
import com.briridor.virtuososdk.client.IBackplane;
import com.briridor.virtuososdk.client.IBackplaneDevice;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;

import app.util.text.StringHelper;

public class BackplaneImpl implements IBackplane {
    public final Context context;
    public final String packageName;
    public final IInternalBackplaneSettings settings;

    public BackplaneImpl(Context context, String packageName,
                         IInternalBackplaneSettings settings) {
        this.context = context;
        this.packageName = packageName;
        this.settings = settings;
    }

    @Override
    public void V(boolean enabled) throws BackplaneException {
        validateConfiguration();

        final Bundle data = new Bundle();
        // When enabled is true the enable action is chosen, and when it is false the disable
        // action is chosen; in both cases the Bundle stays empty.
        final String postFix = enabled ? "virtuoso.intent.action.ENABLE_DOWNLOAD_REQUEST" :
                "virtuoso.intent.action.DISABLE_DOWNLOAD_REQUEST";

        CommonUtil.a.I(
                StringHelper.appendThreeAndBuild(new StringBuilder(), this.packageName, ".", postFix),
                data,
                VirtuosoService.ServiceMessageReceiver.class);
    }

    @Override
    public void C(IBackplaneDevice device) throws BackplaneException {
        validateConfiguration();
        // A device with b2() true is refused before any Bundle is built, so no request is sent for
        // it.
        if (device.b2()) {
            throw new BackplaneException("To unregister current device use the unregister() api");
        }

        Bundle data = new Bundle();
        // The device travels as a Parcelable under the "backplane_device" key.
        data.putParcelable("backplane_device", device);

        CommonUtil.a.I(
                StringHelper.appendThreeAndBuild(new StringBuilder(), this.packageName, ".", "virtuoso.intent.action.ACTION_DEREGISTER_DEVICE_REQUEST"),
                data,
                VirtuosoService.ServiceMessageReceiver.class);
    }

    @Override
    public void B() throws BackplaneException {
        validateConfiguration();

        final Bundle data = new Bundle();
        // The only extra is force_backplane_sync set to true.
        data.putBoolean("force_backplane_sync", true);
        CommonUtil.a.I(
                StringHelper.appendThreeAndBuild(new StringBuilder(), this.packageName, ".", "virtuoso.intent.action.BACKPLANE_SYNC_DEVICE"),
                data,
                VirtuosoService.ServiceMessageReceiver.class);
    }

    @Override
    public int I() {
        return settings.s0();
    }

    public final void validateConfiguration() throws BackplaneException {
        // The checks run in this order, so the first failing check decides the message. For
        // example, an s0() of 0 reports "Not registered" even when the URL is also missing.
        if (settings.s0() < 1) {
            throw new BackplaneException("Not registered - called startup method?");
        }
        if (settings.B0() == null) {
            throw new BackplaneException("no backplane url - called startup method?");
        }
        if (TextUtils.isEmpty(settings.T())
                || TextUtils.isEmpty(settings.d())) {
            throw new BackplaneException(
                    "invalid application keys - called startup method?");
        }
    }

    /**
     * Unlike validateConfiguration there is no s0() check here, so this request can go out while
     * s0() is still below 1.
     */
    @Override public void Z(boolean downloadEnabled) throws BackplaneException {
        if (settings.B0() == null) {
            throw new BackplaneException("no backplane url");
        }
        if (TextUtils.isEmpty(settings.T())
                || TextUtils.isEmpty(settings.d())) {
            throw new BackplaneException("invalid application keys");
        }

        final Bundle data = new Bundle();
        // The caller's flag travels as the download_enabled extra.
        data.putBoolean("download_enabled", downloadEnabled);
        CommonUtil.a.I(
                StringHelper.appendThreeAndBuild(new StringBuilder(), this.packageName, ".", "virtuoso.intent.action.BACKPLANE_STARTUP_REQUEST"),
                data,
                VirtuosoService.ServiceMessageReceiver.class);
    }
}
