/*
 * Source selection listener that only keeps a reference to the title card activity; it overrides
 * no methods.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.sources.SourcesAdapter;

public final class TitleCardCallbackHolder implements SourcesAdapter.SourceSelectionListener {
    public final TitleCardActivity activity;

    public TitleCardCallbackHolder(TitleCardActivity activity) {
        this.activity = activity;
    }
}
