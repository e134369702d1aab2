package unnamed;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.RentedFragment;

/** A rental ran out: the rented list loads again. */
public final class RentedRefreshRunnable implements Runnable {

    private final RentedFragment fragment;

    public RentedRefreshRunnable(RentedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refresh();
    }
}
