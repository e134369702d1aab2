/*
 * Abstract base for pin-entry screens. It inflates a phone or tablet layout and wires the close
 * button and back key to onCancel. It also keeps the PinView's entered digits across recreation.
 * onCreateView decides isTabletLayout, and onViewCreated then assigns pinView and the other views,
 * so any method touching pinView needs the view created first. On phones digit changes are
 * animated and errors are cleared when the transition ends; on tablets errors are cleared at once.
 */
package app.pin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.activity.ActivityAccess;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.permission.PermissionChecker;
import app.playback.StringMapper;

import com.ralrevex.horizon.ui.pin.PinView;
import com.ralrevex.orionandroid.R;


import java.util.ArrayList;


public abstract class PinFragment extends Fragment implements PinCallbacks {
    /**
     * Simple name of this base class, not of the subclass; removeSelf compares it with the top
     * fragment name and looks fragments up by it.
     */
    public static final String TAG = PinFragment.class.getSimpleName();
    public TextView inlinePinTitle;
    /**
     * Set in onCreateView. When true, runDelayedTransition skips animation and applyTransition
     * targets pinInputContainer instead of pinView.
     */
    public boolean isTabletLayout;
    public TextView pageTitle;
    public LinearLayout pinInputContainer;
    public PinView pinView;
    public final ff0.c_2<ActivityAccess> activityAccess = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> permissionChecker = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<StringMapper> resourceHelper = lh0.b_2.B(StringMapper.class, null, null, 6);

    /**
     * Shown in page_title by onViewCreated. Subclasses must also implement onCancel and
     * onPinEntered, which this abstract class leaves open.
     */
    public abstract String getTitle();

    /**
     * Pops the back stack when this tag is on top; otherwise removes the tagged fragment directly.
     * commitAllowingStateLoss lets the removal go through even after state was saved. Without a
     * fragment manager or a fragment under TAG, nothing happens.
     */
    public void removeSelf() {
        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            String str = TAG;
            if (str.equals(ViewFragmentKt.getTopFragmentName(fragmentManager))) {
                fragmentManager.popBackStack();
            } else {
                Fragment fragment = fragmentManager.findFragmentByTag(str);
                if (fragment != null) {
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Passes page_title to focusFirstAccessible when the layout has one; on layouts without it
     * nothing happens.
     */
    public void hidePageTitle() {
        TextView textView = this.pageTitle;
        if (textView != null) {
            AppUtilsKt.focusFirstAccessible(textView);
        }
    }

    /**
     * pinView must already be set by onViewCreated, or this throws.
     */
    public void showErrorMessage(String str) {
        PinView pinView2 = this.pinView;
        pinView2.titleView.setText(str);
        pinView2.titleView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // INVISIBLE rather than GONE keeps the progress bar's space, so surrounding views do not
        // shift.
        this.pinView.progressBar.setVisibility(View.INVISIBLE);
    }

    public void addDigit(int i) {
        // On phones a transition starts first, so the change animates and PinTransitionListener
        // clears errors when it ends. On tablets no transition runs, so errors are cleared right
        // after showPinError.
        boolean runDelayedTransition = runDelayedTransition(new PinTransitionListener(this));
        this.pinView.showPinError(i, 0L, this.permissionChecker.getValue());
        if (!runDelayedTransition) {
            this.pinView.clearErrors();
        }
    }

    public void addDigitWithDelay(int i, long j) {
        // Same as addDigit, but passes delay j to showPinError instead of 0.
        boolean runDelayedTransition = runDelayedTransition(new PinTransitionListener(this));
        this.pinView.showPinError(i, j, this.permissionChecker.getValue());
        if (!runDelayedTransition) {
            this.pinView.clearErrors();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Context context = getContext();
        ActivityAccess access = this.activityAccess.getValue();
        // Tablet layout needs a context plus an ActivityAccess that is available and reports it
        // can open that context; any false check gives the phone layout.
        this.isTabletLayout = context != null && access.isAvailable() && access.canOpen(context);
        View inflate = layoutInflater.inflate(this.isTabletLayout ? R.layout.view_pin_dialog_tablet : R.layout.view_pin_dialog_phone, viewGroup, false);
        // A clickable root consumes touches so they do not fall through to views behind the
        // fragment.
        inflate.setClickable(true);
        inflate.setOnKeyListener(new BackKeyListener(this));
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
        if (!(activity == null || fragmentManager == null)) {
            // Refreshes accessibility for the activity once this view is gone, matching the same
            // call in onViewCreated.
            ViewFragmentKt.updateAccessibility(fragmentManager, activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stored under the same key that onViewCreated reads, both from saved state and from
        // arguments.
        bundle.putIntegerArrayList("ENTERED_PIN_KEY", this.pinView.getEnteredPinModel());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
        if (!(activity == null || fragmentManager == null)) {
            ViewFragmentKt.updateAccessibility(fragmentManager, activity);
        }
        View findViewById = view.findViewById(R.id.close_button);
        if (findViewById != null) {
            findViewById.setOnClickListener(new CloseClickListener(this));
        }
        this.pageTitle = (TextView) view.findViewById(R.id.page_title);
        TextView textView = this.pageTitle;
        if (textView != null) {
            textView.setText(getTitle());
        }
        this.pinView = (PinView) view.findViewById(R.id.pin_view);
        // The listener is attached before any saved digits are restored below.
        this.pinView.setListener(this);
        // Saved state wins over arguments. If a saved bundle exists but holds no list, the
        // arguments are not read and the PinView keeps its default model.
        if (bundle != null) {
            ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList("ENTERED_PIN_KEY");
            if (integerArrayList != null) {
                this.pinView.setEnteredPinModel(integerArrayList);
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                ArrayList<Integer> integerArrayList2 = arguments.getIntegerArrayList("ENTERED_PIN_KEY");
                if (integerArrayList2 != null) {
                    this.pinView.setEnteredPinModel(integerArrayList2);
                }
            }
        }
        this.pinInputContainer = (LinearLayout) view.findViewById(R.id.pin_input_container);
        this.inlinePinTitle = (TextView) view.findViewById(R.id.inline_pin_title);
    }

    // Starts a delayed auto transition on the pin view; returns false when no transition runs (tablet layout)
    public final boolean runDelayedTransition(Transition.TransitionListener listener) {
        if (this.isTabletLayout) {
            return false;
        }
        TransitionSet autoTransition = new AutoTransition();
        if (listener != null) {
            autoTransition.addListener(listener);
        }
        TransitionManager.beginDelayedTransition(this.pinView, autoTransition);
        return true;
    }

    public final void applyTransition() {
        // A null transition makes TransitionManager use its default. Tablets animate the whole
        // input container, phones only pinView.
        TransitionManager.beginDelayedTransition(this.isTabletLayout ? this.pinInputContainer : this.pinView, null);
    }

    public void clearEnteredPin() {
        PinView pinView2 = this.pinView;
        // Relies on each deleteDigit call lowering digitCount; with no digits the loop does
        // nothing.
        while (pinView2.digitCount != 0) {
            pinView2.deleteDigit();
        }
    }
}
