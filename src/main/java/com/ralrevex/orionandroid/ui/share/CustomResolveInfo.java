package com.ralrevex.orionandroid.ui.share;

import android.graphics.drawable.Drawable;

/**
 * One share target of the share picker: the app's label and icon, and the package and activity
 * class an ACTION_SEND intent is sent to.
 */
public class CustomResolveInfo {

    private final String label;
    private final Drawable icon;
    private final String packageName;
    private final String name;

    public CustomResolveInfo(String label, Drawable icon, String packageName, String name) {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }
}
