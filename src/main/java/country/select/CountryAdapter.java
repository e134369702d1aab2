/*
 * Shows the sorted countries as a single-choice list of radio buttons and keeps the selection in
 * sync with the owning CountrySelectDialog. Each row's button carries its CountryEntry as a tag,
 * so one shared click listener can tell which country was picked. On a click the listener updates
 * selectedCode, writes the code and name into the dialog, enables OK on the first choice and
 * rebinds the previously checked row so that it unchecks.
 */
package country.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public final CountrySelectHost host;
    public final CountryEntry[] countries;
    @NonNull
    public final Context context;
    public final int layoutResId;

    @NonNull
    public String selectedCode;

    public final View.OnClickListener itemClickListener =
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    // ENTER and EXIT stay paired because EXIT sits in finally, which also covers
                    // the early return.
                    Callback.onClick_ENTER(view);
                    try {
                        CountryEntry country = (CountryEntry) view.getTag();
                        // Clicking the country that is already selected changes no dialog state
                        // and triggers no rebinding.
                        if (country.countryCode.equals(selectedCode)) {
                            return;
                        }


                        String oldSelectedCode = selectedCode;
                        int oldSelectedIndex = -1;

                        // Finds the old position before selectedCode is overwritten. It stays -1
                        // if the old code is not in the list, for example an empty code.
                        for (int i = 0; i < countries.length; i++) {
                            if (countries[i].countryCode.equals(oldSelectedCode)) {
                                oldSelectedIndex = i;
                                break;
                            }
                        }

                        selectedCode = country.countryCode;
                        // The host is cast to CountrySelectDialog, so any other CountrySelectHost
                        // throws ClassCastException here.
                        CountrySelectDialog dialog = (CountrySelectDialog) CountryAdapter.this.host;
                        if (!dialog.hasSelection) {
                            dialog.hasSelection = true;
                            dialog.okButton.setEnabled(true);
                        }
                        dialog.chosenCountry = country.countryCode;
                        dialog.chosenCountryName = country.countryName;

                        // Rebinding the old row makes onBindViewHolder uncheck it, because its
                        // code no longer equals selectedCode.
                        if (oldSelectedIndex != -1) {
                            CountryAdapter.this.notifyItemChanged(oldSelectedIndex);
                        }

                    } finally {
                        Callback.onClick_EXIT();
                    }
                }
            };

    public CountryAdapter(@NonNull Context context, int layoutResId, @NonNull String selectedCode, @NonNull CountrySelectHost host, CountryEntry[] countries) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.selectedCode = selectedCode;
        // The shallow copy keeps row positions independent of later reordering of the caller's
        // array.
        this.countries = countries.clone();
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return countries.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder vh = (CountryViewHolder) holder;
        CountryEntry country = countries[position];
        vh.checkBox.setText(country.countryName);
        String countryCode = country.countryCode;

        vh.checkBox.setTag(country);
        vh.checkBox.setOnClickListener(itemClickListener);

        if (countryCode.equals(selectedCode)) {
            vh.checkBox.setChecked(true);
            CountrySelectDialog dialog = (CountrySelectDialog) this.host;

            // Fills the dialog's choice only once, on the first bind of the preselected row, so OK
            // has a name to pass even if the user never clicks.
            if (dialog.chosenCountryName == null) {
                dialog.chosenCountryName = country.countryName;
                dialog.chosenCountry = country.countryCode;
            }
        } else {
            vh.checkBox.setChecked(false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);

        return new CountryViewHolder(view);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatRadioButton checkBox;

        public CountryViewHolder(View view) {
            super(view);

            this.checkBox = view.findViewById(R.id.country_check_box);

        }
    }
}
