/*
 * A mutable holder for one metadata entry. Its kind (primaryMetadata) is fixed at construction,
 * while visibility, label, descriptions, icon and logo URL can be changed afterwards. Ordering and
 * the hash code depend only on the kind. Equality also compares the label, logo URL and icon. The
 * builder's TreeSet relies on this ordering to sort entries by kind.
 */
package com.ralrevex.horizon.ui.primarymetadata;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class IPrimaryMetadataImpl implements IPrimaryMetadata {

    /**
     * The kind of entry. It is the only input to hashCode and the main sort key in compareTo.
     */
    private final int primaryMetadata;
    private       int visibility;
    private CharSequence textLabel;
    private CharSequence contentDescription;
    private Drawable     icon;
    private String       providerLogoUrl;
    private String iconContentDescription;

    /**
     * Package-private, so entries are created by PrimaryMetadataBuilder in this package.
     */
    IPrimaryMetadataImpl(int primaryMetadata, int visibility) {
        this.visibility = visibility;
        this.primaryMetadata = primaryMetadata;
    }

    @Override
    public int getVisibility() {
        return visibility;
    }

    @Override
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public CharSequence getTextLabel() {
        return textLabel;
    }

    @Override
    public void setTextLabel(CharSequence textLabel) {
        this.textLabel = textLabel;
    }

    @Override
    public CharSequence getContentDescription() {
        return contentDescription;
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public String getProviderLogoUrl() {
        return providerLogoUrl;
    }

    @Override
    public void setProviderLogoUrl(String providerLogoUrl) {
        this.providerLogoUrl = providerLogoUrl;
    }

    @Override
    public void setIconContentDescription(String iconContentDescription) {
        this.iconContentDescription = iconContentDescription;
    }

    @Override
    public String getIconContentDescription() {
        return iconContentDescription;
    }

    @Override
    public int getPrimaryMetadata() {
        return primaryMetadata;
    }

    /**
     * A smaller kind returns -1, and an object that is equal by equals returns 0. Everything else
     * returns 1, including the same kind with a different label. For example, kinds 6 and 5 give
     * 1, and two kind-6 entries labelled "2h" and "1h" give 1 in both directions. For that reason
     * the builder removes an entry by kind before adding its replacement.
     */
    @Override
    public int compareTo(@NonNull IPrimaryMetadata iPrimaryMetadata) {
        if (getPrimaryMetadata() < iPrimaryMetadata.getPrimaryMetadata()) {
            return -1;
        } else if (equals(iPrimaryMetadata)) {
            return 0;
        }

        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IPrimaryMetadataImpl that = (IPrimaryMetadataImpl) o;

        if (primaryMetadata != that.primaryMetadata) {
            return false;
        }
        // These null-safe checks compare label, logo URL and icon. Visibility and both content
        // descriptions are not part of equality.
        if (textLabel != null ? !textLabel.equals(that.textLabel) : that.textLabel != null) {
            return false;
        }
        if (providerLogoUrl != null ? !providerLogoUrl.equals(that.providerLogoUrl) : that.providerLogoUrl != null) {
            return false;
        }
        return icon != null ? icon.equals(that.icon) : that.icon == null;

    }

    /**
     * The hash comes from the kind alone. Equal objects always share a kind, so this is consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        return primaryMetadata;
    }
}
