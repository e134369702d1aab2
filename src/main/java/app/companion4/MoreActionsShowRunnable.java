/*
 * Fills a CompanionDeviceView's more-actions view for a CompanionActivity when run, from a fixed
 * list of type ids and the given action details.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.CompanionDeviceView;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

import java.util.ArrayList;

import app.companion.CompanionActionBinder;
import app.companion.model.CompanionActionsDetails;
import app.kotlin.internal.Intrinsics;

public final class MoreActionsShowRunnable implements Runnable {
    public final CompanionActivity activity;
    public final CompanionActionsDetails actionsDetails;
    public final CompanionDeviceView view;

    public MoreActionsShowRunnable(CompanionDeviceView companionDeviceView, CompanionActivity companionActivity, CompanionActionsDetails companionActionsDetails) {
        this.view = companionDeviceView;
        this.activity = companionActivity;
        this.actionsDetails = companionActionsDetails;
    }

    @Override
    public final void run() {
        CompanionDeviceView companionDeviceView = this.view;
        CompanionActivity companionActivity = this.activity;
        CompanionActionsDetails companionActionsDetails = this.actionsDetails;
        Intrinsics.checkNotNullParameter(companionActivity, "this$0");
        Intrinsics.checkNotNullParameter(companionActionsDetails, "$actionsModel");
        // uniqueTypeIds is replaced with a fresh list in the fixed order 0, 1, 21, 20, 22 on each
        // run, before binding, so bind sees exactly these ids.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(0));
        list.add(Integer.valueOf(1));
        list.add(Integer.valueOf(21));
        list.add(Integer.valueOf(20));
        list.add(Integer.valueOf(22));
        companionDeviceView.getMoreActionsView().uniqueTypeIds = list;
        // The activity's shared CompanionActionBinder receives these details before bind, so
        // binding uses the latest actions and a later run overwrites them.
        CompanionActionBinder companionActionBinder = companionActivity.moreActionsController;
        companionActionBinder.details = companionActionsDetails;
        companionActionBinder.bind(companionActivity, companionDeviceView.getMoreActionsView());
    }
}
