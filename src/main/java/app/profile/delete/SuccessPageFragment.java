/*
 * Shows the success page of the profile flow with a personalize button and a later button. Each
 * button shows a progress bar and reports a progress value to the parent fragment: 1 for
 * personalize and 0 for later. newInstance puts the title, message, personalization flag and page
 * number into the arguments, and onCreate keeps the parent fragment as the listener when it
 * implements ProgressCallback.
 */
package app.profile.delete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryMaterialButton;

import app.accessibility3.ButtonRoleDelegate;
import app.fragment.AppUtilsKt;
import app.ui.teltarel.ProgressCallback;
import app.ui.teltarel.TeltaRelPageFragment;
import app.util.text.StringHelper;

public class SuccessPageFragment extends TeltaRelPageFragment {
    /**
     * Progress value reported by the later button.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onCreate only when the parent fragment implements ProgressCallback; otherwise null.
     */
    public ProgressCallback parentListener;
    /**
     * Assigned in createContentView; both click listeners make it visible.
     */
    public ProgressBar progressBar;

    /**
     * The providers call this with page number 3 (PersonalizeSuccessPageProvider) or 2
     * (SuccessPageProvider).
     */
    public static SuccessPageFragment newInstance(final String mainMessage, final String descriptionMessage, boolean openPersonalizationFragment, int pageNumber) {
        final SuccessPageFragment fragment = new SuccessPageFragment();
        final Bundle pageArgs = StringHelper.bundleOfTwoPairs("PAGE_TITLE_KEY", mainMessage, "PAGE_MESSAGE_KEY", descriptionMessage);
        pageArgs.putBoolean("OPEN_PERSONALIZATION_FRAGMENT", openPersonalizationFragment);
        pageArgs.putInt("PAGE_NUMBER_KEY", pageNumber);
        fragment.setArguments(pageArgs);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parent = getParentFragment();
        if (parent instanceof ProgressCallback) {
            parentListener  = (ProgressCallback) parent;
        }
    }

    /**
     * This runs on every resume, but progress 1 is reported only once for a page with
     * OPEN_PERSONALIZATION_FRAGMENT set; the flag is cleared after it is reported.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        if (args!=null) {
            boolean openPersonalization = args.getBoolean("OPEN_PERSONALIZATION_FRAGMENT");
            // When there is no parent listener the flag stays set, so a later resume that has a
            // listener can still report it.
            if (openPersonalization && parentListener != null) {
                // The flag is cleared in the arguments bundle itself, so the cleared value stays
                // with the fragment's arguments rather than in a separate field.
                args.putBoolean("OPEN_PERSONALIZATION_FRAGMENT", false);
                parentListener.onProgress(1);
            }
        }

    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        final View view = inflater.inflate(R.layout.layout_virtual_profile_success_page, container, false);

        PrimaryMaterialButton personalizeButton = (PrimaryMaterialButton) view.findViewById(R.id.virtual_profile_personalize_tv_button);
        // The personalize button announces its own text as its description.
        AppUtilsKt.applyAccessibilityDelegate(personalizeButton, new ButtonRoleDelegate());
        String personalizeDescription = personalizeButton.getText();
        if (personalizeDescription!=null) {
            personalizeButton.setContentDescription(personalizeDescription);
        }
        Button laterButton = (Button) view.findViewById(R.id.virtual_profile_later_button);
        // The later button's role delegate gets a separate localized description instead of
        // reusing the button text.
        AppUtilsKt.applyAccessibilityDelegate(laterButton, new ButtonRoleDelegate(getContext().getResources().getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_SAY_HELLO_LATER)));
        progressBar = view.findViewById(R.id.vp_created_progress_bar);
        // Both listeners rely on progressBar, which is assigned just above.
        personalizeButton.setOnClickListener(new SuccessPersonalizeClickListener(this));

        laterButton.setOnClickListener(new SuccessLaterClickListener(this));
        return view;
    }
}
