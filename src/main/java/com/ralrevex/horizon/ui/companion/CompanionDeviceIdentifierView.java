/*
 * Shows a companion device's name, type, icon and a drop-down picker arrow in a horizontal row.
 * bindIdentifier loads both drawables, tints the arrow, resets both texts to the primary colour
 * and sets the content description. That description comes from a StringCatalog resolved lazily
 * from the Koin root scope on first use. setTextColors can recolour both texts later, and
 * primaryColor and secondaryColor are fixed at construction.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.drawable.ResourceDrawables;
import app.fragment.ViewFragmentKt;
import app.metrics.StringCatalog;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

import kotlin.Lazy;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

public final class CompanionDeviceIdentifierView extends InflateLinearLayout implements KoinComponent {
    /**
     * The StringCatalog is resolved through ResourceDependenciesProvider on the first getValue
     * call, not at construction. The root scope itself is fetched while the field is initialised.
     */
    public final Lazy resourceDependencies$delegate = AppUtils.lazyValue(new ResourceDependenciesProvider(getKoin().getRootScope(), null, null));
    public int primaryColor;
    public int secondaryColor;

    private final StringCatalog getResourceDependencies() {
        return (StringCatalog) this.resourceDependencies$delegate.getValue();
    }

    public CompanionDeviceIdentifierView(Context context) {
        // Both shorter constructors delegate to the three-argument one, with null attributes where
        // none are given and a style of 0.
        this(context, null, 0);
    }

    public CompanionDeviceIdentifierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanionDeviceIdentifierView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.primaryColor = ViewFragmentKt.getPixelSize(this, R.color.Moonlight);
        this.secondaryColor = ViewFragmentKt.getPixelSize(this, R.color.Interaction);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_companion_device_identifier;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // 0 is LinearLayout.HORIZONTAL, so the children are laid out in a row.
        setOrientation(0);
    }

    public final void bindIdentifier(String name, String type, int idResId) {
        Context context = getContext();
        // idResId must be a drawable resource; a null result leaves the icon view's current image
        // unchanged.
        Drawable loadDrawable = ResourceDrawables.loadDrawable(context, idResId);
        Context context2 = getContext();
        Drawable loadDrawable2 = ResourceDrawables.loadDrawable(context2, R.drawable.ic_arrow_drop_down_companion_device);
        if (loadDrawable2 != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            loadDrawable2.mutate();
            loadDrawable2.setTint(CommonExtensionsKt.getColorCompat(context2, R.color.Moonlight));
        }
        // Each bind resets both texts to the primary colour, which overrides any colour set
        // earlier through setTextColors.
        setTextColors(this.primaryColor);
        ((TextView) findViewById(R.id.companionDeviceIdentifierName)).setText(name);
        ((TextView) findViewById(R.id.companionDeviceIdentifierType)).setText(type);
        StringCatalog resourceDependencies = getResourceDependencies();
        // The picker label joins name and type with one space: "Living room" and "TV" give "Living
        // room TV".
        setContentDescription(resourceDependencies.getStrings().pickerContentDescription(name + ' ' + type));
        if (loadDrawable != null) {
            ((AppCompatImageView) findViewById(R.id.companionDeviceIdentifierIcon)).setImageDrawable(loadDrawable);
        }
        if (loadDrawable2 != null) {
            ((AppCompatImageView) findViewById(R.id.companionDeviceIdentifierPicker)).setImageDrawable(loadDrawable2);
        }
    }

    public final void setTextColors(int i) {
        ((TextView) findViewById(R.id.companionDeviceIdentifierName)).setTextColor(i);
        ((TextView) findViewById(R.id.companionDeviceIdentifierType)).setTextColor(i);
    }
}
