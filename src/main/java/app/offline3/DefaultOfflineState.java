package app.offline3;

/**
 * The offline manager's state: whether the offline PIN verification dialog is already up, so a
 * second PIN request goes to the activity instead of opening another dialog.
 */
public final class DefaultOfflineState implements OfflineState {
    public boolean pinDialogShown;
}
