package app.offline.dialog;

/**
 * An activity that takes offline PIN actions itself while the PIN verification dialog is shown.
 */
public interface OfflinePinActionHandler {
    void onOfflinePinAction(DialogAction action);
}
