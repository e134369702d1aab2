/*
 * Observer of retrySignal that checks gridToggle when the value is 1 and unchecks it otherwise. A
 * change in checked state can fire GridToggleListener.
 */
package app.tvguide;

import androidx.lifecycle.Observer;

public final class ToggleStateListener implements Observer {
    public final TvGuideFilterFragment holder;

    @Override
    public final void onChanged(Object obj) {
        TvGuideFilterFragment tvGuideFilterFragment = holder;
        Integer num = (Integer) obj;
        tvGuideFilterFragment.gridToggle.setChecked(num.intValue() == 1);
    }

    public ToggleStateListener(TvGuideFilterFragment tvGuideFilterFragment) {
        holder = tvGuideFilterFragment;
    }
}
