/*
 * Answers ProgressSource queries from one of two sources, chosen on each call by
 * appConfig.isStartOver(). When it is true, the answers come from the shared opt-in list: the
 * replay opt-in's last-modified value, whether the "personalization" opt-in is enabled, and
 * whether the replay opt-in is enabled. Otherwise they come from the web-session customer: account
 * number, experimental-user flag and auto-renew flag. The list is re-read from the holder on every
 * call, so updates to the holder show up immediately.
 */
package app.optin;

import app.kotlin.internal.Intrinsics;
import app.notifications.support.DownloadSettingsUtils;
import app.playback4.ProgressSource;
import app.session.Customer;
import app.session5.AccountCapabilities;

import com.ralrevex.orionandroid.model.websession.CustomerOptIns;

import java.util.List;

public final class CustomerOptInProvider implements ProgressSource {
    public final CustomerOptInsHolder customerOptInsHolder;
    public final Customer webSessionConfig;
    public final AccountCapabilities appConfig;

    public CustomerOptInProvider(CustomerOptInsHolder customerOptInsHolder,
                                 Customer webSessionConfig,
                                 AccountCapabilities appConfig) {
        Intrinsics.checkNotNullParameter(customerOptInsHolder, "customerOptInsHolder");
        Intrinsics.checkNotNullParameter(webSessionConfig, "webSessionConfig");
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        this.customerOptInsHolder = customerOptInsHolder;
        this.webSessionConfig = webSessionConfig;
        this.appConfig = appConfig;
    }

    @Override
    public long getPosition() {
        if (this.appConfig.isStartOver()) {
            List<CustomerOptIns> list = this.customerOptInsHolder.optIns;
            // A list that has not been set yet gives position 0.
            return list == null ? 0L : DownloadSettingsUtils.getReplayOptInLastModified(list);
        } else {
            return this.webSessionConfig.getAccountNumber();
        }
    }

    @Override
    public boolean isPaused() {
        boolean z = false;
        if (this.appConfig.isStartOver()) {
            List<CustomerOptIns> list = this.customerOptInsHolder.optIns;
            if (list == null) {
                return false;
            } else {
                Object found = null;
                // The first opt-in whose type is "personalization" wins, and any later duplicates
                // are ignored.
                for (Object element : list) {
                    if (Intrinsics.areEqual(((CustomerOptIns) element).getOptInType(), "personalization")) {
                        found = element;
                        break;
                    }
                }

                CustomerOptIns optIn = (CustomerOptIns) found;
                if (optIn == null) {
                    return false;
                } else {
                    // Comparing with true makes a null enabled flag count as false.
                    return Intrinsics.areEqual(optIn.getEnabled(), true);
                }
            }
        } else {
            z = this.webSessionConfig.isExperimentalUser();
        }
        return z;
    }

    @Override
    public boolean isActive() {
        if (this.appConfig.isStartOver()) {
            List<CustomerOptIns> list = this.customerOptInsHolder.optIns;
            // With no list, or no replay opt-in in it, the source reports inactive.
            if (list == null) {
                return false;
            } else {
                CustomerOptIns optIn = DownloadSettingsUtils.findReplayOptIn(list);
                if (optIn == null) {
                    return false;
                } else {
                    return Intrinsics.areEqual(optIn.getEnabled(), true);
                }
            }
        } else {
            return this.webSessionConfig.isAutoRenew();
        }
    }
}
