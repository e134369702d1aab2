/*
 * Callbacks for country data arriving in a Bundle, for resetting it, and for change requests.
 */
package app.country;

import android.os.Bundle;

public interface CountryListener {

    void onCountryData(Bundle extras);

    void onCountryReset();

    void onChangeCountry();

}
