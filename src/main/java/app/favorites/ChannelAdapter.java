/*
 * RecyclerView adapter for the edit-favourites list that binds each channel row with a like
 * toggle, keeps the set of checked channel ids and reports selection changes to the owning dialog.
 * setChannels and every toggle of a row's button update selectedChannels, then call
 * updateSelectionButtons. That method reaches into EditFavoriteChannelsDialog through its
 * EmptyAdapterListener to enable the save button, show the not-enough message and relabel the
 * header action. A toggle also replaces the stored item with an updated copy, refreshes the row's
 * accessibility delegate and announces the change.
 */
package app.favorites;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.accessibility3.NonInteractiveDelegate;
import app.accessibility3.ViewAccessibilityDelegate;
import app.errors.text.AppUtils;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.playback.ViewUtils;

import com.ralrevex.horizon.ui.base.HznToggleButton;
import com.ralrevex.orionandroid.R;

import favorites.FavoriteChannelItem;
import functional.Lazy;
import di.inject.DependencyResolver;
import settings.SettingsProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChannelAdapter extends FavoriteChannelsAdapter {
    /**
     * Ids of the checked channels; as a set it ignores duplicate ids, so each id counts once in
     * getSelectedCount.
     */
    public final Collection<String> selectedChannels = new CopyOnWriteArraySet<>();
    /**
     * Null until the dialog sets it; while null, updateSelectionButtons does nothing.
     */
    public ChannelAdapter.AdapterListener selectionListener;
    public final Lazy<SettingsProvider> deviceSettings = DependencyResolver.inject(SettingsProvider.class, null, null, 6);

    public interface AdapterListener {
    }

    public ChannelAdapter(Context context) {
        // Starts with no channels; rows appear only after setChannels.
        super(context, Collections.emptyList(), null);
    }

    /**
     * Entitled channels get an actionable delegate labelled "exclude from" or "add to" favourites,
     * depending on the item's current favourite flag; channels without entitlement get a
     * non-interactive delegate with the unsubscribed label.
     */
    public final void updateItemAccessibility(View view, FavoriteChannelItem channelItem) {
        androidx.core.view.AccessibilityDelegateCompat viewAccessibilityDelegate;

        if(channelItem.isEntitled) {
            String description = channelItem.isFavorite ? texts.getExcludeFromFavouriteLabel() : texts.getAddToFavouriteLabel();
            viewAccessibilityDelegate = new ViewAccessibilityDelegate(description);
        } else {
            String description = texts.getChannelUnsubscribedLabel();
            viewAccessibilityDelegate = new NonInteractiveDelegate(description);
        }

        AppUtilsKt.applyAccessibilityDelegate(view, viewAccessibilityDelegate);
    }

    public final void updateSelectionButtons() {
        AdapterListener adapterListener = this.selectionListener;
        if(adapterListener != null) {
            getSelectedCount();

            // The listener must be an EditFavoriteChannelsDialog.EmptyAdapterListener, or this
            // cast throws ClassCastException; the dialog's emptyView must also be set, since it is
            // used without a null check.
            EditFavoriteChannelsDialog.EmptyAdapterListener listener = (EditFavoriteChannelsDialog.EmptyAdapterListener) adapterListener;
            EditFavoriteChannelsDialog dialog = listener.dialog;

            int selectedCount = dialog.adapter.getSelectedCount();
            // the agree button stays disabled while fewer than three channels are selected
            if(selectedCount < 3) {
                View agreeButton = listener.dialog.mContinueButton;
                if(agreeButton != null) {
                    agreeButton.setEnabled(false);
                }

                listener.dialog.emptyView.setVisibility(View.VISIBLE);
            } else {
                View agreeButton = listener.dialog.mContinueButton;
                if(agreeButton != null) {
                    agreeButton.setEnabled(true);
                }

                listener.dialog.emptyView.setVisibility(View.GONE);
            }

            // With 0 selected the header offers "select all"; with 1 or more it offers "deselect
            // all".
            CharSequence headerActionText = selectedCount == 0 ? dialog.selectAllText : dialog.deselectAllText;
            TextView headerActionView = dialog.headerActionView;
            if(headerActionView != null) {
                ViewUtils.setTextOrHide(headerActionView, headerActionText, headerActionView);
            }
        }
    }

    @Override
    public void bindChannel(ChannelViewHolder channelViewHolder, FavoriteChannelItem item) {
        super.bindChannel(channelViewHolder, item);

        View itemView = channelViewHolder.itemView;
        HznToggleButton likeButton = channelViewHolder.likeButton;

        // The row's content description is the channel-name text built from the item title, so
        // screen readers read the name for the whole row.
        itemView.setContentDescription(texts.getChannelNameText(item.title));

        ViewFragmentKt.setGone(channelViewHolder.optionalView);

        // Only entitled channels show the like button, checked to match the item's favourite flag;
        // for the rest it is hidden.
        boolean entitled = item.isEntitled;
        if(entitled) {
            boolean favorite = item.isFavorite;

            ViewFragmentKt.setVisible(likeButton);
            likeButton.setCheckedState(favorite, false);
        } else {
            ViewFragmentKt.setGone(likeButton);
        }

        updateItemAccessibility(itemView, item);

        // With a screen reader on, activating an entitled row flips its like button, and rows for
        // other channels get no click action. With it off, no row click listener is set here.
        boolean xboxMode = deviceSettings.getValue().isScreenReaderEnabled();
        if(xboxMode) {
            if(entitled) {
                itemView.setOnClickListener(new ToggleClickListener(likeButton));
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        ChannelViewHolder channelViewHolder = new ChannelViewHolder(inflater.inflate(R.layout.adapter_item_tv_settings_channel, parent, false));
        // One listener is attached per holder when it is created; it looks up the holder's
        // position at event time, so it stays correct after the holder is rebound to another item.
        channelViewHolder.likeButton.setOnCheckedChangeListener(new CheckedChangeListener(channelViewHolder));
        return channelViewHolder;
    }

    @Override
    public void setChannels(Collection<FavoriteChannelItem> channels) {
        super.setChannels(channels);

        // The selection is rebuilt from scratch on each call: only items flagged favourite in the
        // new list end up selected.
        this.selectedChannels.clear();
        for(FavoriteChannelItem channelItem : channels) {
            if(channelItem.isFavorite) {
                this.selectedChannels.add(channelItem.id);
            }
        }

        // Refreshes the dialog's save button, not-enough message and header action for the new
        // count.
        updateSelectionButtons();
    }

    public int getSelectedCount() {
        return this.selectedChannels.size();
    }

    /**
     * Handles the like button of one row; it runs for user taps and for row clicks routed through
     * ToggleClickListener.
     */
    public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        public final ChannelViewHolder holder;

        public CheckedChangeListener(ChannelViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int viewHolderPosition = this.holder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION: the row is no longer bound to an item.
            if(viewHolderPosition == -1) {
                return;
            }

            List<FavoriteChannelItem> channels = ChannelAdapter.this.items;

            // Replaces the stored item with a copy that carries the new checked state, so later
            // reads of items (for example on save) see the change.
            channels.set(viewHolderPosition, AppUtils.copyWithStatus(channels.get(viewHolderPosition), isChecked));

            // Re-read after the replacement so the accessibility labels below are chosen from the
            // updated copy, not the stale item.
            FavoriteChannelItem channelItem = channels.get(viewHolderPosition);

            String channelTitle = channelItem.title;
            String channelId = channelItem.id;

            String message;
            if(isChecked) {
                ChannelAdapter.this.selectedChannels.add(channelId);
                message = ChannelAdapter.this.texts.getChannelSelectTraitText(channelTitle);
            } else {
                ChannelAdapter.this.selectedChannels.remove(channelId);
                message = ChannelAdapter.this.texts.getChannelUnselectLabel(channelTitle);
            }

            // Runs after the set is updated, so the count it reads already includes this toggle.
            ChannelAdapter.this.updateSelectionButtons();

            ChannelAdapter.this.updateItemAccessibility(holder.itemView, channelItem);

            buttonView.announceForAccessibility(message);
        }
    }
}
