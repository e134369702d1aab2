/*
 * Callback given the TeltaRel2 whose profile row was clicked.
 */
package teltarel.menu;

import app.profiles2.TeltaRel2;

public interface ProfileSelectionListener {
    void onProfileSelected(TeltaRel2 teltaRel) ;
}
