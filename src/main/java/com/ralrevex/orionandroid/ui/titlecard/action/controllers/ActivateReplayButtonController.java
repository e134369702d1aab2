/*
 * Handles clicks on the title-card button that turns on replay. Each click reads the replay opt-in
 * type from the current Horizon config: "direct", or no JCR content at all, opens the direct
 * opt-in fragment through the fragment manager, and any other type opens the box opt-in dialog
 * with the stored context.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.ui.settings.OptedInHelper;

public class ActivateReplayButtonController extends BaseButtonController {
    private final FragmentManager fragmentManager;
    private final Context context;

    public ActivateReplayButtonController(final FragmentManager fragmentManager, final Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    @Override
    public void setActionButton(IActionButton actionButton) {
        // Only delegates to the base class, so the button keeps its default look.
        super.setActionButton(actionButton);
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return v -> {
            JcrContent content = HorizonConfig.getInstance().getCq5().getJcrContent();
            // Null content falls back to "direct", but a null opt-in type on existing content
            // fails the equals check and opens the dialog.
            if ("direct".equals(content == null ? "direct" : content.getReplayOptInType())) {
                OptedInHelper.showDirectOptInReplayFragment(fragmentManager);
            } else {
                OptedInHelper.showBoxOptInReplayDailog(context, null);
            }
        };
    }
}
