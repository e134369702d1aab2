package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralrevex.orionandroid.ui.fragment.CountrySelectFragment;

/**
 * A tapped country row (its view's tag is the country code): the row shows as selected and the
 * fragment takes it as the choice, which brings up the done button. The spacer rows carry no code.
 */
public final class CountryItemClickListener implements AdapterView.OnItemClickListener {

    private final CountrySelectFragment fragment;

    public CountryItemClickListener(CountrySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() instanceof String) {
            String countryCode = (String) view.getTag();
            CountrySelectFragment.getCountryAdapter(fragment).setCurrentCountry(countryCode);
            fragment.onCountrySelected(countryCode);
        }
    }
}
