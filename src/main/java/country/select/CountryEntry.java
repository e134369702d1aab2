/*
 * Immutable pair of a country's display name and code. The constructor takes the name first.
 */
package country.select;

public class CountryEntry {
        public final String countryCode;
        public final String countryName;
        public CountryEntry (String name, String code) {
            countryName = name;
            countryCode  = code;
        }
    }
