/*
 * Orders CountryEntry objects by display name with a supplied Collator, so sorting follows the
 * alphabet rules of the collator's locale.
 */
package country.select;

import java.text.Collator;
import java.util.Comparator;

public class CollatorComparator implements Comparator<Object> {

        public final Collator collator1;

        public CollatorComparator(CountrySelectDialog outerClass, Collator collator2) {
            collator1 = collator2;
        }

        @Override
        public int compare(Object object1, Object object2) {
            // Both arguments are cast to CountryEntry, so any other element type throws
            // ClassCastException.
            return collator1.compare(((CountryEntry) object1).countryName, ((CountryEntry) object2).countryName);
        }
    }
