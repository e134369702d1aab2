/*
 * Accessibility delegate set up for the edit page view. B builds the host's node info through
 * onInitializeAccessibilityNodeInfo and then adjusts info.
 */
package app.ui.teltarel;

import android.view.View;

import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelUserEditPageView;

public class EditPageAccessibilityDelegate extends c2.a {

    public EditPageAccessibilityDelegate(TeltaRelUserEditPageView editPage) {
    }

    @Override
    public void B(View host, d2.b_2 info) {
        I.onInitializeAccessibilityNodeInfo(host, info.I);
        info.l("");
    }
}
