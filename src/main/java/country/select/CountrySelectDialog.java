/*
 * Presents the full country list as a dialog with the current country preselected, and hands the
 * choice on to SelectedCountryFragment. onCreateDialog resolves the preselected code from the
 * arguments, the saved state or the stored preference. It then builds and sorts the entries, wires
 * OK and Cancel, and installs listeners that fit the window to the screen and style the title
 * while scrolling. CountryAdapter writes the user's pick back into chosenCountry,
 * chosenCountryName and hasSelection, and onClick packs these into the fragment's arguments when
 * OK is pressed.
 */
package country.select;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog2.BaseDialogFragment;
import app.metrics.ArrayProvider;
import app.activity.ActivityAccess;
import app.companion4.PlaybackPositionHost;
import app.settings2.PreferenceKey;
import app.settings3.AppSettings2;
import app.fragment.ViewFragmentKt;
import app.query.util.StringUtils;

public class CountrySelectDialog extends BaseDialogFragment implements CountrySelectHost, View.OnClickListener {

    /**
     * Row index treated as the head of the list. The scroll search starts after it.
     */
    public static final int DEFAULT_INDEX = 0;

    public final ff0.c_2<ArrayProvider> countryDataSource = lh0.b_2.B(ArrayProvider.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> deviceConfig = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<AppSettings2> appSettings = lh0.b_2.B(AppSettings2.class, null, null, 6);

    /**
     * Code passed in, restored from saved state or picked in the list. It is empty when none was
     * given.
     */
    public String chosenCountry;
    public String chosenCountryName;
    public boolean fromSettings;
    public int loginContainer;
    public boolean clearDimBehind;
    public Button okButton;
    /**
     * Set as soon as any country is selected, together with enabling the OK button.
     */
    public boolean hasSelection;
    /**
     * Code the adapter checks at first: chosenCountry if it is non-empty, otherwise the stored
     * preference, which may be empty.
     */
    public String selectedCountry;

    public static CountrySelectDialog newInstance(Bundle bundle) {
        CountrySelectDialog instance = new CountrySelectDialog();
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    public int getThemeResId() {
        return R.style.CountrySelectDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_country_select;
    }

    @Override
    public String getAnalyticsName() {
        return "COUNTRY_SELECT_DIALOG";
    }

    public final void backPressed() {
        // When the stored language is empty, the host activity is finished as well. Otherwise only
        // the dialog closes.
        if (StringUtils.isEmptyValue(this.appSettings.getValue().getLanguage2())) {
            dismiss();
            finishActivity();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        Callback.onClick_ENTER(v);
        try {
            int id = v.getId();

            androidx.fragment.app.FragmentActivity activity = getActivity();
            // Without an activity there is no fragment manager to show the next screen, so the
            // click is ignored.
            if (activity == null) {
                return;
            }

            if (id == R.id.change_country_btn_ok) {
                int container = this.loginContainer;
                // Zero means no container came in the arguments, so the host's current index is
                // used instead. The activity must implement PlaybackPositionHost, or the cast
                // throws.
                if (container == 0) {
                    container = ((PlaybackPositionHost) activity).getCurrentIndex();
                }
                Bundle bundle = new Bundle();
                bundle.putString("CHOSEN_COUNTRY", this.chosenCountry);
                bundle.putString("CHOSEN_COUNTRY_NAME", this.chosenCountryName);
                bundle.putBoolean("FROM_SETTINGS", this.fromSettings);
                bundle.putBoolean("IS_CLEAR_DIM_BEHIND_FLAG", this.clearDimBehind);
                bundle.putInt("LOGIN_CONTAINER", container);
                Fragment fragment = new SelectedCountryFragment();
                fragment.setArguments(bundle);

                // canOpen chooses between showing the fragment and replacing the fragment in the
                // container. Both paths use the same container and the tag "fragment".
                if (this.deviceConfig.getValue().canOpen(v.getContext())) {
                    ViewFragmentKt.showDialog(activity.getSupportFragmentManager(), container, fragment, "fragment");
                } else {
                    ViewFragmentKt.replaceFragmentByTag(activity.getSupportFragmentManager(), container, fragment, "fragment");
                }

                dismiss();
            } else if (id == R.id.change_country_btn_cancel) {
                backPressed();
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only a non-empty choice is saved, so on restore onCreateDialog keeps the value from the
        // arguments.
        if (!this.chosenCountry.isEmpty()) {
            outState.putString("CHOSEN_COUNTRY", this.chosenCountry);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.clearDimBehind = args.getBoolean("IS_CLEAR_DIM_BEHIND_FLAG", true);
            this.chosenCountry = args.getString("CHOSEN_COUNTRY", "");
            this.fromSettings = args.getBoolean("FROM_SETTINGS", false);
            this.loginContainer = args.getInt("LOGIN_CONTAINER", 0);
        } else {
            this.chosenCountry = "";
        }

        // A non-empty saved code wins over the arguments, so a choice made before recreation
        // survives it.
        if (savedInstanceState != null) {
            String chosenCountryCode = savedInstanceState.getString("CHOSEN_COUNTRY", "");
            if (!chosenCountryCode.isEmpty()) {
                this.chosenCountry = chosenCountryCode;
            }
        }


        // Example: with no argument and no saved state, chosenCountry is empty and the code stored
        // in preferences is preselected. If that is also empty, no row starts checked and
        // hasSelection stays false.
        if (chosenCountry.equals("")) {
            SharedPreferences sp = mContext.getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE);
            selectedCountry = sp.getString(PreferenceKey.countryCode.getCode(), "");
        } else {
            selectedCountry = chosenCountry;
        }


        // Removes the dim behind the dialog unless the arguments set the flag to false. The
        // default is true.
        if (this.clearDimBehind && this.window != null) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }


        // Buttons, list and size listeners are all wired only when the inherited decorView exists.
        View decorView = this.decorView;
        if (decorView != null) {
            okButton = decorView.findViewById(R.id.change_country_btn_ok);
            Button cancelButton = decorView.findViewById(R.id.change_country_btn_cancel);

            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            if (!selectedCountry.equals("")) {
                hasSelection = true;
                okButton.setEnabled(true);
            }

            RecyclerView recyclerView = decorView.findViewById(R.id.change_country_recycler_view);

            // The two listeners each fit the window height once. The layout listener caps it at a
            // dimension, and the attach listener shrinks it to the visible frame.
            decorView.addOnLayoutChangeListener(new LayoutChangeListener());

            decorView.addOnAttachStateChangeListener(new AttachStateListener());

            // Names and codes are paired by index. A code array shorter than the name array throws
            // ArrayIndexOutOfBoundsException in the loop below.
            String[] countryList = this.countryDataSource.getValue().getCountryNames();
            String[] codeList = this.countryDataSource.getValue().getCountryData();

            List<CountryEntry> countries = new ArrayList<>();

            String defaultCountryCode;
            if (!chosenCountry.isEmpty()) {
                defaultCountryCode = chosenCountry;
            } else {
                defaultCountryCode = selectedCountry;
            }
            for (int i = 0; i < countryList.length; i++) {
                CountryEntry entry = new CountryEntry(countryList[i], codeList[i]);
                countries.add(entry);

            }

            // PRIMARY strength ignores case and accent differences. Names that compare equal keep
            // their source order, because Arrays.sort on objects is stable.
            Collator stringCollator = Collator.getInstance(resources.getConfiguration().locale);
            stringCollator.setStrength(Collator.PRIMARY);
            CountryEntry[] countryEntries = countries.toArray(new CountryEntry[countries.size()]);

            Arrays.sort(countryEntries, new CollatorComparator(this, stringCollator));

            CountryEntry[] cloneCountryEntries = countryEntries.clone();

            // Position of the preselected country to scroll to
            Integer countryIndex = null;
            // Index 0 is excluded, so a match in the first row leaves countryIndex null and no
            // scroll is requested.
            for (int i = DEFAULT_INDEX + 1; i < countryEntries.length; i++) {
                if (countryEntries[i].countryCode.equals(defaultCountryCode)) {
                    countryIndex = i;
                    break;
                }
            }
            // The adapter receives a copy of the sorted array in the same order, so countryIndex
            // matches its positions.
            final CountryAdapter adapter = new CountryAdapter(mContext, R.layout.item_country_select, selectedCountry, this, cloneCountryEntries);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, 1, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            FrameLayout countryTitleLayout = decorView.findViewById(R.id.change_country_title);
            if (countryIndex != null) {
                linearLayoutManager.scrollToPositionWithOffset(countryIndex, 0);
            }

            recyclerView.addOnScrollListener(new TitleScrollListener(this, linearLayoutManager, countryTitleLayout));
        }


        // Routes hardware back presses to backPressed, so the empty-language check applies there
        // too.
        dialog.setOnKeyListener(new BackKeyListener(this));

        return dialog;
    }


    /**
     * Runs once on the first attach. It shrinks the dialog to the height of the activity's visible
     * frame when the set height does not fit, for example from 1400px to a 1200px frame. When the
     * height fits and the frame starts at the top of the screen, the height becomes WRAP_CONTENT.
     */
    public class AttachStateListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(@NonNull View view) {
            // Removed first so that the resizing happens only on the first attach.
            view.removeOnAttachStateChangeListener(this);

            Activity activity = getActivity();
            if (activity == null) return;
            Window activityWindow = activity.getWindow();
            if (activityWindow == null) return;

            Window dialogWindow = window;

            if (dialogWindow == null) {
                return;
            }

            WindowManager.LayoutParams dialogWindowParams = dialogWindow.getAttributes();
            if (dialogWindowParams == null) {
                return;
            }

            Rect visibleFrame = new Rect();
            activityWindow.getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

            int visibleFrameHeight = visibleFrame.bottom - visibleFrame.top;

            // A negative height such as WRAP_CONTENT (-2) is never larger than the frame, so only
            // a fixed pixel height can be shrunk here.
            if (visibleFrameHeight < dialogWindowParams.height) {
                dialogWindow.setLayout(dialogWindowParams.width, visibleFrameHeight);
            } else if (visibleFrame.top == 0) {
                dialogWindow.setLayout(dialogWindowParams.width, WindowManager.LayoutParams.WRAP_CONTENT);
            }

        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View view) {
            view.removeOnAttachStateChangeListener(this);
        }
    }

    /**
     * Runs on the first layout pass only and caps the dialog window at the
     * DIALOG_COUNTRY_SELECTION_HEIGHT dimension. For example, with a 600px cap a 900px view is set
     * to 600, while a 500px view is left unchanged.
     */
    public class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            v.removeOnLayoutChangeListener(this);

            Activity activity = getActivity();
            if (activity == null) return;

            Resources resources = activity.getResources();
            final int maxHeight = resources.getDimensionPixelSize(R.dimen.DIALOG_COUNTRY_SELECTION_HEIGHT);


            Window dialogWindow = window;

            if (dialogWindow == null) {
                return;
            }

            WindowManager.LayoutParams dialogWindowParams = dialogWindow.getAttributes();
            if (dialogWindowParams == null) {
                return;
            }

            // This is the laid-out height of the decor view, bottom minus top.
            int visibleFrameHeight = bottom - top;

            if (visibleFrameHeight > maxHeight) {
                dialogWindow.setLayout(dialogWindowParams.width, maxHeight);
            }
        }
    }

}
