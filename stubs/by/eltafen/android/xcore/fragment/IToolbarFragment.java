// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

/** A fragment that says whether the toolbar menu items are hidden while it shows. */
public interface IToolbarFragment {

    boolean isMenuItemsHidden();
}
