/*
 * Click handler for the tablet settings back button; each click pops one entry from the fragment's
 * child back stack, returning to the previous page.
 */
package app.settings2;

import android.view.View;

public final class BackStackClickListener implements android.view.View.OnClickListener {

    public final TabletSettingsFragment fragment;

    public final void onClick(View v) {
        this.fragment.getChildFragmentManager().popBackStack();
    }

    public BackStackClickListener(TabletSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
