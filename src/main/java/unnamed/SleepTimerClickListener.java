package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;

/** A tap on SleepTimerManager's timer view: the user is there, so the view goes and the countdown starts again. */
public final class SleepTimerClickListener implements View.OnClickListener {
    private final SleepTimerManager manager;

    public SleepTimerClickListener(SleepTimerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        SleepTimerManager.removeTimerView(manager);
        manager.startTimer();
    }
}
