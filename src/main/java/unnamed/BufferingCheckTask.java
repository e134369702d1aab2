package unnamed;

import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;

/**
 * The player fragment's buffering check, posted on each buffering start while playing: counts the
 * buffering, so bufferings less than 20 s apart add up (the fragment resets the count otherwise).
 */
public final class BufferingCheckTask implements Runnable {
    private final BasePlayerFragment fragment;

    public BufferingCheckTask(BasePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BasePlayerFragment.getBufferingCount(fragment).incrementAndGet();
    }
}
