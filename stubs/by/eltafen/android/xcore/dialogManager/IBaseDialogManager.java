// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.dialogManager;

/** The app service "dialog:manager:key": keeps track of the alert dialogs on screen. */
public interface IBaseDialogManager {

    void dismissDialog(ICustomAlertDialog dialog);
}
