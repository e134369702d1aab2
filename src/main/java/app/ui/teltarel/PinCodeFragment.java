/*
 * Base fragment for one page of a multi-page screen. onCreate reads a title, message and page
 * number from the arguments, and onCreateView then inflates a shared page layout, fills or hides
 * the title and text views, and places the subclass's own content view inside the page's frame.
 * The title's content description comes from the string catalog, built from the title, the page
 * number and a page count of 3 or 2. The three dependencies come from lh0.b_2.B and are read with
 * getValue.
 */
package app.ui.teltarel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.errors.text.AppUtils;
import app.permission.PermissionChecker;
import app.playback.ViewUtils;
import app.playback4.ProgressSource;
import app.metrics.StringCatalog;
import com.ralrevex.orionandroid.R;

public abstract class PinCodeFragment extends Fragment {
    public final ff0.c_2<PermissionChecker> permissionChecker = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<ProgressSource> progressSource = lh0.b_2.B(ProgressSource.class, null, null, 6);
    public final ff0.c_2<StringCatalog> stringCatalog = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public int pageNumber;
    public String title;
    public TextView titleView;
    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, title and message stay null and pageNumber stays 0.
        if (args != null) {
            title = args.getString("PAGE_TITLE_KEY");
            message = args.getString("PAGE_MESSAGE_KEY");
            // Bundle.getInt returns 0 when the key is missing, so a page created without a number
            // is numbered 0.
            pageNumber = args.getInt("PAGE_NUMBER_KEY");
        }
    }

    /**
     * Subclasses return the page body; a null return is allowed and leaves the content frame
     * empty.
     */
    public abstract View createContentView(final LayoutInflater inflater, final ViewGroup container);

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        View rootView = inflater.inflate(R.layout.adapter_virtual_profile_page,
                container, false);
        titleView = (TextView) rootView.findViewById(R.id.virtual_profile_page_title);
        TextView textView = (TextView) rootView.findViewById(R.id.virtual_profile_page_text);

        ViewUtils.setTextOrHide(titleView, title, titleView);
        ViewUtils.setTextOrHide(textView, message, textView);

        // The count is 3 when canShowRecommendationsCard is true for the current progress source
        // and permission checker, otherwise 2, and is passed with the title and page number to
        // getScreenOfText.
        int tabsCount = (AppUtils.canShowRecommendationsCard(progressSource.getValue()
                        , permissionChecker.getValue())) ? 3: 2;
        titleView.setContentDescription(stringCatalog.getValue()
                .getStrings()
                .getScreenOfText(title, pageNumber, tabsCount));

        FrameLayout contentView = (FrameLayout) rootView.findViewById(R.id.virtual_profile_page_content);
        // The subclass inflates against the fragment's container, not contentView, so its layout
        // params come from that parent before it is added to the frame.
        View inflate = createContentView(inflater, container);
        if (inflate != null) {
            contentView.addView(inflate);
        }

        return rootView;
    }
}
