/*
 * Extends the tablet EPG adapter so it holds its owning EpgFragment and so clear() closes that
 * fragment's info panel. All other constructor arguments go to the parent unchanged.
 */
package epg;

import android.content.Context;

import epg2.TabletEpgAdapter;
import app.tvguide.ScheduleListener;
import actionmenu.ActionMenuListener;
import scroll.EpgCallback;

public class EpgAdapter extends TabletEpgAdapter {

    public final EpgFragment fragment;

    public EpgAdapter(final EpgFragment fragment,
                      final Context context,
                      final ScheduleListener listingListener,
                      final long selectedTime,
                      final ActionMenuListener actionMenuListener,
                      final EpgCallback listener) {
        super(context, listingListener, selectedTime, actionMenuListener, listener);
        this.fragment = fragment;
    }

    @Override
    public void clear() {
        // The hide is skipped when the panel view was never found or is already hidden.
        // super.clear() is not called.
        if (fragment.infoPanel != null && fragment.infoPanel.isShown()) {
            fragment.infoPanel.hide();
        }
    }
}
