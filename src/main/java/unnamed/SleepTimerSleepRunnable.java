package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;

/**
 * SleepTimerManager's sleep action: lays the timer view (R.id.sleepTimerContainer) over the activity's top container,
 * a tap on it goes to the manager's click listener, and posts the wait action after WAIT. No layout holds the
 * view, so it is an empty clickable frame (a guess).
 */
public final class SleepTimerSleepRunnable implements Runnable {
    private final SleepTimerManager manager;

    public SleepTimerSleepRunnable(SleepTimerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Activity activity = SleepTimerManager.getActivity(manager);
        Window win = activity == null ? null : activity.getWindow();
        if (win == null) {
            return;
        }
        View view = win.getDecorView();
        ViewGroup contentView = (ViewGroup) view.findViewById(R.id.baseActivityTopContainer);
        if (contentView != null && contentView.findViewById(R.id.sleepTimerContainer) == null) {
            FrameLayout timerView = new FrameLayout(activity);
            timerView.setId(R.id.sleepTimerContainer);
            timerView.setOnClickListener(SleepTimerManager.getClickListener(manager));
            contentView.addView(timerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.postDelayed(SleepTimerManager.getWaitAction(manager), SleepTimerManager.WAIT);
    }
}
