/*
 * Receives the built date slots and posts a DatesLoadRunnable with them and the stored timestamp
 * to the label view's queue, so the menu is filled on the UI thread.
 */
package app.tvguide;

import callbacks2.ResultListener;

import java.util.List;

public class DatesCallback implements ResultListener {
    public final Long channelId;
    public final DateFilterPresenter presenter;

    public DatesCallback(DateFilterPresenter dateFilterPresenter, Long l) {
        this.presenter = dateFilterPresenter;
        this.channelId = l;
    }

    @Override
    public void onResult(Object obj) {
        this.presenter.label.post(new DatesLoadRunnable(this, (List) obj));
    }
}
