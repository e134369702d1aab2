package com.ralrevex.orionandroid.ui.remotecontrol;

/** Back while typing closes the typing overlay; false when it was not shown. */
public final class KeyboardDismissCallback implements EditTextWithBackPress.IHandleDismissingKeyBoard {
    private final RemoteControlFragment fragment;

    public KeyboardDismissCallback(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean dismissKeyBoard() {
        return fragment.touchOverlayView != null && RemoteControlFragment.dismissFragmentView(fragment, fragment.touchOverlayView);
    }
}
