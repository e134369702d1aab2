/*
 * App-link button tied to one fixed index. Binding a view immediately launches the app link that
 * the parent class resolves for that index.
 */
package app.actions;

import android.view.View;

import app.fragment.ops.HostActivity;
import app.media.model.ThirdPartyModel;

public final class ThirdPartyActionButton extends ThirdPartyAppLinkButton {

    public final int index;

    public ThirdPartyActionButton(HostActivity activity,
                                  ThirdPartyModel thirdPartyModel,
                                  int index) {
        super(activity, thirdPartyModel);
        this.index = index;
    }

    @Override
    public void bindView2(View view) {
        launchAppLink(getAppLinkForType(index));
    }
}
