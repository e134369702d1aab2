/*
 * Shows the replay opt-in in one of two forms, chosen on each call by the opt-in type of the
 * ConfigProvider held in replayConfig. For "direct", an opt-in fragment carrying a serialized
 * OptInModel is shown under the OPT_IN_DIALOG tag. Any other value shows a modal with an on-box
 * title, body and close button. The caller's result listener, which may be null, goes into the
 * model or into the modal's click and cancel listeners.
 */
package app.actions;

import android.os.Bundle;

import com.ralrevex.orionandroid.R;

import app.cq5.ConfigProvider;
import app.dialog.ModalDialog;
import app.dialog4.DialogContent;
import app.optin2.OptInModel;
import app.optin2.ReplayOptInFragment;
import app.settings2.DismissOnCancelListener;
import app.settings2.DismissOnClickListener;
import app.util2.AppUtils;
import callbacks2.ResultListener;
import ui.dialog.DialogController;

public final class ReplayOptInDialog implements zg0.d_2 {

    public final androidx.fragment.app.FragmentActivity activity;

    public final ff0.c_2 replayConfig;

    @Override
    public zg0.a getKoin() {
        return AppUtils.defaultKoin();
    }

    public ReplayOptInDialog(androidx.fragment.app.FragmentActivity hostActivity) {
		rf0.Intrinsics.C(hostActivity, "activity");
		this.activity = hostActivity;
		ih0.a rootScope = getKoin().I;
		// The provider resolves ConfigProvider from the scope read from getKoin().
		this.replayConfig = AppUtils.lazyValue(new ReplayConfigProvider(rootScope, null, null));
    }

    public final void showOptInDialog(DialogController dialogFacade, ResultListener<Boolean> resultListenerDynatracePlaceholder4) {
		rf0.Intrinsics.C(dialogFacade, "dialogFacade");
		if (rf0.Intrinsics.areEqual("direct", ((ConfigProvider) this.replayConfig.getValue()).getReplayOptInType())) {
			androidx.fragment.app.FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
			// The model keeps the caller's listener; the replay button's click handler passes null
			// here.
			OptInModel model = new OptInModel(null, true, false, true, null, resultListenerDynatracePlaceholder4);
			ReplayOptInFragment optInFragment = new ReplayOptInFragment();
			Bundle bundle = new Bundle();
			// The model travels in the fragment's arguments under the key opt_in_model, so
			// OptInModel has to remain Serializable.
			bundle.putSerializable("opt_in_model", model);
			optInFragment.setArguments(bundle);
			// This branch shows the fragment through a DialogController fetched with lh0.b_2.I,
			// not through the dialogFacade argument.
			lh0.b_2.I(DialogController.class, null, null, 6).showDialog("OPT_IN_DIALOG", supportFragmentManager, optInFragment, false);
		} else {
			androidx.fragment.app.FragmentActivity activity = this.activity;
			ModalDialog newInstance = ModalDialog.newInstance(new DialogContent(activity.getString(R.string.REP_OPTIN_ONBOX_TITLE), activity.getString(R.string.REP_OPTIN_ONBOX_BODY), activity.getString(R.string.CLOSE), "REPLAY_BOX_OPT_IN_DIALOG"));
			newInstance.primaryListener = new DismissOnClickListener(resultListenerDynatracePlaceholder4);
			newInstance.cancelListener = new DismissOnCancelListener(resultListenerDynatracePlaceholder4);
			// The tag given to showIfNotShown is the same one placed inside the DialogContent.
			dialogFacade.showIfNotShown("REPLAY_BOX_OPT_IN_DIALOG", activity.getSupportFragmentManager(), newInstance);
		}
    }
}
