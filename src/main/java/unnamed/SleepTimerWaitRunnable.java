package unnamed;

import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;

/** SleepTimerManager's wait action: no tap came within WAIT, so the timer view goes, the timer stops and its action runs. */
public final class SleepTimerWaitRunnable implements Runnable {
    private final SleepTimerManager manager;

    public SleepTimerWaitRunnable(SleepTimerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SleepTimerManager.removeTimerView(manager);
        SleepTimerManager.clearWorking(manager);
        Runnable action = SleepTimerManager.getSleepTimerAction(manager);
        if (action != null) {
            action.run();
        }
    }
}
