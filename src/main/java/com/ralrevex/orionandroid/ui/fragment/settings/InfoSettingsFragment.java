/*
 * Shows the info settings page with links to terms, privacy policy and imprint. onViewCreated sets
 * up the header and search when the layout has a header, and attaches this fragment as click
 * listener to the three link views. onClick maps the clicked id to a URL from string resources and
 * an Omniture state value, opens the URL through ExternalLinkHelper and records the click. The
 * page itself is tracked once, in onActivityCreated.
 */
package com.ralrevex.orionandroid.ui.fragment.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseActivity$IAddSearchInterface;
import com.ralrevex.orionandroid.ui.view.ExternalLinkHelper;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;

import unnamed.InfoBackClickListener;

public class InfoSettingsFragment extends AbstractFragment implements View.OnClickListener {

    @Override
    public int getViewLayout() {
        return R.layout.fragment_settings_info;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        // Layouts without viewHeader skip both header and search setup. The link rows below are
        // wired either way and must exist, or findViewById returns null and setOnClickListener
        // throws.
        View header = view.findViewById(R.id.viewHeader);
        if (header != null) {
            HeaderViewBuilder headerViewBuilder = new HeaderViewBuilder(header);
            headerViewBuilder.setTitle(getString(R.string.info))
                    .setVisibilityMenuBtn(View.GONE)
                    .setBackBtn(new InfoBackClickListener(this))
                    .setVisibilityBackBtn(View.VISIBLE);

            // The host activity must implement BaseActivity$IAddSearchInterface, or the cast below
            // throws ClassCastException.
            ImageButton search = (ImageButton) view.findViewById(R.id.search);
            search.setVisibility(View.VISIBLE);
            ((BaseActivity$IAddSearchInterface) getActivity()).addSearch(search, Api.SEARCH_TYPE.all.ordinal());
        }

        view.findViewById(R.id.agb).setOnClickListener(this);
        view.findViewById(R.id.privacyPolicy).setOnClickListener(this);
        view.findViewById(R.id.imprint).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both stay null for any id outside the three cases, so the empty check below skips
        // opening and tracking.
        String url = null;
        String omnitureStateVal = null;

        switch (v.getId()) {
            case R.id.agb:
                omnitureStateVal = "AGB";
                url = getString(R.string.terms_and_condition_url);
                break;
            case R.id.privacyPolicy:
                omnitureStateVal = "Datenschutz";
                url = getString(R.string.privacy_url);
                break;
            case R.id.imprint:
                omnitureStateVal = "Impressum";
                url = getString(R.string.imprint_url);
                break;
        }

        if (!StringUtil.isEmpty(url)) {
            ExternalLinkHelper.handleLink(getActivity(), url);
            // Tracking happens only after a URL was handed off; for example, tapping privacyPolicy
            // records the state Settings/Info/Datenschutz.
            OmnitureHelper.trackState("Settings", "Info", omnitureStateVal, null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records the page view, apart from the per-link states recorded in onClick.
        OmnitureHelper.trackState("Settings", "Info");
    }
}
