/*
 * Hosts one recordings fragment chosen from the intent's "activity_type" extra. onCreate shows it
 * on a fresh start, and onNewIntent replaces it with a back-stack entry. If the extras cannot
 * produce a fragment, the activity finishes. updateToolbar runs after each of these, shows the
 * toolbar only for the adult section, and refreshes pageId, which getPageName returns.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dvr.ndvr.SortOrder;
import app.home.BaseMenuActivity;
import app.myvideos.recordings.BackButtonClickListener;
import app.myvideos.recordings.GroupedArguments;
import app.myvideos.recordings.GroupedRecordingsFragment;
import app.recordings.ui.DvrRecordingFragment;

import app.util.q0;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

import app.bundle.BundleUtils;
import app.kotlin.Pair;

import java.io.Serializable;


public final class DvrRecordingsActivity extends BaseMenuActivity {

    public final static class SingleTopLauncher {

        /**
         * setFlags replaces any flags already on the intent with FLAG_ACTIVITY_SINGLE_TOP. If this
         * activity is already on top, the intent arrives through onNewIntent instead of starting a
         * new instance.
         */
        public static void start(Context context, Intent intent) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Read back from the "activity_type" extra by showFragment and updateToolbar. Any other or
     * missing value leads to finish and a hidden toolbar.
     */
    public enum ActivityType {
        GROUPED_NDVR_BY_DVR_ITEM,
        GROUPED_NDVR_BY_SAVED_ITEM,
        ADULT_NDVR_SECTION
    }

    public DvrRecordingsActivity() {
        super(R.layout.activity_grouped_dvr_recordings);
    }

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set from the "PAGE_ID_KEY" extra on each updateToolbar call, and null when that extra is
     * absent.
     */
    public String pageId;

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public String getPageName() {
        return pageId;
    }

    public final void showFragment(Intent intent, boolean addToBackStack) {
        Fragment fragment = null;
        if (intent != null) {
            Serializable activityTypeExtra = intent.getSerializableExtra("activity_type");
            ActivityType activityType = activityTypeExtra instanceof ActivityType ? (ActivityType) activityTypeExtra : null;
            if (activityType != null) {
                switch (activityType) {
                    case GROUPED_NDVR_BY_DVR_ITEM:
                    // Both grouped types open the same fragment and need a "SEASON_ARGUMENTS"
                    // parcelable, which is passed on under the same key.
                    case GROUPED_NDVR_BY_SAVED_ITEM: {
                        GroupedArguments arguments = intent.getParcelableExtra("SEASON_ARGUMENTS");
                        if (arguments != null) {
                            fragment = new GroupedRecordingsFragment();
                            fragment.setArguments(BundleUtils.bundleOf(new Pair<>("SEASON_ARGUMENTS", arguments)));
                        }
                        break;
                    }
                    // Needs both a SortOrder under "selected_sort_option" and a RecordingState
                    // under "selected_order". If either is missing or of the wrong type, no
                    // fragment is built.
                    case ADULT_NDVR_SECTION: {
                        Serializable sortOptionExtra = intent.getSerializableExtra("selected_sort_option");
                        final SortOrder selectedRecordingSortOption = sortOptionExtra instanceof SortOrder ? (SortOrder) sortOptionExtra : null;
                        if (selectedRecordingSortOption != null) {
                            Serializable orderExtra = intent.getSerializableExtra("selected_order");
                            final RecordingState selectedRecordingState = orderExtra instanceof RecordingState ? (RecordingState) orderExtra : null;
                            if (selectedRecordingState != null) {
                                fragment = new DvrRecordingFragment();
                                fragment.setArguments(BundleUtils.bundleOf(
                                        new Pair<>("is_adult_section_unlocked", Boolean.TRUE),
                                        new Pair<>("preselected_status_filter_state", selectedRecordingState),
                                        new Pair<>("preselected_sort_filter_state", selectedRecordingSortOption)));
                            }
                        }
                    }
                }
            }
        }
        // commit returns an int, which is boxed to a non-null value. So commitResult stays null
        // exactly when no fragment was built, and only then does the activity finish.
        Integer commitResult = null;
        if (fragment != null) {
            androidx.fragment.app.FragmentManager fragmentManager = K3();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, null);
            if (addToBackStack) {
                // onNewIntent passes true, so Back returns to the previous fragment. The first
                // fragment from onCreate is not added to the back stack.
                fragmentTransaction.addToBackStack(null);
            }

            commitResult = fragmentTransaction.commit();
        }
        if (commitResult == null) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Called before super.onCreate to set the enter animation.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        super.onCreate(bundle);

        // On recreation the fragment manager restores the existing fragment, so it is shown only
        // when there is no saved state.
        if (bundle == null) {
            Intent intent = getIntent();
            showFragment(intent, false);
        }

        // Runs on recreation as well, since pageId and the toolbar state are not saved in the
        // bundle.
        updateToolbar(getIntent());
    }

    private void updateToolbar(Intent intent) {
        ActivityType dataHolder = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            pageId = extras != null ? extras.getString("PAGE_ID_KEY") : null;
            Object extra = extras != null ? extras.get("activity_type") : null;
            dataHolder = extra instanceof ActivityType ? (ActivityType) extra : null;
        }
        // Only the adult section shows the toolbar, with a back icon and a title. Every other case
        // hides it and clears the title.
        if (dataHolder == ActivityType.ADULT_NDVR_SECTION) {
            View t = getToolbar();
            if (t.getVisibility() != View.VISIBLE) {
                t.setVisibility(View.VISIBLE);
            }
            getToolbar().setNavigationBackIcon(new BackButtonClickListener(this));
            getToolbar().setTitle(R.string.NDVR_ADULT_SECTION_TITLE);
        } else {
            View t = getToolbar();
            if (t.getVisibility() != View.GONE) {
                t.setVisibility(View.GONE);
            }
            getToolbar().setTitle("");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that builds no fragment finishes the activity, even when an earlier fragment
        // is still showing.
        showFragment(intent, true);
        updateToolbar(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        setMiniCompanionVisible(true);
    }

    @Override
    public void onCompanionStart() {
        super.onCompanionStart();
        // Starts CompanionActivity with no extra pairs.
        startActivity(q0.i(this, CompanionActivity.class, new functional.Pair[0]));
    }
}
