/*
 * Displays SelectableData wrappers around ListItem values as menu headers, selectable menu rows
 * and progress rows in a RecyclerView. getItemViewType returns a layout resource id per item kind,
 * onCreateViewHolder inflates that same layout and binds its required views by hand, and
 * onBindViewHolder fills in text, selection state and icon. Clicks on a menu row reach
 * ItemViewHolder.onItemClicked through MenuItemClickListener, which reports the item's id to
 * listener and then calls onSelectionDone. List changes are diffed with MenuDiffCallback.
 */
package ui.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

import functional.j;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import viewholders.HeaderViews;
import viewholders.ItemViews;
import viewholders.ProgressViews;

import app.events4.IntCallback;

import ui.model.IconSource;
import ui.model.ListItem;
import ui.model.TextSpec;

import selection.SelectableData;

public final class MenuAdapter extends ListAdapter<SelectableData<ListItem>, RecyclerView.ViewHolder> {
    /**
     * Receives the id of a clicked menu row; when null, a click only triggers onSelectionDone.
     */
    public IntCallback listener;
    /**
     * Runs after listener on each handled click; when null it is skipped.
     */
    public Function0<j> onSelectionDone;

    public MenuAdapter() {
        super(new MenuAdapter.MenuDiffCallback());
    }

    /**
     * Turns a TextSpec into display text: a Res looks up its string id in the given context, a
     * PlainText returns its text as is, and any other subtype throws NoWhenBranchMatchedException.
     */
    public static final String resolveText(MenuAdapter adapter, TextSpec text, Context context) {
        if (text instanceof TextSpec.Res) {
            return context.getString(((TextSpec.Res) text).textResId);
        } else if (text instanceof TextSpec.PlainText) {
            return ((TextSpec.PlainText) text).text;
        } else throw new NoWhenBranchMatchedException();
    }

