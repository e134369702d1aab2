package unnamed;

import com.ralrevex.orionandroid.HorizonConfig;

/** A deep link's host names its country (hgo://country/...): it must be the app's country, in any case. */
public final class HostValidator {

    private HostValidator() {
    }

    public static boolean isValidHost(String host) {
        String country = HorizonConfig.getInstance().getCountryCode();
        return host != null && country != null && host.equalsIgnoreCase(country);
    }
}
