/*
 * Implements a standalone menu item that only stores what its setters receive: title, shortcuts
 * with modifier masks, intent, content description, tooltip, and an icon with an optional tint.
 * The boolean states are kept as bits in one flags int. Setting an action view, an action provider
 * or an expand listener throws UnsupportedOperationException, and getActionProvider throws as
 * well. Sub-menu, menu info, action view and item action provider all read as null. Id, group and
 * order come back as fixed values, not the constructor's arguments.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import app.compat.ContextExecutors;
import app.menu.compat.CompatMenuItem;
import app.view.ItemActionProvider;

public class MenuItemImpl implements CompatMenuItem {
    public Context context;
    public char numericShortcut;
    public CharSequence title;
    public CharSequence titleCondensed;
    public Intent intent;
    public int numericModifiers = '\u1000';
    public char alphabeticShortcut;
    public int alphabeticModifiers = 4096;
    public ColorStateList iconTintList = null;
    public PorterDuff.Mode iconTintMode = null;
    /**
     * A tint is applied only once its has-flag is true. An explicit null tint list still counts as
     * requested and is pushed to the icon.
     */
    public boolean hasIconTint = false;
    public boolean hasIconTintMode = false;
    /**
     * The bit layout is 1 checkable, 2 checked, 8 hidden and 16 enabled. The default of 16
     * therefore reads as enabled, visible, not checkable and not checked.
     */
    public int flags = 16;
    public CharSequence contentDescription;
    public CharSequence tooltipText;
    public Drawable icon;

    /**
     * Only context and title are kept; group, id and order are not stored.
     */
    public MenuItemImpl(Context context, int group, int id, int order, CharSequence title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public CompatMenuItem setItemActionProvider(ItemActionProvider provider) {
        throw new UnsupportedOperationException();
    }

    /**
     * Runs after every icon or tint change. mutate() gives the icon its own state, so tinting it
     * does not alter other drawables that share its constant state. Only the parts whose flags are
     * set are applied, so setting a mode alone leaves the tint list untouched. It does nothing
     * while icon is null, and a tint set earlier is applied once an icon arrives.
     */
    public final void applyIconTint() {
        if (this.icon != null && (hasIconTint || hasIconTintMode)) {
            this.icon = this.icon.mutate();

            if (hasIconTint) {
                this.icon.setTintList(iconTintList);
            }

            if (hasIconTintMode) {
                this.icon.setTintMode(iconTintMode);
            }
        }
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public ActionProvider getActionProvider() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getAlphabeticModifiers() {
        return alphabeticModifiers;
    }

    @Override
    public char getAlphabeticShortcut() {
        return alphabeticShortcut;
    }

    @Override
    public View getActionView() {
        return null;
    }

    @Override
    public int getGroupId() {
        return 0;
    }

    @Override
    public Drawable getIcon() {
        return this.icon;
    }

    @Override
    public ColorStateList getIconTintList() {
        return this.iconTintList;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return this.iconTintMode;
    }

    @Override
    public Intent getIntent() {
        return this.intent;
    }

    /**
     * Fixed to android.R.id.home for every instance, whatever id was passed in.
     */
    @Override
    public int getItemId() {
        return android.R.id.home;
    }

    @Override
    public int getNumericModifiers() {
        return this.numericModifiers;
    }

    @Override
    public char getNumericShortcut() {
        return this.numericShortcut;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    @Override
    public CharSequence getContentDescription() {
        return this.contentDescription;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title when no condensed title has been set.
        return this.titleCondensed != null ? this.titleCondensed : this.title;
    }

    public CharSequence getTooltipText() {
        return this.tooltipText;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public boolean isCheckable() {
        return (this.flags & 1) != 0;
    }

    @Override
    public boolean isChecked() {
        return (this.flags & 2) != 0;
    }

    @Override
    public boolean isEnabled() {
        return (this.flags & 16) != 0;
    }

    @Override
    public boolean isVisible() {
        // Visibility is stored inverted: a set bit 8 means hidden, so a flags value of 0 reads as
        // visible.
        return (this.flags & 8) == 0;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider pro) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setActionView(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char c) {
        // Letters are stored in lowercase, so 'A' and 'a' give the same shortcut. Numeric
        // shortcuts are kept exactly as given.
        this.alphabeticShortcut = Character.toLowerCase(c);
        return this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        // -2 is ~1, so the mask clears bit 1 and the OR sets it again only when checkable. For
        // example, flags 16 with true gives 16 & -2 | 1 = 17. The setters below use the same
        // pattern, with -3, -17 and -9 clearing bits 2, 16 and 8.
        this.flags = this.flags & -2 | (checkable ? 1 : 0);
        return this;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        this.flags = this.flags & -3 | (checked ? 2 : 0);
        return this;
    }

    @Override
    public CompatMenuItem setCompatContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        return this;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        return this;
    }

    /**
     * The value is accepted and ignored. Show-as-action flags are not stored, and
     * setShowAsActionFlags also just returns this.
     */
    public void setShowAsAction(int show) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.flags = this.flags & -17 | (enabled ? 16 : 0);
        return this;
    }

    /**
     * Loads the drawable from the item's own context, then reapplies any pending tint to it.
     */
    public MenuItem setIcon(int iconRes) {
        Context context = this.context;
        Object lock = ContextExecutors.lock;
        this.icon = context.getDrawable(iconRes);
        applyIconTint();
        return this;
    }

    @Override
    public MenuItem setIcon(Drawable d) {
        this.icon = d;
        applyIconTint();
        return this;
    }

    @Override
    public MenuItem setIconTintList(ColorStateList tintList) {
        // Marks the tint as requested even when tintList is null. applyIconTint then pushes it to
        // the current icon and to any icon set later.
        this.iconTintList = tintList;
        this.hasIconTint = true;
        applyIconTint();
        return this;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode) {
        this.iconTintMode = tintMode;
        this.hasIconTintMode = true;
        applyIconTint();
        return this;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char c) {
        this.numericShortcut = c;
        return this;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener actionExpandListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener itemClickListener) {
        // The listener is not kept, so this item never calls it.
        return this;
    }

    @Override
    public MenuItem setShortcut(char c, char c1) {
        // This two-character form replaces both characters but leaves both modifier masks
        // unchanged, unlike the four-argument overload below.
        this.numericShortcut = c;
        this.alphabeticShortcut = Character.toLowerCase(c1);

        return this;
    }

    public MenuItem setTitle(int titleRes) {
        // Resolves the string resource through the item's context at call time.
        this.title = this.context.getResources().getString(titleRes);
        return this;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;

        return this;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        this.titleCondensed = title;

        return this;
    }

    @Override
    public CompatMenuItem setCompatTooltipText(CharSequence tooltipText) {
        this.tooltipText = tooltipText;
        return this;
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        this.tooltipText = tooltipText;
        return this;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // Hiding sets bit 8 and showing clears it, the reverse of the other flags.
        this.flags = (this.flags & -9) | (visible ? 0 : 8);

        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char c, int alphabeticModifiers) {
        alphabeticShortcut = Character.toLowerCase(c);
        // The mask is normalized with KeyEvent.normalizeMetaState before it is stored.
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(alphabeticModifiers);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char c, int numericModifiers) {
        numericShortcut = c;
        this.numericModifiers = KeyEvent.normalizeMetaState(numericModifiers);
        return this;
    }

    @Override
    public MenuItem setShortcut(char c, char c1, int numericModifiers, int alphabeticModifiers) {
        numericShortcut = c;
        this.numericModifiers = KeyEvent.normalizeMetaState(numericModifiers);
        alphabeticShortcut = Character.toLowerCase(c1);
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(alphabeticModifiers);
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public ItemActionProvider getItemActionProvider() {
        return null;
    }
}
