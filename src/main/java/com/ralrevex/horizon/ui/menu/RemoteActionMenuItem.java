/*
 * A menu icon view that resolves a StringCatalog from the default Koin root scope on construction
 * and uses it to set its content description to the remote-icon label. The catalog is held behind
 * a Lazy built from RemoteActionResourceDependencies and exposed through getResourceDependencies.
 */
package com.ralrevex.horizon.ui.menu;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.orionandroid.R;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.metrics.StringCatalog;
import app.util2.AppUtils;

public final class RemoteActionMenuItem extends OptionMenuItemView implements zg0.d_2 {
    private final Lazy resourceDependenciesDelegate;
    @Override
    public int getIconResId() {
        return R.drawable.selector_remote_control;
    }

    public RemoteActionMenuItem(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public RemoteActionMenuItem(Context context) {
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public RemoteActionMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public RemoteActionMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Null qualifier and parameters request the plain StringCatalog binding. getKoin uses no
        // field of this class, so it can run mid-construction.
        this.resourceDependenciesDelegate = AppUtils.lazyValue(new RemoteActionResourceDependencies(this.getKoin().getRootScope(), null, null));
        // Runs after the delegate is assigned, which this read depends on. It forces resolution
        // now, so a Koin failure escapes the constructor.
        this.setContentDescription(this.getResourceDependencies().getAccessibilityStrings().getRemoteIconLabel());
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getDefaultKoin();
    }

    public final StringCatalog getResourceDependencies() {
        return (StringCatalog)this.resourceDependenciesDelegate.getValue();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
