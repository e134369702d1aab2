package com.ralrevex.m4w.ui;

import android.view.View;

import com.ralrevex.m4w.ui.api.IPinListener;
import com.ralrevex.m4w.ui.network.IMobileNetworkPermission;

/**
 * The host's settings for the Best of Web screens, one for the process: the user's account kind,
 * the menu button, the mobile network rule and the PIN check.
 */
public final class ComponentConfig {
    private static final ComponentConfig INSTANCE = new ComponentConfig();

    private boolean isBackOffice;
    private boolean isOboUser;
    private boolean customerHasEosBox;
    private IMobileNetworkPermission mobileNetworkPermission;
    private View.OnClickListener onClickMenuListener;
    private IPinListener pinListener;

    public static ComponentConfig getInstance() {
        return INSTANCE;
    }

    public void setIsBackOffice(boolean isBackOffice) {
        this.isBackOffice = isBackOffice;
    }

    public void setIsOboUser(boolean isOboUser) {
        this.isOboUser = isOboUser;
    }

    public void setCustomerHasEosBox(boolean customerHasEosBox) {
        this.customerHasEosBox = customerHasEosBox;
    }

    public void setMobileNetworkPermission(IMobileNetworkPermission mobileNetworkPermission) {
        this.mobileNetworkPermission = mobileNetworkPermission;
    }

    public void setOnClickMenuListener(View.OnClickListener onClickMenuListener) {
        this.onClickMenuListener = onClickMenuListener;
    }

    public void setPinListener(IPinListener pinListener) {
        this.pinListener = pinListener;
    }
}
