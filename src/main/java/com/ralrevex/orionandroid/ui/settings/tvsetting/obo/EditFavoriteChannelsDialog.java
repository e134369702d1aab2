/*
 * Dialog for editing the active profile's favorite channels. onCreateDialog reads a serialized
 * IFavoriteChannelModel from the arguments, wires an EditFavoriteChannelsAdapter into the list and
 * fills it. Every selection change in the adapter reaches DialogSelectionStateListener, which
 * enables Save only at three or more selections and switches the header button between select-all
 * and deselect-all. Save merges the old favorite order with the adapter items, sends them for the
 * active profile id and dismisses.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting.obo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevex.horizon.ui.base.SizeLimitRecyclerView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IBackPressedDialog;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.extensions.util.ConvertUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.ui.settings.tvsetting.PauseOnScrollListener;
import com.ralrevex.orionandroid.utils.ProfileSubscriptionUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel.IFavoriteChannelItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

@SuppressWarnings("FieldCanBeLocal")
public class EditFavoriteChannelsDialog extends BaseDialogFragment
        implements IBackPressedDialog{

    private CharSequence deselectAllText;
    private CharSequence selectAllText;

    private EditFavoriteChannelsAdapter adapter;
    private TextView notEnoughMessageView;
    private List<IFavoriteChannelItem> favoriteChannels;

    /**
     * Resolved through Koin on the first getValue call; it supplies the profile used when saving.
     */
    private final Lazy<IActiveTeltaRelHolder> activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);

    public static EditFavoriteChannelsDialog newInstance(Bundle arguments) {
        EditFavoriteChannelsDialog dialog = new EditFavoriteChannelsDialog();
        // A missing bundle is replaced by an empty one, so setArguments always receives a Bundle.
        dialog.setArguments(arguments == null ? new Bundle() : arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (mDialogWindow != null) {
            mDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (mDecorationView != null) {
            Bundle bundle = getArguments();
            Context context = getContext();
            View decorationView = getDecorationView();
            // Setup runs only when the view, the context and the arguments are all present;
            // otherwise no adapter is created.
            if (decorationView != null && context != null && bundle != null) {
                Resources resources = context.getResources();
                deselectAllText = resources.getText(R.string.SAVED_CONTENT_DESELECT_ALL_BUTTON);
                selectAllText = resources.getText(R.string.SAVED_CONTENT_SELECT_ALL_BUTTON);

                IFavoriteChannelModel channelModel = (IFavoriteChannelModel) bundle.getSerializable("FAVORITE_CHANNEL_MODEL");

                SizeLimitRecyclerView channelsListView = decorationView.findViewById(R.id.size_limit_scrollable_view);
                channelsListView.setHasBottomContainer();
                channelsListView.setHasTopContainer();
                // The message view and the listener are in place before setChannelModel, because
                // updateItems inside it fires the listener, which writes to notEnoughMessageView.
                notEnoughMessageView = decorationView.findViewById(R.id.edit_favorite_channels_not_enough_message);

                adapter = new EditFavoriteChannelsAdapter(context);
                adapter.setSelectionStateListener(new DialogSelectionStateListener());
                channelsListView.setAdapter(adapter);
                channelsListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                channelsListView.addOnScrollListener(new PauseOnScrollListener());

                setChannelModel(channelModel);
                setHeaderCloseButton(new CloseClickListener());
                setTitle(getString(R.string.VP_FAVOURITE_CHANNELS));
                // setChannelModel has already filled the id set, so the button opens as select-all
                // only when no item is favorite.
                setHeaderActionButton(adapter.getSelectedItemsCount() == 0 ? selectAllText : deselectAllText, new SelectAllClickListener());

                setPositiveButton(getString(R.string.SAVE_STR), new SavePositiveClickListener());
            }
        }

        return dialog;
    }

    @Override
    public boolean backPressedBtn(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Closes once per press, on key release. It returns true for every key, so this handler
        // consumes all key events.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mDialogManager.closeDialog();
        }

        return true;
    }

    @Override
    public boolean isScrollable() {
        // The list scrolls only in the large configuration.
        return HorizonConfig.getInstance().isLarge();
    }

    final class SavePositiveClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // This works on a copy, so removeAll below changes only the copy and not the adapter's
            // list.
            List<IFavoriteChannelItem> modifiedItems = new ArrayList<>(adapter.getItems());

            List<IFavoriteChannelItem> newChannels = new ArrayList<>();
            // Old favorites that still appear among the adapter items, matched by equals, keep
            // their previous order at the front. removeAll then drops them from the copy, and
            // every remaining adapter item is appended in list order. Example: favorites [B, A]
            // and items [A, B, C] give [B, A, C].
            for (IFavoriteChannelItem next : favoriteChannels) {
                if (modifiedItems.contains(next)) {
                    newChannels.add(next);
                }
            }

            modifiedItems.removeAll(favoriteChannels);
            newChannels.addAll(modifiedItems);

            // The subscription flag depends only on whether the saved list has any entries.
            ProfileSubscriptionUtils.setSubscriptionApplied(activeProfileHolder.getValue(), !newChannels.isEmpty());

            // The request is queued with enqueue, and the dialog is dismissed at once without
            // waiting for a result.
            IViewModelFactory.IRalriTecModelFactory.Impl.get()
                    .updateFavoriteChannels(activeProfileHolder.getValue().getActiveProfileId(), ConvertUtil.convertList(newChannels, new FavoriteChannelItemConverter())).enqueue();

            dismiss();
        }
    }

    final class DialogSelectionStateListener implements EditFavoriteChannelsAdapter.SelectionStateListener {
        @Override
        public final void onSelectionChanged() {
            int selected = adapter.getSelectedItemsCount();
            // Save needs at least three selected ids: with 2 it stays disabled and the message
            // shows, with 3 it is enabled and the message hides.
            if (selected < 3) {
                disablePositiveButton();
                notEnoughMessageView.setVisibility(View.VISIBLE);
            } else {
                enablePositiveButton();
                notEnoughMessageView.setVisibility(View.GONE);
            }
            setHeaderActionButtonText(selected == 0 ? selectAllText : deselectAllText);
        }
    }

    final class SelectAllClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Toggles on the count: with nothing selected it selects every entitled channel, and
            // otherwise it clears every entitled one. The resulting update calls back into
            // DialogSelectionStateListener.
            if (adapter.getSelectedItemsCount() == 0) {
                adapter.selectAll();
            } else {
                adapter.unSelectAll();
            }
        }
    }

    final class CloseClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_edit_favorite_channels_new;
    }

    @Override
    public int getStyleId() {
        return R.style.EditFavoriteChannelsDialog;
    }

    /**
     * favoriteChannels is kept as the baseline order used on save, while the adapter shows the
     * full channel list from the model.
     */
    public void setChannelModel(IFavoriteChannelModel item) {
        this.favoriteChannels = item.getFavoriteChannels();
        adapter.updateItems(item.getChannels());
    }
}
