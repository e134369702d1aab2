/*
 * Binds player languages to radio rows and keeps the chosen language itself, not in the buttons.
 * onBindViewHolder tags each button with its row's language. A tap stores that tag as the
 * selection and rebinds every row so the check marks follow it. getSelectedLanguageOptions hands
 * the selection back to the caller.
 */
package com.ralrevex.horizon.ui.player.languageoptions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.ArrayList;
import java.util.List;

public class LanguageOptionsAdapter extends RecyclerView.Adapter<LanguageOptionsAdapter.ViewHolder> {
    private final List<IPlayerLanguage> languages;
    private IPlayerLanguage selectedLanguage;

    public LanguageOptionsAdapter(List<IPlayerLanguage> languages, IPlayerLanguage preSelectedLanguage) {
        // Copies the caller's list, so later changes to that list do not alter the rows.
        this.languages = new ArrayList<>(languages);
        this.selectedLanguage = preSelectedLanguage;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IPlayerLanguage language = languages.get(position);
        // The tag carries the row's language to the click listener in ViewHolder.
        holder.radioButton.setTag(language);
        holder.radioButton.setId(position);

        holder.radioButton.setText(language.getDisplayName());

        if (selectedLanguage != null) {
            // A row is checked when it equals the selection or its option name equals the
            // selection's option name.
            final String selectedLanguageId = selectedLanguage.getOptionName();
            // Matching by option name lets a different object for the same option still show as
            // checked.
            final boolean mBinded = selectedLanguage.equals(language) ||
                    (selectedLanguageId != null && selectedLanguageId.equals(language.getOptionName()));

            holder.radioButton.setChecked(mBinded);
            // Make sure that at least "None" selected
            if ((selectedLanguageId == null || selectedLanguageId.equals("None")) && position == 0) {
                holder.radioButton.setChecked(true);
            }
        }
        // Bottom margin for every item except the last one
        if (position != languages.size() - 1) {
            int paddingPixelBottom = (int) holder.itemView
                    .getResources()
                    .getDimension(R.dimen.language_option_bottom_padding);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.radioButton.getLayoutParams();
            params.setMargins(0, 0, 0, paddingPixelBottom);
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public IPlayerLanguage getSelectedLanguageOptions(){
        return selectedLanguage;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton radioButton;
        public ViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.itemTextView);
            radioButton.setOnClickListener(view -> {
                IPlayerLanguage tag = (IPlayerLanguage) view.getTag();
                selectedLanguage = tag;
                // Rebinding every row is what unchecks the previous choice, because
                // onBindViewHolder draws each check from selectedLanguage.
                notifyDataSetChanged();
            });
        }
    }
}
