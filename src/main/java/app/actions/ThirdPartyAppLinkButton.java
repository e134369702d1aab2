/*
 * A base controller for a button that opens a third-party app link for a program. A click goes
 * through a ThirdPartyClickListener bound to this controller. launchAppLink then shows a
 * third-party dialog built from the program's model. The dialog uses a DialogController, the
 * MappingsHolder mappings and an AppTypeResolver, each located lazily on first use.
 * getAppLinkForType decides which of the model's links applies.
 */
package app.actions;

import android.view.View;

import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.fragment.ops.HostActivity;
import app.media.model.ThirdPartyModel;
import app.model.mappings.MappingsHolder;
import app.thirdparty.ThirdPartyLinks;
import app.util2.AppUtils;
import apptypes.AppTypeResolver;
import dialog.ThirdPartyDialogParams;
import kotlin.Lazy;
import ui.button.AbstractButtonController;
import ui.dialog.DialogController;

public abstract class ThirdPartyAppLinkButton extends AbstractButtonController  implements zg0.d_2 {
    public final HostActivity activity;
    public final ThirdPartyModel thirdPartyModel;
    /**
     * Holds the lazily located DialogController that launchAppLink hands to the dialog.
     */
    public final Lazy linkRouter = AppUtils.lazyValue(new DialogControllerLocator(AppUtils.getKoinContext().I, null, null));
    /**
     * Supplies the mappings passed to the third-party dialog.
     */
    public final Lazy storeProvider = AppUtils.lazyValue(new MappingsHolderLocator(AppUtils.getKoinContext().I, null, null));
    /**
     * Supplies the AppTypeResolver passed as the last dialog argument.
     */
    public final Lazy linkTracker = AppUtils.lazyValue(new AppTypeResolverLocator(AppUtils.getKoinContext().I, null, null));

    public abstract void bindView2(View view);

    public ThirdPartyAppLinkButton(@NotNull HostActivity hostActivity, @NotNull ThirdPartyModel thirdPartyModel2) {
        rf0.Intrinsics.C(hostActivity, "activity");
        rf0.Intrinsics.C(thirdPartyModel2, "thirdPartyModel");
        this.activity = hostActivity;
        this.thirdPartyModel = thirdPartyModel2;
    }

    /**
     * A new listener is created on every call, and each one is bound to this controller.
     */
    @Override
    public View.OnClickListener getClickListener() {
        return new ThirdPartyClickListener(this);
    }

    @Override
    public String getContentDescription() {
        return this.thirdPartyModel.programId;
    }

    @Override
    @NotNull
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Type 0 selects the replayable link and 2 the live link. Null and every other value,
     * including 1, give null.
     */
    @Nullable
    public final AppLinkModel getAppLinkForType(@Nullable Integer num) {
        if (num == null || num.intValue() != 0) {
            if (num == null || num.intValue() != 2) {
                return null;
            }
            return this.thirdPartyModel.externalAppLiveLink;
        }
        return this.thirdPartyModel.externalAppReplayableLink;
    }

    /**
     * A null model or null URLs fall back to empty strings, so the dialog params always receive
     * non-null stream and store URLs. For example, a model with a stream URL but no store URL
     * gives storeUrl "".
     */
    public final void launchAppLink(@Nullable AppLinkModel appLinkModel) {
        DialogController dialogController = (DialogController) this.linkRouter.getValue();
        String streamUrl;
        if (appLinkModel == null || (streamUrl = appLinkModel.getStreamUrl()) == null) {
            streamUrl = "";
        }
        String storeUrl;
        if (appLinkModel == null || (storeUrl = appLinkModel.getStoreUrl()) == null) {
            storeUrl = "";
        }
        ThirdPartyLinks.showThirdPartyDialog(this.activity, dialogController, new ThirdPartyDialogParams(this.thirdPartyModel.externalAppName, this.thirdPartyModel.channelTitle, streamUrl, storeUrl, this.thirdPartyModel.channelServiceId, this.thirdPartyModel.programId, this.thirdPartyModel.stationId), ((MappingsHolder) this.storeProvider.getValue()).mappings, trackerProvider, (AppTypeResolver) this.linkTracker.getValue());
    }
}
