// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment.fragmentmanagerutils;

/** An activity that says whether fragment transactions may run now (it is resumed, its state not saved). */
public interface IActiveState {

    boolean isStateActive();
}
