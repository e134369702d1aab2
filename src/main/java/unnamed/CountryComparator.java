package unnamed;

import com.ralrevex.orionandroid.ui.settings.country.CountrySelectAdapter;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the country picker's items by name with the adapter's collator.
 */
public class CountryComparator implements Comparator<CountryItem> {
    public final Collator collator;

    public CountryComparator(CountrySelectAdapter adapter, Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(CountryItem first, CountryItem second) {
        return collator.compare(first.name, second.name);
    }
}
