/*
 * Receives the view and the name a user submitted; DeviceRenamer implements it.
 */
package app.registration.ui;

import android.view.View;

public interface DeviceNameCallback {
    void onNameSubmitted(View view, String str);
}
