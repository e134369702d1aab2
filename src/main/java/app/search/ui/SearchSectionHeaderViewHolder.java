/*
 * View holder for a search section header: it shows the section title with an accessibility
 * heading description, optionally wraps the item width, and shows or hides a Show all button. The
 * width captured at inflation lets bind undo wrapping when a recycled holder is rebound, and the
 * button's listener and tag are set or cleared on each bind.
 */
package app.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;

import app.fragment.ViewFragmentKt;

import app.metrics.StringCatalog;

import di.inject.DependencyResolver;

public class SearchSectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView header;
    public final View item;
    public final ff0.c_2<StringCatalog> translationProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final TextView showAllButton;
    private final int originalItemWidth;

    public SearchSectionHeaderViewHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.view_search_section_header, viewGroup, false));
        this.header = (TextView) this.itemView.findViewById(R.id.header);
        this.showAllButton = (TextView) this.itemView.findViewById(R.id.show_all_button);
        this.item = this.itemView.findViewById(R.id.item);
        // Read once from the inflated params, before bind can change them.
        this.originalItemWidth = this.item.getLayoutParams().width;
    }

    public void bind(CharSequence charSequence, boolean showAll, View.OnClickListener onClickListener, boolean wrapWidth) {
        ViewFragmentKt.setVisible(this.item);
        if (wrapWidth) {
            ViewGroup.LayoutParams layoutParams = this.item.getLayoutParams();
            // The width becomes wrap-content. When wrapWidth is false, the inflated width is
            // restored so a recycled holder does not keep it.
            layoutParams.width = -2;
            this.item.setLayoutParams(layoutParams);
            AppUtilsKt.markNoHideDescendants(this.itemView);
        } else if (this.item.getLayoutParams().width != this.originalItemWidth) {
            ViewGroup.LayoutParams restoredParams = this.item.getLayoutParams();
            restoredParams.width = this.originalItemWidth;
            this.item.setLayoutParams(restoredParams);
        }
        this.header.setText(charSequence);
        // charSequence must be non-null, as toString is called on it for the heading description.
        this.header.setContentDescription(this.translationProvider.getValue().getAccessibilityStrings().getHeadingText(charSequence.toString()));
        TextView textView = this.showAllButton;
        // The layout may lack the button, so a null button is skipped; otherwise, without showAll,
        // its listener is cleared and it is hidden.
        if (textView == null || !showAll) {
            TextView hiddenButton = this.showAllButton;
            if (hiddenButton != null) {
                hiddenButton.setOnClickListener(null);
                ViewFragmentKt.hide(this.showAllButton);
                return;
            }
            return;
        }
        ViewFragmentKt.setVisible(textView);
        this.showAllButton.setOnClickListener(onClickListener);
        // The title is stored as the button's tag, where the click listener can read it from the
        // view.
        this.showAllButton.setTag(charSequence);
    }
}
