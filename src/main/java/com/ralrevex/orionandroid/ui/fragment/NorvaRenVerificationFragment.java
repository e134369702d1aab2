/*
 * A PinFragment screen for entering a parental or adult PIN, with the kind chosen by the Type
 * ordinal in its arguments. The type picks the texts in onViewCreated and the verify endpoint in
 * onPinEntered, which sends the PIN as JSON through attemptVerification. On success,
 * replaceFragmentWhenVerified notifies the first PinVerification responder with onValid and pops
 * this screen; going back sends onInvalid instead. startPasswordVerification opens a
 * PasswordVerificationFragment that carries the class to show next, and onVerified creates that
 * class and adds it to the settings container.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.VerificationCredential;
import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.helper.ScreenHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.FullScreenAfterPinHelper;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.VerificationFragment$OnVerifiedListener;
import com.ralrevex.orionandroid.ui.tablet.settings.VerificationFragment$Types;
import com.ralrevex.orionandroid.ui.tablet.settings.pin.PinFragment;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;

import unnamed.ForgotPinClickListener;
import unnamed.LoginPromptListener;
import unnamed.PinErrorListener;

public class NorvaRenVerificationFragment extends PinFragment implements VerificationFragment$OnVerifiedListener {

	public static final String PIN_TYPE = "pin_type";
	
	/**
	 * Exposes the protected findFirstResponderFor to listener classes in other files.
	 */
	public static Object findResponderFor(NorvaRenVerificationFragment fragment, Class responderClass) {
		return fragment.findFirstResponderFor(responderClass);
	}
	
	public static void startPasswordVerification(NorvaRenVerificationFragment root, Class<? extends Fragment> fragmentClass, Bundle args) {
		HorizonConfig config = HorizonConfig.getInstance();
		// A password check needs a logged-in session with a customer; otherwise a dialog offers
		// login through LoginPromptListener, which receives the same class and args.
		if (config.isLoggedIn() && config.getSession().getCustomer() != null) {
			Bundle arguments = new Bundle();
			arguments.putSerializable("next_fragment", fragmentClass);
			Fragment fragment = new PasswordVerificationFragment();
			if (args != null) {
				// putAll runs after "next_fragment" is set, so a caller's args with that key
				// override the class given here.
				arguments.putAll(args);
			}
			fragment.setArguments(arguments);
			FragmentManager fm = root.getFragmentManager();
			// The fragment is added on top and pushed to the back stack, so pressing back returns
			// to this screen.
			SlidingAnimationSupport.beginTransaction(root.getActivity(), fm, true)
	        	.add(R.id.settings_container, fragment, null)
	        	.addToBackStack(null)
				.commit();
		} else {
			CustomAlertDialog builder = new CustomAlertDialog(root.getActivity());
			builder.setTitle(R.string.D_CONNECT_NETWORK_TITLE);
			builder.setPositiveButton(com.ralrevex.orionandroid.rstr.R.string.D_LOGIN_BUTTON, new LoginPromptListener(root, fragmentClass, args));
			builder.setNegativeButton(com.ralrevex.orionandroid.rstr.R.string.D_CANCEL_BUTTON, null);
			builder.setMessage(R.string.PARENTAL_PIN_PASSWORD_NOT_AVAILABLE);
			builder.show();
		}
	}
	
	@Override
	protected void onViewCreated(View view) {
		TextView forgotTV = (TextView) view.findViewById(R.id.pinForgotButton);
		// Only the parental branch attaches a click listener to the forgot text; the adult text
		// gets no listener.
		if (getType() == NorvaRenVerificationFragment$Type.ADULT) {
			((TextView) view.findViewById(R.id.pinLockedTitle)).setText(R.string.ADULT_PIN_TITLE);
			((TextView) view.findViewById(R.id.pinLockedMessage)).setText(R.string.ADULT_PIN_ENTER);
			if (forgotTV != null) {
				forgotTV.setText(Html.fromHtml(getString(R.string.ADULT_PIN_FORGOT_HTML)));
			}
		} else {
			((TextView) view.findViewById(R.id.pinLockedTitle)).setText(R.string.PARENTAL_PIN_TITLE);
			((TextView) view.findViewById(R.id.pinLockedMessage)).setText(R.string.PARENTAL_PIN_ENTER);
			if (forgotTV != null) {
				forgotTV.setText(Html.fromHtml(getString(R.string.PARENTAL_PIN_FORGOT_HTML)));
				forgotTV.setOnClickListener(new ForgotPinClickListener(this));
			}
		}

		CommonSettingsFragment.initSearch(view);
	}
	
	@Override
	protected int getViewLayout() {
		return R.layout.fragment_parental_pinlocked_ov;
	}
	
	public static Fragment newInstance(NorvaRenVerificationFragment$Type type) {
		Bundle args = new Bundle();
		// getType reads the ordinal back by indexing values().
		args.putInt(PIN_TYPE, type.ordinal());
		Fragment fragment = new NorvaRenVerificationFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	protected NorvaRenVerificationFragment$Type getType() {
		Bundle arguments = getArguments();
		// No arguments, or a missing key that reads as 0, both give PARENTAL; an index outside the
		// enum's range throws.
		if (arguments == null) {
			return NorvaRenVerificationFragment$Type.PARENTAL;
		}
		int pinIndex = arguments.getInt(PIN_TYPE, 0);
		return NorvaRenVerificationFragment$Type.values()[pinIndex];
	}
	
	@Override
	public void onBackClick() {
		NorvaRenVerificationFragment$PinVerification findFirstResponderFor = findFirstResponderFor(NorvaRenVerificationFragment$PinVerification.class);
		// The responder is told onInvalid before the full-screen state is cleared and this screen
		// is popped.
		if (findFirstResponderFor != null) {
			findFirstResponderFor.onInvalid();
		}
		FullScreenAfterPinHelper.clear();
		getFragmentManager().popBackStack();
	}

	@Override
	protected void onPinEntered(String password) {
		String postData = GsonFactory.getInstance().toJson(new VerificationCredential(password));
		NorvaRenVerificationFragment$Type type = getType();
		switch (type) {
		case PARENTAL:
			attemptVerification(Api.getProfileParentalVerifyPinUri(), postData);
			break;
		case ADULT:
			attemptVerification(Api.getProfileAdultVerifyPinUri(), postData);
			break;
		// Both constants are handled above, so this branch sends no request.
		default:
			break;
		}
	}

	@Override
	protected int getContentId() {
		return R.id.pin_locked_content;
	}

	@Override
	public boolean isHeaderForPinEntry() {
		return true;
	}

	@Override
	public String getPreference(VerificationFragment$Types type) {
		// Maps each verification state slot to its preference key; any other type returns null.
		String attributeCode = null;
		switch (type) {
		case END_TIME:
			attributeCode = "norvaRen_time";
			break;
		case STATUS:
			attributeCode = "norvaRen_status";
			break;
		case INCORRECT_STATUS:
			attributeCode = "incorrectParentalStatus";
			break;
		case LAST_INCORRECT_TIME:
			attributeCode = "lastIncorrectTimeParental";
			break;
		default:
			break;
		}
		return attributeCode;
	}

	@Override
	public ProgressBar getProgressBar() {
		View view = getView();
		// Returns null when the view has not been created.
		return view != null ? (ProgressBar) view.findViewById(android.R.id.progress) : null;
	}

	@Override
	public void showErrorDialog(int message) {
		// A message id of 0 shows no dialog.
		if (message != 0) {
			createAndShowError(message, new PinErrorListener(this));
		}
	}
	
	@Override
	public boolean replaceFragmentWhenVerified() {
		NorvaRenVerificationFragment$PinVerification findFirstResponderFor = findFirstResponderFor(NorvaRenVerificationFragment$PinVerification.class);
		// Before popping itself, it notifies the responder and sets the full-screen PIN flag.
		if (findFirstResponderFor != null) {
			findFirstResponderFor.onValid();
		}
		FullScreenAfterPinHelper.setPinValid(true);
		getFragmentManager().popBackStack();
		return false;
	}

	@Override
	public void onVerified(Class nextFragment) {
		FragmentManager fm = getFragmentManager();
		Fragment fragment;
		try {
			// nextFragment needs a no-argument constructor; any failure here is rethrown as an
			// IllegalArgumentException without a cause. The new arguments mark the password as
			// verified and set "TitleCard" as the back stack target.
			fragment = (Fragment) nextFragment.newInstance();
			final Bundle args = new Bundle();
			args.putBoolean("hasPassVerified", true);
			args.putString("backStackTarget", "TitleCard");
			fragment.setArguments(args);
		} catch (Exception e) {
			throw new IllegalArgumentException();
		}
		SlidingAnimationSupport.beginTransaction(getActivity(), fm, true)
				.add(R.id.settings_container, fragment)
				.addToBackStack(null)
				.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On screens that are not large the orientation is locked to sensor portrait; on large
		// screens the system UI is reset to visible.
		if (!HorizonConfig.getInstance().isLarge()) {
			ScreenHelper.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				Window window = activity.getWindow();
				if (window != null) {
					View decorView = window.getDecorView();
					if (decorView != null) {
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
				}
			}
		}
	}

}
