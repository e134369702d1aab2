/*
 * Click listener that holds a name view, a container, catalog texts, a box id and a status view,
 * all fixed at construction. On each click it passes all five to
 * MyMediaBoxesAdapter.toggleBoxSelection. The call runs between Callback enter and exit.
 */
package app.mediabox;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.metrics.StringCatalog.CatalogText;

import com.dynatrace.android.callback.Callback;

public final class SaveClickListener
        implements View.OnClickListener {

    public final TextView nameView;
    public final LinearLayout container;
    public final CatalogText boxInfo;
    public final String boxId;
    public final TextView statusView;

    /**
     * The values are fixed when the listener is built, so a reused view must get a new listener to
     * act on another box.
     */
    public SaveClickListener(TextView textView, LinearLayout linearLayout, CatalogText catalogText, String str, TextView textView2) {
        this.nameView = textView;
        this.container = linearLayout;
        this.boxInfo = catalogText;
        this.boxId = str;
        this.statusView = textView2;
    }

    @Override
    public final void onClick(View view) {
        TextView nameView = this.nameView;
        LinearLayout container = this.container;
        CatalogText boxInfo = this.boxInfo;
        String boxId = this.boxId;
        TextView statusView = this.statusView;
        Callback.onClick_ENTER(view);
        try {
            // The argument order must match toggleBoxSelection: the name view first and the status
            // view last.
            MyMediaBoxesAdapter.toggleBoxSelection(nameView, container, boxInfo, boxId, statusView);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            // A throw from the toggle still closes the callback before it is rethrown.
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
