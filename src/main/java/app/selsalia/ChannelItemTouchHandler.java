/*
 * Decides what a long press on a channel row does. Without a purchase, or with a purchase and a
 * channel marked visible, it opens the adapter's action menu and returns that call's result. With
 * a purchase and a channel whose visibility is false or unknown, it shows a channel-disabled
 * dialog and returns false. That dialog's click calls SelsaLiaAdapter.handleClick with the
 * original row view and position.
 */
package app.selsalia;

import android.view.View;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;

import actionmenu.ActionMenuListener;
import app.promo.ui.AdapterItem;
import app.dialog.DialogFactory;
import androidx.fragment.app.DialogFragment;
import app.fragment.ops.HostActivity;
import app.session5.SessionState;

import java.util.Objects;

public final class ChannelItemTouchHandler implements AdapterItem.LongPressPredicate<ISelsaLiaChannel> {
    public final SelsaLiaAdapter presenter;
    public final ActionMenuListener listener;

    public ChannelItemTouchHandler(SelsaLiaAdapter presenter, ActionMenuListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final boolean onItemLongPress(View view, int position, ISelsaLiaChannel item) {
        SelsaLiaAdapter adapter = presenter;
        ActionMenuListener listener = this.listener;
        ISelsaLiaChannel channel = item;
        Objects.requireNonNull(adapter);
        boolean result;
        if (SessionState.getInstance().isPurchased()) {
            Boolean bool = channel.isVisibleChannel();
            // The null check stops an unknown visibility from unboxing into a
            // NullPointerException, so null is handled like false.
            if (bool != null && bool) {
                result = adapter.showActionMenu(listener, view, channel);
            } else {
                // The adapter's context must be a HostActivity; any other context throws
                // ClassCastException here.
                HostActivity activity = (HostActivity) adapter.context;
                DialogFragment dialog = new DialogFactory().createChannelDisabledDialog(activity, clickedView -> SelsaLiaAdapter.handleClick(adapter, channel, view, position, activity, clickedView));
                adapter.dialogProvider.getValue().showIfNotShown("CHANNEL_DISABLED_IN_CHANNEL_LINE_DIALOG", activity.getHostFragmentManager(), dialog);
                result = false;
            }
        } else {
            result = adapter.showActionMenu(listener, view, channel);
        }
        return result;
    }
}
