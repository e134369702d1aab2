/*
 * Decides what a third-party app link button does when it is bound to a view. It offers replay
 * from the start when the model has a replayable link, and live viewing when the listing is live
 * and a live link exists. If both apply, it shows an anchored popup menu and disables the button
 * until the popup is dismissed. Otherwise it launches the single available link directly. The
 * popup is kept in a field so that detaching from the window can close it.
 */
package app.actions;

import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;

import java.util.ArrayList;
import java.util.List;

import app.media.model.ThirdPartyModel;
import callbacks2.Dismissable;
import functional.BroadcastSlot;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import popup2.AnchoredPopup;
import popup4.TypedPopupMenu;
import ui.button.ButtonView;
import app.fragment.ops.HostActivity;

public final class LiveWatchMenu extends ThirdPartyAppLinkButton {

    public final FragmentActivity activity2;
    public final ThirdPartyModel thirdPartyModel2;
    public final String startFromBeginningLabel;
    public final String watchLiveLabel;
    public final ListingTimeDetails listingTime;
    /**
     * Set only when the two-entry popup is shown and null otherwise; onDetachedFromWindow checks
     * it before dismissing.
     */
    public AnchoredPopup popupMenu;

    public LiveWatchMenu(final FragmentActivity activity,
                         final ThirdPartyModel thirdPartyModel,
                         final ListingTimeDetails listingTime) {
        super((HostActivity) activity, thirdPartyModel);

        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(thirdPartyModel, "thirdPartyModel");
        activity2 = activity;
        thirdPartyModel2 = thirdPartyModel;
        this.listingTime = listingTime;

        final Resources resources = activity.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "activity.resources");

        String label = resources.getString(R.string.START_FROM_THE_BEGINNING);
        Intrinsics.checkNotNullExpressionValue(label, "resources.getString(R.string.START_FROM_THE_BEGINNING)");
        startFromBeginningLabel = label;

        label = resources.getString(R.string.ACTION_WATCH_LIVE);
        Intrinsics.checkNotNullExpressionValue(label, "resources.getString(R.string.ACTION_WATCH_LIVE)");
        watchLiveLabel = label;
    }


    @Override
    public void bindView2(final View v) {
        // Stays false when listingTime is null, so a listing without time details never gets the
        // live entry.
        boolean islive = false;
        final List<BroadcastSlot<Integer, String>> options = new ArrayList<>();

        if (thirdPartyModel2.externalAppReplayableLink != null) {
            // Entries are keyed 0 for replay and 2 for live; in the single-entry path the key is
            // handed to getAppLinkForType.
            options.add(new BroadcastSlot<>(0, startFromBeginningLabel));
        }

        if (listingTime != null) {
            islive = listingTime.isLive();
        }

        if (islive && thirdPartyModel2.externalAppLiveLink != null) {
            options.add(new BroadcastSlot<>(2, watchLiveLabel));
        }

        // Example: a live listing with both links gives two entries and the popup. A finished
        // listing with only a replay link gives one entry, which is launched at once. With two
        // entries and a null view, nothing happens.
        if (options.size() > 1) {
            if (v != null) {
                final TypedPopupMenu<Integer> popupMenu = new TypedPopupMenu<>(activity2);
                popupMenu.populate(options, 0);
                popupMenu.setSelected(-1);
                popupMenu.setOnItemClickListener(new PopupItemSelectListener(popupMenu, this));
                final ButtonView buttonView = this.view;
                if (buttonView != null) {
                    // Disabled so it can't be pressed again while the popup is open;
                    // PopupDismissListener turns it back on.
                    buttonView.setEnabled(false);
                }

                this.popupMenu = new AnchoredPopup(activity2, popupMenu);
                this.popupMenu.dismissListener = new PopupDismissListener();

                AnchoredPopup.showAlignedDefault$default(this.popupMenu, v, 0, 0, null, 14);
            }
        } else {
            // With no entries the key is null, and getAppLinkForType(null) decides which link is
            // launched.
            final BroadcastSlot<Integer, String> item = CollectionsKt.firstOrNull(options);
            final Integer itemValue = item == null
                    ? null
                    : item.component1;

            launchAppLink(getAppLinkForType(itemValue));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // While the static ActionMenuView.isOpened flag is set, the popup is left open across
        // detach.
        if (!ActionMenuView.isOpened) {
            final AnchoredPopup m = popupMenu;
            if (m != null) {
                m.popupWindow.dismiss();
            }
        }
    }

    /**
     * Re-enables the button that bindView2 disabled before showing the popup.
     */
    public final class PopupDismissListener implements Dismissable.OnDismissListener {

        public PopupDismissListener() {
            Intrinsics.checkNotNullParameter(LiveWatchMenu.this, "this$0");
        }

        @Override
        public void onDismiss() {
            final ButtonView button = LiveWatchMenu.this.view;
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }
}
