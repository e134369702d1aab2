package com.ralrevex.horizon.ui.search.garriNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

/**
 * One search suggestion list of the search screen (recent or popular searches): a clear-all
 * action above a vertical list. itemConfig is the row layout the list's adapter inflates. The
 * list itself is the view that takes accessibility focus (focusView).
 */
public class SearchesDefaultView extends LinearLayout {
    public final int itemConfig = R.layout.item_think_analytics_default_searches;
    public final TextView clearAllView;
    public final RecyclerView recyclerView;
    public final View focusView;
    public RecyclerView.Adapter<?> adapter;

    public SearchesDefaultView(Context context) {
        this(context, null);
    }

    public SearchesDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        clearAllView = new TextView(context);
        clearAllView.setText(R.string.CLEAR);
        // Hidden until a clear-all listener is set (popular searches have none).
        clearAllView.setVisibility(GONE);
        addView(clearAllView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        focusView = recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setOnClearAllClickListener(View.OnClickListener listener) {
        clearAllView.setOnClickListener(listener);
        clearAllView.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
