/*
 * Shows either the recent-searches section or the popular-searches section: a header, a divider
 * and an embedded vertical list. Each bind call resizes the container, shows or hides it depending
 * on whether the list is empty, sets the header, and installs a new adapter and layout manager on
 * the inner RecyclerView. Only bindRecent shows the clear-history button, which the constructor
 * hides.
 */
package com.ralrevex.orionandroid.ui.search.holders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.ui.search.adapters.PopularAdapter;
import com.ralrevex.orionandroid.ui.search.adapters.RecentAdapter;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.Collection;
import java.util.List;

public class RecentAndPopularViewHolder extends RecyclerView.ViewHolder {
    private final RecyclerView recyclerView;
    private final TextView header;
    private final View divider;
    private final View recentContainer;
    private final AppCompatTextView clearHistoryButton;
    /**
     * Width mode passed in by the caller; the value 2 selects the single-width layout on large
     * configurations.
     */
    private final int layoutType;
    private final Context context;

    public RecentAndPopularViewHolder(View v, Context context, int type) {
        super(v);
        this.context = context;
        clearHistoryButton = v.findViewById(R.id.clear_search_history);
        recyclerView = v.findViewById(R.id.embedded_recent_and_popular_recycler_view);
        header = v.findViewById(R.id.header);
        divider = v.findViewById(R.id.divider);
        recentContainer = v.findViewById(R.id.recent_container);
        layoutType = type;
        updateLayoutWidth();
        UiUtil.setVisibility(clearHistoryButton, View.GONE);
    }

    /**
     * Centers the header only when showInVR is set on a large configuration; bindRecent later
     * overrides the gravity again.
     */
    private void setHeaderText(final CharSequence text, final boolean showInVR) {
        if (showInVR && HorizonConfig.getInstance().isLarge()) {
            header.setGravity(Gravity.CENTER);
        }
        UiUtil.setVisibility(divider, View.VISIBLE);
        UiUtil.setTextOrHide(header, text);
    }

    /**
     * On large configurations, the container is one recent-section width for layoutType 2 and
     * twice that otherwise. For example, a 300px dimension gives 300px or 600px. Otherwise the
     * container fills the parent width.
     */
    private void updateLayoutWidth() {
        ViewGroup.LayoutParams recentContainerParams = recentContainer.getLayoutParams();
        if (HorizonConfig.getInstance().isLarge()) {
            int recentWidth = (int) context.getResources().getDimension(R.dimen.search_tablet_width_recent_section);
            if (layoutType == 2) {
                recentContainerParams.width = recentWidth;
            }else {
                recentContainerParams.width = 2 * recentWidth;
            }
        } else {
            recentContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        recentContainer.setLayoutParams(recentContainerParams);
    }

    /**
     * An empty list hides the whole section and returns before the inner list is made visible.
     */
    private void updateSectionVisibility(@NonNull Collection<SearchItem> list, @NonNull View sectionHeader) {
        if (list.isEmpty()) {
            UiUtil.setVisibility(sectionHeader, View.GONE);
            return;
        }
        UiUtil.setVisibility(sectionHeader, View.VISIBLE);
        UiUtil.setVisibility(recyclerView, View.VISIBLE);
    }

    public void bindRecent(final List<SearchItem> entries,
                           final View.OnClickListener searchItemListener,
                           final View.OnClickListener removeItemListener,
                           final View.OnClickListener clearHistoryListener, boolean showInVR) {
        updateLayoutWidth();
        updateSectionVisibility(entries, recentContainer);
        setHeaderText(context.getString(R.string.SEARCH_RECENT), showInVR);
        if (HorizonConfig.getInstance().isLarge() && header != null) {
            int gravity = showInVR ? Gravity.CENTER : Gravity.RIGHT;
            header.setGravity(gravity);
        }
        if (clearHistoryButton != null) {
            UiUtil.setVisibility(clearHistoryButton, View.VISIBLE);
            clearHistoryButton.setOnClickListener(clearHistoryListener);
        }
        // A new adapter and layout manager are created on every bind, so nothing from the previous
        // list remains.
        recyclerView.setAdapter(new RecentAdapter(entries, searchItemListener, removeItemListener, context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public void bindPopular(final List<SearchItem> entries,
                            final View.OnClickListener onClickListener, boolean showInVR) {
        updateLayoutWidth();
        updateSectionVisibility(entries, recentContainer);
        setHeaderText(context.getString(R.string.SEARCH_POPULAR), showInVR);
        recyclerView.setAdapter(new PopularAdapter(entries, onClickListener, context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }
}
