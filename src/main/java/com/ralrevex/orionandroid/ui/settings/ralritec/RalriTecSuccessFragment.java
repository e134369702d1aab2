/*
 * Shows the final success page of a profile flow, with two buttons that both create the profile
 * through a controller supplied by the parent fragment. The personalize button passes 1 and the
 * later button passes 0 to createProfileAndContinue. Each button first makes the progress bar
 * visible. newInstance stores title and message keys in the arguments for the base page to read.
 */
package com.ralrevex.orionandroid.ui.settings.ralritec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.horizon.ui.base.PrimaryButton;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserPersonalizeTvController;
import com.ralrevex.horizon.ui.settings.ralritec.RalriTecBasePageFragment;
import com.ralrevex.orionandroid.R;

public class RalriTecSuccessFragment extends RalriTecBasePageFragment {

    /**
     * Set in onCreate only when the parent fragment implements the controller interface; otherwise
     * it stays null.
     */
    private ITeltaRelUserPersonalizeTvController personalizeController;
    private ProgressBar progressBar;

    /**
     * Both keys go into the argument bundle under PAGE_TITLE_KEY and PAGE_MESSAGE_KEY, which the
     * base page fragment reads.
     */
    public static RalriTecSuccessFragment newInstance(String pageTitleKey, String pageMessageKey) {
        RalriTecSuccessFragment fragment = new RalriTecSuccessFragment();
        Bundle args = new Bundle();
        args.putString("PAGE_TITLE_KEY", pageTitleKey);
        args.putString("PAGE_MESSAGE_KEY", pageMessageKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller comes from the parent fragment, not the activity. This page only drives
        // the flow when it is hosted inside a fragment that implements
        // ITeltaRelUserPersonalizeTvController.
        Fragment fragment = getParentFragment();
        if (fragment instanceof ITeltaRelUserPersonalizeTvController) {
            personalizeController = (ITeltaRelUserPersonalizeTvController) fragment;
        }
    }

    @Override
    public View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.layout_virtual_profile_success_page, container, false);

        final PrimaryButton allerThanTVButton = rootView.findViewById(R.id.virtual_profile_personalize_tv_button);
        final Button laterButton = rootView.findViewById(R.id.virtual_profile_later_button);
        // Kept as a field so the click listeners created below can show it later.
        progressBar = rootView.findViewById(R.id.vp_created_progress_bar);

        allerThanTVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress is shown before the controller call and is not hidden anywhere in this
                // class.
                progressBar.setVisibility(View.VISIBLE);
                personalizeController.createProfileAndContinue(1);
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                personalizeController.createProfileAndContinue(0);
            }
        });

        return rootView;
    }
}
