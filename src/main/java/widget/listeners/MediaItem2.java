package widget.listeners;

import app.fragment.ops.HostActivity;

/**
 * Base of the app's own activities (sign-in web view, welcome, remote keyboard, the language-aware
 * screens): a host activity that shows the given layout; callers hand it on where a screen's
 * activity is needed (dialogs, PIN entry, notifications).
 */
public class MediaItem2 extends HostActivity {

    public MediaItem2() {
        super();
    }

    public MediaItem2(int contentLayoutId) {
        super(contentLayoutId);
    }
}
