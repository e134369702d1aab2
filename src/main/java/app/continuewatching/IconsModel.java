/*
 * Immutable pair of optional icon actions with value semantics: two models are equal when their
 * first icons and their second icons compare equal. Hashing and toString follow the same two
 * fields in the same order.
 */
package app.continuewatching;

import app.actions2.ActionMapper;

import app.kotlin.internal.j;

public final class IconsModel {
    
    public final ActionMapper.ActionItem.IconAction firstIcon;
    public final ActionMapper.ActionItem.IconAction secondIcon;
    
    /**
     * Both icons absent; two such models are equal to each other and both hash to 0.
     */
    public IconsModel() {
        this(null, null);
    }
    
    public IconsModel(final ActionMapper.ActionItem.IconAction firstIcon, final ActionMapper.ActionItem.IconAction secondIcon) {
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IconsModel)) {
            return false;
        } else {
            final IconsModel that = (IconsModel) other;
            if (!j.V(this.firstIcon, that.firstIcon)) {
                return false;
            } else {
                return j.V(this.secondIcon, that.secondIcon);
            }
        }
    }
    
    @Override
    public int hashCode() {
        int result = this.firstIcon == null ? 0 : this.firstIcon.hashCode();
        // Null icons count as 0 before the usual multiplier of 31: a first hash of 5 with a null
        // second icon gives 5 * 31 + 0 = 155.
        return result * 31 + (this.secondIcon == null ? 0 : this.secondIcon.hashCode());
    }
    
    @Override
    public String toString() {
        return "IconsModel(firstIcon=" + this.firstIcon + ", secondIcon=" + this.secondIcon + ')';
    }
    
}
