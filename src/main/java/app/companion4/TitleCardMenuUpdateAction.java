/*
 * When invoked, posts a menu update for a list of items to the UI thread, but only if the device
 * manager's current device and the activity's selected device compare as the same; it returns Unit
 * either way.
 */
package app.companion4;

import java.util.List;

import compare.CompareUtils;
import app.functional2.a;
import kotlin.Unit;

public final class TitleCardMenuUpdateAction implements a {
    public final CompanionBaseActivity activity;
    public final List list;

    @Override
    public final Object invoke() {
        CompanionBaseActivity companionBaseActivity = activity;
        List items = list;
        // Only updates while the current device is still the selected one.
        if (CompareUtils.isSame(companionBaseActivity.deviceManager.getValue().getCurrentDevice(),
                companionBaseActivity.selectedDevice.getValue())) {
            // The update runnable is built with the activity and the items captured at
            // construction.
            companionBaseActivity.runOnUiThread(new MenuUpdateRunnable(companionBaseActivity, items));
        }
        return Unit.INSTANCE;
    }

    public TitleCardMenuUpdateAction(CompanionBaseActivity companionBaseActivity, List list) {
        this.activity = companionBaseActivity;
        this.list = list;
    }
}