    /**
     * Holds the bound views of one menu row and installs its click listener once at creation, so a
     * recycled holder keeps its listener and finds the current item only at click time.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemViews binding;

        public ItemViewHolder(ItemViews binding) {
            super(binding.layout);
            rf0.Intrinsics.C(MenuAdapter.this, "this$0");
            rf0.Intrinsics.C(binding, "binding");

            this.binding = binding;
            this.binding.layout.setOnClickListener(new MenuItemClickListener(MenuAdapter.this, this));
        }

        public static final void onItemClicked(MenuAdapter adapter, ItemViewHolder holder) {
            rf0.Intrinsics.C(adapter, "this$0");
            rf0.Intrinsics.C(holder, "this$1");
            // The position is read at click time; NO_POSITION, seen for example when the row has
            // been removed and layout has not caught up, ends the click with no callbacks.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The cast relies on an ItemViewHolder only ever showing a ListItem.Menu, which holds
            // because only the menu layout creates one.
            ListItem.Menu item = (ListItem.Menu) ((SelectableData) adapter.getItem(position)).data;
            IntCallback listener = adapter.listener;
            // listener runs before onSelectionDone, so it sees the chosen id before the
            // selection-done step.
            if (listener != null) listener.onSelected(item.id);

            Function0<j> onSelectionDone = adapter.onSelectionDone;
            if (onSelectionDone != null) onSelectionDone.invoke();
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final HeaderViews binding;

        public HeaderViewHolder(final HeaderViews binding) {
            super(binding.layout);
            rf0.Intrinsics.C(MenuAdapter.this, "this$0");
            rf0.Intrinsics.C(binding, "binding");
            this.binding = binding;
        }
    }

    /**
     * Keeps no binding, since onBindViewHolder sets nothing on progress rows.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(final ProgressViews binding) {
            super(binding.layout);
            rf0.Intrinsics.C(MenuAdapter.this, "this$0");
            rf0.Intrinsics.C(binding, "binding");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rf0.Intrinsics.C(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        // viewType is the layout id from getItemViewType, so each branch inflates exactly that
        // layout, without attaching it to parent because RecyclerView adds it itself.
        if (viewType == R.layout.adapter_item_menu_header) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            rf0.Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
            View view = inflater.inflate(R.layout.adapter_item_menu_header, parent, false);
            TextView menuHeader = (TextView) view.findViewById(R.id.menuHeader);
            // A layout lacking the required view fails at once, with the resource name of the
            // missing id in the message.
            if (menuHeader == null) {
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(R.id.menuHeader));
                throw new NullPointerException(message);
            }
            HeaderViews binding = new HeaderViews((FrameLayout) view, menuHeader);
            rf0.Intrinsics.checkNotNullExpressionValue(binding, "inflate(parent.inflater(), parent, false)");
            viewHolder = new HeaderViewHolder(binding);
        } else if (viewType == R.layout.adapter_item_menu) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            rf0.Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
            View view = inflater.inflate(R.layout.adapter_item_menu, parent, false);
            // missingId tracks which lookup failed: it starts at iconMenu and moves to textMenu
            // once the icon is found, so the message names the first absent view. Example: icon
            // present and text missing gives the textMenu name.
            int missingId = R.id.iconMenu;
            ImageView iconMenu = (ImageView) view.findViewById(R.id.iconMenu);
            if (iconMenu != null) {
                missingId = R.id.textMenu;
                TextView textMenu = (TextView) view.findViewById(R.id.textMenu);
                if (textMenu != null) {
                    ItemViews binding = new ItemViews((LinearLayout) view, iconMenu, textMenu);
                    rf0.Intrinsics.checkNotNullExpressionValue(binding, "inflate(parent.inflater(), parent, false)");
                    // This branch returns directly, so falling out of the nested checks always
                    // means a view was missing.
                    return new ItemViewHolder(binding);
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        } else if (viewType == R.layout.adapter_item_menu_progress) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            rf0.Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
            View view = inflater.inflate(R.layout.adapter_item_menu_progress, parent, false);
            AccessibilityProgressBar progressView = (AccessibilityProgressBar) view.findViewById(R.id.progressView);
            if (progressView == null) {
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(R.id.progressView));
                throw new NullPointerException(message);
            }
            ProgressViews binding = new ProgressViews((FrameLayout) view, progressView);
            rf0.Intrinsics.checkNotNullExpressionValue(binding, "inflate(parent.inflater(), parent, false)");
            viewHolder = new ProgressViewHolder(binding);
        } else throw new UnsupportedOperationException();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rf0.Intrinsics.C(holder, "holder");
        // getItem reads the current list, so binding reflects the most recently submitted data.
        SelectableData item = getItem(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            ListItem.Header header = (ListItem.Header) item.data;
            rf0.Intrinsics.C(header, "item");
            TextView textView = headerHolder.binding.text;
            TextSpec text = header.text;
            Context context = headerHolder.itemView.getContext();
            rf0.Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            textView.setText(resolveText(MenuAdapter.this, text, context));
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            rf0.Intrinsics.checkNotNullExpressionValue(item, "item");
            rf0.Intrinsics.C(item, "item");
            ItemViews binding = itemHolder.binding;
            // The selected state comes from the SelectableData wrapper rather than the ListItem,
            // and setSelected applies it to the whole row view.
            itemHolder.itemView.setSelected(item.selected);
            ListItem.Menu menuItem = (ListItem.Menu) item.data;
            TextView textView = binding.text;
            TextSpec text = menuItem.text;
            Context context = itemHolder.itemView.getContext();
            rf0.Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            textView.setText(resolveText(MenuAdapter.this, text, context));
            IconSource icon = menuItem.icon;
            // GONE removes the icon from layout, unlike INVISIBLE; visibility is set in both
            // branches because holders are recycled between rows with and without icons, and it is
            // changed only when it differs.
            if (icon == null) {
                View hiddenIcon = binding.image;
                rf0.Intrinsics.checkNotNullExpressionValue(hiddenIcon, "iconMenu");
                if (hiddenIcon.getVisibility() != View.GONE) {
                    hiddenIcon.setVisibility(View.GONE);
                }
            } else {
                View shownIcon = binding.image;
                rf0.Intrinsics.checkNotNullExpressionValue(shownIcon, "iconMenu");
                if (shownIcon.getVisibility() != View.VISIBLE) {
                    shownIcon.setVisibility(View.VISIBLE);
                }

                ImageView imageView = binding.image;
                Context iconContext = itemHolder.itemView.getContext();
                rf0.Intrinsics.checkNotNullExpressionValue(iconContext, "itemView.context");
                Drawable drawable;
                // Only IconRes and IconDrawable are handled; any other IconSource throws.
                if (icon instanceof IconSource.IconRes) {
                    drawable = ContextCompat.getDrawable(iconContext, 0);
                } else {
                    if (!(icon instanceof IconSource.IconDrawable)) throw new NoWhenBranchMatchedException();

                    drawable = null;
                }

                imageView.setImageDrawable(drawable);
            }
        } else {
            boolean isProgress = holder instanceof ProgressViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type; a Divider item is shown with the progress
        // layout, and an unknown ListItem subtype throws.
        ListItem item = getItem(position).data;
        int layoutResId;
        if (item instanceof ListItem.Header) layoutResId = R.layout.adapter_item_menu_header;
        else if (item instanceof ListItem.Menu) layoutResId = R.layout.adapter_item_menu;
        else if (item instanceof ListItem.Divider) layoutResId = R.layout.adapter_item_menu_progress;
        else throw new NoWhenBranchMatchedException();

        return layoutResId;
    }

    /**
     * Both checks compare the whole SelectableData with equality, so any difference its equals
     * detects makes the items count as different, and DiffUtil reports a removal plus an insertion
     * rather than an in-place change.
     */
    public static final class MenuDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(Object oldObject, Object newObject) {
            SelectableData oldItem = (SelectableData) oldObject;
            SelectableData newItem = (SelectableData) newObject;
            rf0.Intrinsics.C(oldItem, "oldItem");
            rf0.Intrinsics.C(newItem, "newItem");
            return rf0.Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            SelectableData oldItem = (SelectableData) oldObject;
            SelectableData newItem = (SelectableData) newObject;
            rf0.Intrinsics.C(oldItem, "oldItem");
            rf0.Intrinsics.C(newItem, "newItem");
            return rf0.Intrinsics.areEqual(oldItem, newItem);
        }
    }
}
