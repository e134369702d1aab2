/*
 * Serializable value object for one provider entry: ids, display text, logo, background, a
 * provider type string and a group flag. The constructor's defaults bitmask can make the group
 * flag follow the provider type instead of the value passed in. equals, hashCode and toString
 * cover all eight fields.
 */
package provider;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import java.io.Serializable;

import app.kotlin.internal.j;

import kotlin.text.StringsKt;

public final class ProviderItem implements Serializable {

    public final String id;
    public final String parentId;
    public final String title;
    public final String logo;
    public final String description;
    public final String providerType;
    public final String background;
    public final boolean isGroupProvider;

    /**
     * Only bit 128 of defaults is checked; every other bit leaves the arguments as passed.
     */
    public ProviderItem(String id, String parentId, String title, String logo, String description, String type, String background, boolean isGroupProvider, int defaults) {
        // Bit 0x80 set: the group flag is derived from the provider type
        if((defaults & 128) != 0) {
            // Case-insensitive comparison with the ProviderGroup constant name. A matching type in
            // any case gives true, and any other type, including null, gives false.
            isGroupProvider = StringsKt.equals(ProviderType.ProviderGroup.name(), type, true);
        }

        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.logo = logo;
        this.description = description;
        this.providerType = type;
        this.background = background;
        this.isGroupProvider = isGroupProvider;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            compare: {
                if(other instanceof ProviderItem) {
                    ProviderItem item = (ProviderItem)other;
                    // All seven strings and the group flag must match for true.
                    if(j.V(this.id, item.id) && j.V(this.parentId, item.parentId) && j.V(this.title, item.title) && j.V(this.logo, item.logo) && j.V(this.description, item.description) && j.V(this.providerType, item.providerType) && j.V(this.background, item.background) && this.isGroupProvider == item.isGroupProvider) {
                        break compare;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

    @Override
    public int hashCode() {
        String value = this.id;
        // Starting at 0, a null background contributes nothing to the hash.
        int backgroundHash = 0;
        // Folds the fields as result = 31 * (result + fieldHash), with 0 for null strings.
        int result = (value != null?value.hashCode():0) * 31;
        value = this.parentId;
        result = 31 * (result + (value != null?value.hashCode():0));
        value = this.title;
        result = 31 * (result + (value != null?value.hashCode():0));
        value = this.logo;
        result = 31 * (result + (value != null?value.hashCode():0));
        value = this.description;
        result = 31 * (result + (value != null?value.hashCode():0));
        value = this.providerType;
        result = 31 * (result + (value != null?value.hashCode():0));
        value = this.background;
        if(value != null) {
            backgroundHash = value.hashCode();
        }

        result = 31 * (result + backgroundHash);
        // The boolean adds 1 or 0 after the last multiply. For example, all-null strings with
        // isGroupProvider true hash to 1.
        return result + (this.isGroupProvider?1:0);
    }

    @Override
    public String toString() {
        return "ProviderItem(id=" + this.id + ", parentId=" + this.parentId + ", title=" + this.title + ", logo=" + this.logo + ", description=" + this.description + ", providerType=" + this.providerType + ", background=" + this.background + ", isGroupProvider=" + this.isGroupProvider + ')';
    }
}
