/*
 * A menu icon view that sets the share label from a Koin-resolved StringCatalog as its content
 * description, right after the base constructor has sized, padded and loaded its icon. The catalog
 * sits behind a Lazy whose lambda is a ShareResourceDependencies bound to the default Koin root
 * scope.
 */
package com.ralrevex.horizon.ui.menu;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.orionandroid.R;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import app.metrics.StringCatalog;
import app.util2.AppUtils;

public final class ShareMenuItem extends OptionMenuItemView implements zg0.d_2 {
    private final Lazy resourceDependenciesDelegate;
    @Override
    public int getIconResId() {
        return R.drawable.ic_general_share;
    }

    public ShareMenuItem(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ShareMenuItem(Context context) {
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public ShareMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public ShareMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getKoin returns AppUtils.getDefaultKoin and touches no field, so it can run while this
        // constructor is still executing. The nulls select the unqualified binding.
        this.resourceDependenciesDelegate = AppUtils.lazyValue(new ShareResourceDependencies(this.getKoin().getRootScope(), null, null));
        // Order matters here: reading getResourceDependencies before the delegate is assigned
        // would dereference null.
        this.setContentDescription(this.getResourceDependencies().getAccessibilityStrings().getShareLabel());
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
