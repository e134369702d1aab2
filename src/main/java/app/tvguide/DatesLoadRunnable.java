/*
 * Fills the date popup on the UI thread: it copies the slots into the presenter, populates the
 * menu, selects the row matching the stored timestamp, and installs DateSelectionListener for
 * picks.
 */
package app.tvguide;

import java.util.ArrayList;
import java.util.List;

public class DatesLoadRunnable implements Runnable {
    public final List dates;
    public final DatesCallback loader;

    @Override
    public void run() {
        // The copy makes dateLabels non-null, so later opens of the date picker skip rebuilding
        // the list.
        this.loader.presenter.dateLabels = new ArrayList(this.dates);
        DateFilterPresenter dateFilterPresenter = this.loader.presenter;
        dateFilterPresenter.picker.populate(dateFilterPresenter.dateLabels, 0);
        DatesCallback datesCallback = this.loader;
        // Must follow the assignment and populate, since selectDate iterates dateLabels and
        // selects menu rows.
        datesCallback.presenter.selectDate(datesCallback.channelId);
        this.loader.presenter.picker.setOnItemClickListener(new DateSelectionListener(this));
    }

    public DatesLoadRunnable(DatesCallback datesCallback, List list) {
        this.loader = datesCallback;
        this.dates = list;
    }
}
