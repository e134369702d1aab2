/*
 * Shows the support screen: a contact button labelled with the lowercased support title and a
 * subhead that embeds the installed app version. Opening the screen reports a Settings/Support
 * state to OmnitureHelper, and tapping the button hands the configured support URL to
 * ExternalLinkHelper.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.view.ExternalLinkHelper;

public class TabletSupportFragment extends AbstractFragment
        implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OmnitureHelper.trackState("Settings", "Support");
    }

    @Override
    protected void onViewCreated(View view) {
        Button mailButton = (Button) view.findViewById(R.id.button_email);
        // toLowerCase() without arguments uses the default locale.
        String buttonLabel = getString(R.string.contact_support_title).toLowerCase();
        mailButton.setText(buttonLabel);
        mailButton.setOnClickListener(this);
        TextView contactMail = (TextView) view.findViewById(R.id.text_view_contact_email);
        Resources resources = getResources();
        String versionString = getAppVersionName();
        // The version string is formatted into contact_support_subhead.
        String contactEmail = resources.getString(R.string.contact_support_subhead, versionString);
        contactMail.setText(contactEmail);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.layout_settings_menu_support;
    }

    /**
     * Reads versionName of this app's own package; if the package manager cannot find it,
     * app_version_undef is used.
     */
    private String getAppVersionName() {
        String version;
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = getString(R.string.app_version_undef);
        }
        return version;
    }

    @Override
    public void onClick(View view) {
        String contactUrl = getString(R.string.contact_support_url);
        // An empty configured URL or a detached activity makes the tap do nothing.
        if (!StringUtil.isEmpty(contactUrl)) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ExternalLinkHelper.handleLink(activity, contactUrl);
            }
        }
    }
}
