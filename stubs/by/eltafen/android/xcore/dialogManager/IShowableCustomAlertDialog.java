// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.dialogManager;

/** An alert dialog the dialog manager can show and dismiss itself. */
public interface IShowableCustomAlertDialog extends ICustomAlertDialog {
}
