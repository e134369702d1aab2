/*
 * Exposes a view host's container, host activity, screen width and display mode code.
 */
package ui;

import android.view.ViewGroup;

import app.fragment.ops.HostActivity;

public interface ViewHost {
    ViewGroup getContainer();

    HostActivity getHostActivity();

    int getScreenWidth();

    /** 2 is fullscreen. */
    int getDisplayMode();
}
