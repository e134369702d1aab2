/*
 * Base landing screen that inflates fragment_mediagroup_landing and creates a SwimmingLinesManager
 * over its R.id.swimming RecyclerView once the view exists. Subclasses fill lines through
 * getSwimmingLinesManager and show or hide the standard progress view.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.ui.landing.lines.SwimmingLinesManager;

@Deprecated
public abstract class MediaGroupLandingFragment extends OmniturePageFragment {
    /**
     * Protected and non-final, so subclasses may read or replace the default of 18.
     */
    protected int COLLECTION_ITEMS_COUNT = 18;

    private SwimmingLinesManager linesManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity no manager is made and getSwimmingLinesManager returns null, as it
        // also does before the view is created.
        if (getActivity() != null) {
            RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.swimming);
            linesManager = new SwimmingLinesManager(getContext(), mRecyclerView);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_mediagroup_landing;
    }

    /**
     * Takes a View visibility constant and does nothing when there is no view or the layout lacks
     * android.R.id.progress.
     */
    protected void setProgress(int visibility) {
        View fragment = getView();
        if (fragment != null) {
            View progress = fragment.findViewById(android.R.id.progress);
            if (progress != null) {
                progress.setVisibility(visibility);
            }
        }
    }

    public SwimmingLinesManager getSwimmingLinesManager() {
        return linesManager;
    }
}
