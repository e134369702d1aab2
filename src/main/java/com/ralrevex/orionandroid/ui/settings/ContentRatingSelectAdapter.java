package com.ralrevex.orionandroid.ui.settings;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the parental rating groups, one checkable row each. The selected row is the last group
 * whose rating is among the profile's unrestricted content rating codes; a tap selects a row and
 * reports its position.
 */
public class ContentRatingSelectAdapter extends ArrayAdapter<ContentValues> {

    public interface ContentRatingSelectedListener {
        void onContentRatingSelected(int value);
    }

    private final ContentRatingSelectedListener listener;
    private int selectedValue = -1;

    public ContentRatingSelectAdapter(Context context, ContentRatingSelectedListener listener, List<String> contentRatings, ArrayList<ContentValues> contentRatingCodes) {
        super(context, 0, contentRatingCodes);
        this.listener = listener;
        for (int i = 0; i < contentRatingCodes.size(); i++) {
            if (contentRatings != null && contentRatings.contains(contentRatingCodes.get(i).getAsString(ParentalRatingGroup.RATING))) {
                selectedValue = i;
            }
        }
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    protected View createView() {
        return View.inflate(getContext(), android.R.layout.simple_list_item_single_choice, null);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? createView() : convertView;
        CheckedTextView textView = view.findViewById(android.R.id.text1);
        textView.setText(getItem(position).getAsString(ParentalRatingGroup.NAME));
        textView.setChecked(position == selectedValue);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedValue = position;
                notifyDataSetChanged();
                listener.onContentRatingSelected(position);
            }
        });
        return view;
    }
}
