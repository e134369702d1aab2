/*
 * A menu icon view that also labels itself for accessibility. On construction it resolves a
 * StringCatalog from the default Koin root scope, sets the subtitles label as its content
 * description and attaches a ButtonRoleDelegate. The catalog stays reachable through
 * getResourceDependencies for later reads.
 */
package com.ralrevex.horizon.ui.menu;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.orionandroid.R;

import app.accessibility3.ButtonRoleDelegate;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import app.metrics.StringCatalog;
import app.util2.AppUtils;
import app.fragment.AppUtilsKt;

public final class LanguageMenuItemView extends OptionMenuItemView implements zg0.d_2 {
    private final Lazy resourceDependenciesDelegate;
    @Override
    public int getIconResId() {
        return R.drawable.ic_player_subtitles;
    }

    public LanguageMenuItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LanguageMenuItemView(Context context, AttributeSet attributeSet) {
        // Unlike the sibling views, this forwards straight to the three-argument constructor, so
        // attrs is kept and defStyleAttr becomes 0.
        this(context, attributeSet, 0);
    }

    public LanguageMenuItemView(Context context) {
        this(context, null, 0);
    }

    public LanguageMenuItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        resourceDependenciesDelegate = AppUtils.lazyValue(new LanguageResourceDependencies(getKoin().getRootScope(), null, null));
        // The delegate must be assigned above before this read, because getResourceDependencies
        // dereferences it. The read also forces the Koin lookup during construction, so a failed
        // resolution escapes the constructor.
        StringCatalog dependencies = getResourceDependencies();
        setContentDescription(dependencies.getAccessibilityStrings().getPlayerSubtitlesLabel());
        AppUtilsKt.applyAccessibilityDelegate(this, new ButtonRoleDelegate(null, 1));
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getDefaultKoin();
    }

    public final StringCatalog getResourceDependencies() {
        return (StringCatalog) resourceDependenciesDelegate.getValue();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
