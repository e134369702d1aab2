/*
 * Feeds a layout's lanes to a lane presenter, routing each lane model by its type string to the
 * matching present method, then asking the presenter to show the result. The presenter is chosen
 * once at construction: a grid presenter drawing into the grid container when isV7 is set, and a
 * LanePresenter otherwise. Lanes already handled in the previous pass are skipped, so repeated
 * loads present only new lanes until clearLayout forgets the previous list. presentLanes and
 * clearLayout lock the same monitor, so a clear cannot interleave with a pass.
 */
package com.ralrevex.orionandroid.ui.landing.generic;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.landing.lines.ILineManager;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.popup.IDrawerSimpleStateListener;
import com.ralrevex.orionandroid.viewmodel.layout.ILaneModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILanesModel;

import java.util.List;

public class LayoutPresenter implements IDrawerSimpleStateListener {

    private final FragmentActivity activity;
    private final ILanePresenter lanePresenter;
    /**
     * Lane list of the last pass, compared with equals to skip repeats; null before the first pass
     * and after clearLayout.
     */
    private List<ILaneModel> lastLanes;

    public LayoutPresenter(FragmentActivity fragmentActivity, Fragment fragment, ILineManager lineManager, String feedId, boolean isV7) {
        activity = fragmentActivity;
        if (isV7) {
            lanePresenter = new GridLanePresenter(activity, lineManager, fragment, feedId) {
                @Override
                protected int getContainerId() {
                    return R.id.grid_container;
                }
            };

        } else {
            lanePresenter = new LanePresenter(activity, lineManager, feedId);
        }
    }

    /**
     * A null model or a null lane list does nothing, not even show, and leaves lastLanes
     * unchanged. For example, a first call with lanes A and B presents both; a second with A, B
     * and C presents only C and then shows. Unknown lane types are skipped silently.
     */
    @WorkerThread
    final void presentLanes(ILanesModel lanes) {
        synchronized (LayoutPresenter.this) {
            if (lanes == null) {
                return;
            }
            List<ILaneModel> lanesList = lanes.getLanes();

            if (lanesList != null) {
                for (ILaneModel laneModel : lanesList) {

                    if (lastLanes != null && lastLanes.contains(laneModel)) {
                        continue;
                    }
                    String type = laneModel.getType();
                    switch (type) {
                        case "aspot":
                            lanePresenter.presentASpot(laneModel.getASpotModel());
                            break;
                        case "oesp_jalnero":
                            lanePresenter.presentOespMediagroup(laneModel.getOespMediagroup());
                            break;
                        case "m4w":
                            lanePresenter.presentBOW(laneModel.getBOWLaneModel());
                            break;
                        case "native":
                            lanePresenter.presentNative(laneModel.getNativeModel());
                            break;
                        case "aem":
                            lanePresenter.presentAEM(laneModel.getAemModel());
                            break;
                        case "oesp_reng":
                            lanePresenter.presentOespReng(laneModel, laneModel.getRecommendationModel());
                            break;
                        case "oesp_stations":
                            lanePresenter.presentOespStations(laneModel, laneModel.getOespStationsModel());
                            break;
                    }
                }
                // Stored before show so the next pass skips every lane of this one, including
                // lanes whose type was not handled.
                lastLanes = lanesList;
                lanePresenter.show();
            }

        }
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public void onDrawerOpened() {
        if (lanePresenter != null) {
            lanePresenter.onDrawerOpened();
        }
    }

    /**
     * Delegates the refresh by lane id; with a LanePresenter only my_most_watched has any effect.
     */
    public void updateLane(String laneId) {
        lanePresenter.updateLane(laneId);
    }

    /**
     * Resetting lastLanes makes the next presentLanes call present every lane again.
     */
    public synchronized void clearLayout() {
        lanePresenter.clear();
        lastLanes = null;
    }
}
