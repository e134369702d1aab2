/*
 * An immutable menu entry that holds a page, its type, its title, an icon resource or drawable and
 * a logo flag. The shorter constructors go through the masked constructor, which sets chosen
 * fields to their defaults. Equality and hashing look at the page's layouts, not the page, so
 * items made from different page objects with equal layouts match.
 */
package menu;

import android.graphics.drawable.Drawable;

import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import java.util.Objects;

public final class MenuItem {

    public final Page page;
    public final String type;
    public final String title;
    public final Integer iconResource;
    public final Drawable iconDrawable;
    public final boolean isDisplayLogo;

    /**
     * Bits 2, 4, 8 and 0x20 of defaultsMask set type, title, iconResource and isDisplayLogo to
     * null or false; the iconDrawable argument is never used.
     */
    public MenuItem(Page page, String type, String title, Integer iconResource, Drawable iconDrawable,
            boolean isDisplayLogo, int defaultsMask) {
        this.page = page;
        this.type = (defaultsMask & 2) != 0 ? null : type;
        this.title = (defaultsMask & 4) != 0 ? null : title;
        this.iconResource = (defaultsMask & 8) != 0 ? null : iconResource;
        // The drawable always takes its default here.
        this.iconDrawable = null;
        this.isDisplayLogo = (defaultsMask & 0x20) != 0 ? false : isDisplayLogo;
    }

    public MenuItem(Page page, String type, String title, Integer iconResource, Drawable iconDrawable,
            boolean isDisplayLogo) {
        this.page = page;
        this.type = type;
        this.title = title;
        this.iconResource = iconResource;
        this.iconDrawable = iconDrawable;
        this.isDisplayLogo = isDisplayLogo;
    }

    public MenuItem(Page page, String type, String title) {
        // 56 is 0x38: bit 8 nulls the icon resource and bit 0x20 clears the logo flag, while type
        // and title are kept.
        this(page, type, title, null, null, false, 56);
    }

    public MenuItem(Page page, String type, String title, Integer iconResource) {
        // 48 is 0x30: only bit 0x20 applies, so the icon resource is kept and the logo flag is
        // false.
        this(page, type, title, iconResource, null, false, 48);
    }

    @Override
    public boolean equals(Object other) {
        // The page counts only through its layouts. page must be non-null on both items, or this
        // throws.
        return other instanceof MenuItem && Objects.equals(((MenuItem) other).title, title)
                && Objects.equals(((MenuItem) other).page.getLayouts(), page.getLayouts())
                && Objects.equals(((MenuItem) other).type, type)
                && Objects.equals(((MenuItem) other).iconResource, iconResource)
                && Objects.equals(((MenuItem) other).iconDrawable, iconDrawable)
                && ((MenuItem) other).isDisplayLogo == isDisplayLogo;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with the page's layouts in place of the page, so equal
        // items hash alike.
        int result = Objects.hashCode(page.getLayouts());
        result = result * 31 + (type == null ? 0 : type.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (iconResource == null ? 0 : iconResource.hashCode());
        result = result * 31 + (iconDrawable == null ? 0 : iconDrawable.hashCode());
        return result * 31 + (isDisplayLogo ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MenuItem(page=" + page + ", type=" + type + ", title=" + title + ", iconResource=" + iconResource
                + ", iconDrawable=" + iconDrawable + ", isDisplayLogo=" + isDisplayLogo + ')';
    }
}
