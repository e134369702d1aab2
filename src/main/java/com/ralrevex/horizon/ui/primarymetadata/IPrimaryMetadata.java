package com.ralrevex.horizon.ui.primarymetadata;

import android.graphics.drawable.Drawable;

/**
 * One entry of the primary metadata row; primaryMetadata is its kind, which orders the row.
 */
public interface IPrimaryMetadata extends Comparable<IPrimaryMetadata> {
    int getVisibility();

    void setVisibility(int visibility);

    CharSequence getTextLabel();

    void setTextLabel(CharSequence textLabel);

    CharSequence getContentDescription();

    void setContentDescription(CharSequence contentDescription);

    Drawable getIcon();

    void setIcon(Drawable icon);

    String getProviderLogoUrl();

    void setProviderLogoUrl(String providerLogoUrl);

    String getIconContentDescription();

    void setIconContentDescription(String iconContentDescription);

    int getPrimaryMetadata();
}
