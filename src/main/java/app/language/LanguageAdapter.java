/*
 * RecyclerView adapter that shows languages as radio buttons and tracks one selected language.
 * Each row's button carries its language as tag and its position as id; a click stores the tag as
 * selectedItem and rebinds every row, and binding works out which buttons are checked from
 * selectedItem. getSelectedLanguage returns the current choice.
 */
package app.language;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.query.util.StringUtils;

import app.util.text.StringHelper;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import cast.language.BaseLanguage;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    public final List<BaseLanguage> items;

    /**
     * May be null; when it is, binding never sets any button's checked state.
     */
    public BaseLanguage selectedItem;

    public LanguageAdapter(List<BaseLanguage> items, BaseLanguage selectedItem) {
        // A copy is kept, so later changes to the caller's list do not change the rows.
        this.items = new ArrayList<>(items);
        this.selectedItem = selectedItem;
    }

    public BaseLanguage getSelectedLanguage() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LanguageViewHolder lHolder = (LanguageViewHolder) holder;
        BaseLanguage language = items.get(position);
        lHolder.radioButton.setTag(language);
        lHolder.radioButton.setId(position);
        lHolder.radioButton.setText(language.getDisplayName());
        if (selectedItem != null) {
            String selectedItemSubL = selectedItem.getOptionName();
            String selectedItemId = selectedItem.getId();
            String languageSubL = language.getOptionName();
            String languageId = language.getId();

            // Because && binds tighter than ||, a row is checked when it equals the selection, or
            // when both option names are non-null, the row's option name contains the selected one
            // and the ids match null-safely; for example selected option "en" and row option
            // "en-US" with the same id gives true.
            boolean isSelected = this.selectedItem.equals(language) ||
                    (languageSubL != null && selectedItemSubL != null) &&
                            (languageSubL.contains(selectedItemSubL) && StringUtils.equalsNullSafe(selectedItemId, languageId));
            lHolder.radioButton.setChecked(isSelected);
            // When the selected language has no option name or it is "None", row 0 is forced
            // checked, on top of any row matched above.
            if ((selectedItemSubL == null || selectedItemSubL.equals("None")) && position == 0) {
                lHolder.radioButton.setChecked(true);
            }
        }

        // Every row but the last gets the bottom margin; the margin is set in both branches
        // because recycled holders keep their previous layout params.
        if (position != items.size() - 1) {
            int margin = (int) lHolder.itemView.getResources().getDimension(R.dimen.language_option_bottom_padding);
            ((ViewGroup.MarginLayoutParams) lHolder.radioButton.getLayoutParams()).setMargins(0, 0, 0, margin);
        } else {
            ((ViewGroup.MarginLayoutParams) lHolder.radioButton.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = StringHelper.inflateView(parent, R.layout.adapter_language, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * Inner, not static, so the click listener can write the adapter's selectedItem.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public final RadioButton radioButton;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.itemRadioButton);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_ENTER(view);
                    // The Callback enter and exit calls wrap the click; exit runs on both the
                    // normal and the failing path, and any throwable is rethrown.
                    try {
                        BaseLanguage item = (BaseLanguage) view.getTag();
                        selectedItem = item;
                        // Rebinding all rows recomputes every checked state, so the previously
                        // checked button is unchecked.
                        LanguageAdapter.this.notifyDataSetChanged();
                        Callback.onClick_EXIT();
                    } catch (Throwable th) {
                        Callback.onClick_EXIT();
                        throw th;
                    }
                }
            });
        }
    }
}
