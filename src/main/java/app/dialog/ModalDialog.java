/*
 * Modal dialog fragment that shows a DialogContent stored in its arguments. Factory.create puts
 * the content into the Bundle, and onDialogViewCreated reads it back. It then sets the analytics
 * type, title and message, and any of the three buttons whose label is non-null. The public
 * listener fields are filled in by callers after creation. The click, cancel and dismiss adapters
 * installed here are each built around this fragment.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.dialog4.DialogContent;

import com.ralrevex.orionandroid.R;

import java.util.Objects;

import app.kotlin.internal.x_2;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import unnamed.ClickListenerAction;
import kotlin.reflect.KProperty;

public class ModalDialog extends BaseDialogFragment {

	public static final KProperty<Object>[] properties;

	static {
		KProperty[] propertyArray = new KProperty[1];
		rf0.PropertyReference1Impl propertyReference1Impl = new rf0.PropertyReference1Impl(x_2.V(ModalDialog.class), "dialogType", "getDialogType()Ljava/lang/String;");
		Objects.requireNonNull(x_2.V);
		propertyArray[0] = propertyReference1Impl;
		properties = propertyArray;
		factory = new Factory(null);
	}

	/**
	 * Set directly by DialogFactory after the instance is created. This field and the other
	 * listener fields below are not part of the arguments Bundle.
	 */
	public View.OnClickListener primaryListener;

	public View.OnClickListener secondaryListener;

	public static final Factory factory;

	public final ReadWriteProperty dialogTypeProperty = Delegates.INSTANCE.notNull();

	public DialogInterface.OnDismissListener dismissListener2;

	public DialogInterface.OnCancelListener cancelListener2;

	public final int layoutResId;

	public final int themeResId;

	public ModalDialog() {
		this.layoutResId = R.layout.modal_dialog;
		this.themeResId = R.style.ModalDialog;
	}

	public static final ModalDialog newInstance(DialogContent params) {
		return factory.create(params);
	}

	@Override
	public String getAnalyticsName() {
		return (String) this.dialogTypeProperty.getValue(this, properties[0]);
	}

	@Override
	public int getLayoutId() {
		return this.layoutResId;
	}

	@Override
	public int getStyleId() {
		return this.themeResId;
	}

	@Override
	public void onDialogViewCreated(View view, Bundle savedInstanceState) {
		rf0.Intrinsics.C(view, "view");

		Bundle argo = getArguments();
		DialogContent dc$iv = argo == null ? null : (DialogContent)argo.getParcelable("EXTRA_VALUE_MODAL_DIALOG");
		if (dc$iv != null) {
			// setSubtitle stores the dialog type used as the analytics name, not visible text.
			setSubtitle(dc$iv.dialogType);
			setTitle(dc$iv.title);
			setMessage(dc$iv.content);
			String primaryButton = dc$iv.primaryButton;
			if (primaryButton != null) {
				// The index given to ClickListenerAction marks the button: 0 primary, 1 secondary,
				// 2 neutral.
				setPrimaryButton(primaryButton, new ClickListenerAction(0, this));
			}

			String secondaryButton = dc$iv.secondaryButton;
			if (secondaryButton != null) {
				setSecondaryButton(secondaryButton, new ClickListenerAction(1, this));
			}

			String neutralButton = dc$iv.neutralButton;
			if (neutralButton != null) {
				setNeutralButton(neutralButton, new ClickListenerAction(2, this));
			}
			// The base listeners are replaced with adapters holding this dialog, but only when
			// content was found in the arguments.
			this.cancelListener = (DialogInterface.OnCancelListener) new ForwardingCancelListener(this);
			this.dismissListener = (DialogInterface.OnDismissListener) new ForwardingDismissListener(this);
		}
	}

	@Override
	public void setSubtitle(String str) {
		rf0.Intrinsics.C(str, "<set-?>");
		dialogTypeProperty.setValue(this, properties[0], str);
	}

	public static final class Factory {
		public Factory(rf0.DefaultConstructorMarker marker) { }

		public final ModalDialog create(DialogContent params) {
			rf0.Intrinsics.C(params, "params");
			ModalDialog md = new ModalDialog();
			Bundle bundle = new Bundle();
			bundle.putParcelable("EXTRA_VALUE_MODAL_DIALOG", params);
			md.setArguments(bundle);
			return md;
		}
	}
}
