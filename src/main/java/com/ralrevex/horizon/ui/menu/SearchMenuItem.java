/*
 * A menu icon view that, once the base setup has applied its drawable, looks up a StringCatalog
 * from the default Koin root scope and sets the search-icon label as its content description. The
 * lookup goes through a Lazy wrapping SearchResourceDependencies, and getResourceDependencies
 * reads the catalog back through that Lazy.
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

public final class SearchMenuItem extends OptionMenuItemView implements zg0.d_2 {
    private final Lazy resourceDependenciesDelegate;
    @Override
    public int getIconResId() {
        return R.drawable.ic_general_search_with_tint;
    }

    public SearchMenuItem(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SearchMenuItem(Context context) {
        // Mask 6 defaults both attrs and defStyleAttr, ending at (context, null, 0).
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public SearchMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public SearchMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.resourceDependenciesDelegate = AppUtils.lazyValue(new SearchResourceDependencies(this.getKoin().getRootScope(), null, null));
        // Must follow the delegate assignment, since getResourceDependencies dereferences that
        // field. It also triggers the Koin lookup during construction rather than on a later first
        // use.
        this.setContentDescription(this.getResourceDependencies().getAccessibilityStrings().getSearchIconLabel());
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
