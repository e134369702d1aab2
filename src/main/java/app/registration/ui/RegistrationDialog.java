/*
 * Callbacks that RegistrationResultReceiver and the click listeners make into the dialog.
 */
package app.registration.ui;

public interface RegistrationDialog {
    void finishRegistration();

    void hideProgress();

    void setDialogResult(int i);
}
