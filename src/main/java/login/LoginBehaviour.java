/*
 * Serializable hooks a login screen calls for onboarding help and for changing country.
 */
package login;

import java.io.Serializable;

public interface LoginBehaviour extends Serializable {
    void showOnboardHelp();
    void onChangeCountry();
}
