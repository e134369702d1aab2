/*
 * Selector callback that only holds the edit page, so listeners reached through the selector can
 * get back to it.
 */
package app.ui.teltarel;

import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelUserEditPageView;

public class EditPageCallback implements TeltaRelSelectorCallback {
    public final TeltaRelUserEditPageView editPage;

    public EditPageCallback(TeltaRelUserEditPageView editPage) {
        this.editPage = editPage;
    }
}
