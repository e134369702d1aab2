/*
 * Supplies the shared frame for profile setup pages. onCreate reads an optional title and message
 * from the fragment arguments. onCreateView then inflates a common page layout, shows those texts
 * and places the subclass's own content view inside it.
 */
package com.ralrevex.horizon.ui.settings.ralritec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.utils.UiUtil;

public abstract class RalriTecBasePageFragment extends Fragment {

    protected static final String PAGE_TITLE_KEY   = "PAGE_TITLE_KEY";
    protected static final String PAGE_MESSAGE_KEY = "PAGE_MESSAGE_KEY";
    private                String pageTitle;
    private                String pageMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, both texts stay null and are passed to setTextOrHide as null.
        if (args != null) {
            pageTitle = args.getString(PAGE_TITLE_KEY);
            pageMessage = args.getString(PAGE_MESSAGE_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adapter_virtual_profile_page, container, false);
        TextView titleTextView = view.findViewById(R.id.virtual_profile_page_title);
        TextView textTextView = view.findViewById(R.id.virtual_profile_page_text);
        UiUtil.setTextOrHide(titleTextView, pageTitle);
        UiUtil.setTextOrHide(textTextView, pageMessage);
        FrameLayout contentViewLayout = view.findViewById(R.id.virtual_profile_page_content);
        // The inner view is inflated against the outer container without being attached to it,
        // then added to the FrameLayout; a null result leaves the frame empty.
        View contentView = getContentView(inflater, container);
        if (contentView != null) {
            contentViewLayout.addView(contentView);
        }
        return view;
    }

    protected abstract View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

}
