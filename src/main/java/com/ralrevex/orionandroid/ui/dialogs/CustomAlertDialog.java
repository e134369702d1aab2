/*
 * Dialog with a custom style whose layout supplies a title, a message and up to three buttons,
 * each shown only once its setter fills it. Positive and negative clicks go through fixed wrapper
 * listeners built with this dialog, while the caller's listeners are kept in fields that the
 * static getters expose. The neutral listener is attached directly. show prints and swallows any
 * exception.
 */
package com.ralrevex.orionandroid.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;

public class CustomAlertDialog extends Dialog {

	/**
	 * The caller's listeners, null until setPositiveButton or setNegativeButton runs.
	 */
	private View.OnClickListener positiveListener, negativeListener;
	/**
	 * Built once per dialog and given this instance; these, not the caller's listeners, are
	 * attached to the positive and negative buttons.
	 */
	private final View.OnClickListener onPositiveClickListener = new PositiveClickListener(this);
	private final View.OnClickListener onNegativeClickListener = new NegativeClickListener(this);

	public static View.OnClickListener getPositiveListener(CustomAlertDialog dialog) {
		return dialog.positiveListener;
	}

	public static View.OnClickListener getNegativeListener(CustomAlertDialog dialog) {
		return dialog.negativeListener;
	}

    public CustomAlertDialog(Context context) {
        super(context, R.style.dialog_custom);
		setContentView(R.layout.dialog_buttons);
	}

	/**
	 * The given layout must contain the ids the setters look up: title, divider and neutral button
	 * may be absent, but positive, negative and message views must exist or their setters throw
	 * NullPointerException.
	 */
	public CustomAlertDialog(Context context, int resourceId) {
		super(context, R.style.dialog_custom);
		setContentView(resourceId);
	}

	@Override
	public void setTitle(int id) {
		setTitle(getContext().getString(id));
	}

	@Override
	public void setTitle(CharSequence chars) {
		// Title and divider are optional, so layouts without them just skip this step.
		TextView title = (TextView) findViewById(R.id.title_heading);
		if(title != null) {
			title.setVisibility(View.VISIBLE);
			title.setText(chars);
		}
		View dividerLine = findViewById(R.id.bottom_divider);
		if (dividerLine != null) {
			dividerLine.setVisibility(View.VISIBLE);
		}
	}

	public void setPositiveButton(int id, View.OnClickListener listener) {
		positiveListener = listener;
		Button button = (Button) findViewById(R.id.button_positive);
		button.setOnClickListener(onPositiveClickListener);
		button.setVisibility(View.VISIBLE);
		button.setText(id);
	}

    public void setNegativeButton(int id, View.OnClickListener listener) {
	    negativeListener = listener;
	    Button button = (Button) findViewById(R.id.button_negative);
	    button.setOnClickListener(onNegativeClickListener);
	    button.setVisibility(View.VISIBLE);
	    button.setText(id);
    }

	/**
	 * Optional button; it has no wrapper, and the caller's listener is attached directly.
	 */
	public void setNeutralButton(int id, View.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.button_neutral);
		if (button != null) {
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);
			button.setText(id);
		}
	}

    public void setMessage(int id) {
	    setMessage(getContext().getString(id));
    }

	public void setMessage(String message) {
		TextView textView = (TextView) findViewById(R.id.message_license);
		textView.setVisibility(View.VISIBLE);
		textView.setText(message);
	}

	@Override
	public void show() {
		// Any exception from showing, for example when the owning window is gone, is printed, and
		// the dialog is simply not shown.
		try {
			super.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
