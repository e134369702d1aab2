/*
 * Popup menu view that inflates its layout into itself, shows a vertical list through a
 * CompositeAdapter, and labels itself for accessibility with the menu button text from a
 * StringCatalog obtained through Koin. Items arrive later through setData, which hands them to the
 * adapter.
 */
package com.ralrevex.orionandroid.popupmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.accessibility3.ViewAccessibilityDelegate;
import app.metrics.StringCatalog;
import app.fragment.AppUtilsKt;
import app.listing.adapter.CompositeAdapter;
import app.listing.adapter.ListItemBuilder;

import kotlin.Lazy;

import koin.scope.d_2;

/**
 * View with {@link RecyclerView} as subview to display a popup menu.
 */
public final class BasePopupView extends FrameLayout implements d_2 {

    public final Lazy resourceDependenciesLazy;
    public final CompositeAdapter adapter = new CompositeAdapter();

    public BasePopupView(@NonNull Context context) {
        this(context, null, 0);
    }

    public BasePopupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ih0.a rootScope = getKoin().I;
        // The lazy must be assigned before the accessibility delegate below is built, since
        // getResourceDependecies reads it; that read means StringCatalog is resolved while the
        // view is still being constructed.
        this.resourceDependenciesLazy = nc0.a.k1(new ResourceDependenciesResolver(rootScope, null, null));

        inflate(context, R.layout.view_base_popup_view, this);

        RecyclerView recyclerView = findViewById(R.id.popupRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        AppUtilsKt.applyAccessibilityDelegate(this, new ViewAccessibilityDelegate(getResourceDependecies().getAccessibilityStrings().getButtonMenuLabel(), null, null, 6));
    }

    private StringCatalog getResourceDependecies() {
        return (StringCatalog) resourceDependenciesLazy.getValue();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public void setData(@NonNull ListItemBuilder itemList) {
        adapter.setItems2(itemList);
    }
}
