/*
 * Manages one channel picker: a title, a logo, an out-of-home icon, and a container that opens a
 * popup list of channels. bind shows a channel quietly and marks it in the menu. selectChannel,
 * reached from a popup choice through ChannelPickerListener, also informs the EPG host, which
 * moves its list to that index. Both read from channels and ignore indices outside it, and the
 * logo loads asynchronously, shown or hidden by BitmapLoadHandler and ImageErrorHandler.
 */
package app.tvguide;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.metrics.StringCatalog;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import epg.EpgRecyclerFragment;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.ChannelPopupMenu;

import java.util.ArrayList;
import java.util.List;

public class ChannelViewHolder {
    public final Context context;
    public boolean highlighted;
    public final ImageView logo;
    /**
     * Catalog provider, read through getValue() each time the accessibility text is rebuilt.
     */
    public final ff0.c_2<StringCatalog> localization = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ChannelPopupMenu picker;
    public final TextView title;
    public final AppCompatImageView outOfHomeIcon;
    public final LinearLayout container;
    public final ChannelListener listener;
    public final ChannelPickerListener pickerListener;
    /**
     * Source list for bind and selectChannel; it is empty at construction, so both do nothing
     * until it is filled.
     */
    public List<ChannelItem> channels;
    public final AnchoredPopup dialog;
    /**
     * Last channel shown by bind or selectChannel; null until one of them receives a valid index.
     */
    public ChannelItem selectedItem;

    public interface ChannelListener {
    }

    public ChannelViewHolder(Context context, TextView textView, ImageView imageView, AppCompatImageView appCompatImageView, LinearLayout linearLayout, ChannelListener channelListener) {
        this.context = context;
        this.title = textView;
        this.logo = imageView;
        this.outOfHomeIcon = appCompatImageView;
        this.container = linearLayout;
        this.listener = channelListener;
        this.channels = new ArrayList<>();
        this.picker = new ChannelPopupMenu(context);
        // The popup hosts the picker menu, and ChannelPickerListener closes it after each choice.
        this.dialog = new AnchoredPopup(context, this.picker);
        this.pickerListener = new ChannelPickerListener();
    }

    /**
     * Shows channels[i] and, when listener is set, tells the EPG host. When z is true the pick is
     * also reported to the host's adapter with the last sync time and index 0. Position, scroll
     * and prefetch are updated either way.
     */
    public final void selectChannel(int i, boolean z) {
        // For example, with three channels, i = 3 or i = -1 returns at once and keeps the previous
        // selection and views.
        if (i < 0 || this.channels.size() <= i) {
            return;
        }
        ChannelItem channelItem = this.channels.get(i);
        this.selectedItem = channelItem;
        if (channelItem.getOutOfHomeEnabled()) {
            ViewFragmentKt.setVisible(this.outOfHomeIcon);
        } else {
            ViewFragmentKt.setGone(this.outOfHomeIcon);
        }
        loadLogo(this.selectedItem);
        this.title.setText(this.selectedItem.getChannelTitle());
        ChannelListener channelListener = this.listener;
        if (channelListener != null) {
            ChannelItem item = this.selectedItem;
            // A non-null listener must be the channel selection host (EpgRecyclerFragment), or this cast throws.
            EpgRecyclerFragment host = (EpgRecyclerFragment) channelListener;
            // Only a pick made by the user is reported further
            if (z) {
                host.adapter.onChannelSelected(host.clockService.getValue().getLastSyncTime(), item, 0);
            }
            host.selectedChannelPosition = i;
            host.recyclerView.scrollToPosition(i);
            host.prefetchAroundVisible();
        }
        // Runs after the title is set, because the description is read from the title text.
        updateAccessibility();
    }

    /**
     * Rebuilds the container's spoken description from the current title and installs a new
     * delegate. The delegate announces the container as a button whose click action is labelled
     * with the SR_LIST_DOUBLE_OPEN string.
     */
    public final void updateAccessibility() {
        StringCatalog.CatalogText texts = this.localization.getValue().getTexts();
        this.container.setContentDescription(texts.pickerContentDescription(this.title.getText().toString()));
        this.container.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                AccessibilityNodeInfo.AccessibilityAction accessibilityAction = new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), ChannelViewHolder.this.context.getResources().getString(R.string.SR_LIST_DOUBLE_OPEN));
                accessibilityNodeInfo.setClassName(Button.class.getName());
                accessibilityNodeInfo.addAction(accessibilityAction);
            }
        });
    }

    /**
     * Like selectChannel but without notifying anyone; unlike selectChannel, it also marks the
     * channel in the picker menu.
     */
    public void bind(int i) {
        if (i < 0 || this.channels.size() <= i) {
            return;
        }
        ChannelItem channelItem = this.channels.get(i);
        this.selectedItem = channelItem;
        this.title.setText(channelItem.getChannelTitle());
        loadLogo(channelItem);
        // indexOf returns the first equal item, so with duplicate channels the marked row can
        // differ from i.
        this.picker.setSelected(this.channels.indexOf(channelItem));
        if (this.selectedItem.getOutOfHomeEnabled()) {
            ViewFragmentKt.setVisible(this.outOfHomeIcon);
        } else {
            ViewFragmentKt.setGone(this.outOfHomeIcon);
        }
        updateAccessibility();
    }

    /**
     * Requests the channel's home logo into logo with cross-fade and HTTP disk caching; the two
     * handlers make the view visible on success and gone on failure.
     */
    public final void loadLogo(ChannelItem channelItem) {
        ImageLoader with2 = ImageLoader.from(this.context);
        with2.load2(channelItem.getHomeChannelLogo());
        with2.crossFade2();
        with2.setCacheStrategy(DiskCacheStrategy.HTTP);
        with2.setBitmapListener(new BitmapLoadHandler(this));
        with2.setErrorListener(new ImageErrorHandler(this));
        with2.into(this.logo);
    }

    public class ChannelPickerListener implements KeyedCallback {
        private ChannelPickerListener() {
        }

        @Override
        public void accept(Object obj, String str) {
            // The key is an Integer row index, and -1 means no row was chosen. Any other value
            // counts as a user pick, so z is true.
            int intValue = ((Integer) obj).intValue();
            if (intValue != -1) {
                ChannelViewHolder.this.selectChannel(intValue, true);
            }
            // Also runs for -1, so the popup closes after every callback.
            ChannelViewHolder.this.dialog.popupWindow.dismiss();
        }
    }
}
