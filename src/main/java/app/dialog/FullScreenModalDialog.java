/*
 * Full-screen dialog fragment that shows a DialogPayload from its arguments, with an optional
 * checkbox, a header note, and back-arrow and close controls set by a navigation mode.
 * Factory.create puts the payload and the mode into the arguments Bundle, and onDialogViewCreated
 * reads them back, fills the views and wires the buttons. The checkbox view and the dialog type
 * are kept in not-null delegated properties, so isCheckBoxChecked and getAnalyticsName need
 * onDialogViewCreated, or setSubtitle for the type, to have run first.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import app.dialog4.CheckBoxInfo;
import app.dialog4.DialogPayload;
import app.fragment.AppUtilsKt;

import com.ralrevex.orionandroid.R;

import java.util.Objects;

import app.kotlin.internal.x_2;
import app.kotlin.internal.y_2;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import unnamed.FiltersDismissHandler;
import kotlin.reflect.KProperty;

public class FullScreenModalDialog extends BaseDialogFragment {
	/**
	 * Property references passed to the delegates' getValue and setValue: index 0 is the checkbox
	 * and index 1 is the dialog type.
	 */
	public static final KProperty<Object>[] properties;

	static {
		KProperty[] propertyArray = new KProperty[2];
		rf0.PropertyReference1Impl propertyReference1Impl = new rf0.PropertyReference1Impl(x_2.V(FullScreenModalDialog.class), "checkBox", "getCheckBox()Landroidx/appcompat/widget/AppCompatCheckBox;");
		y_2 reflectionFactory = x_2.V;
		Objects.requireNonNull(reflectionFactory);
		propertyArray[0] = propertyReference1Impl;
		propertyReference1Impl = new rf0.PropertyReference1Impl(x_2.V(FullScreenModalDialog.class), "dialogType", "getDialogType()Ljava/lang/String;");
		Objects.requireNonNull(reflectionFactory);
		propertyArray[1] = propertyReference1Impl;
		properties = propertyArray;
		factory = new Factory(null);
	}

	public final int layoutResId;

	public static final Factory factory;

	/**
	 * As with any Delegates.notNull property, reading it before a value is set throws
	 * IllegalStateException.
	 */
	public final ReadWriteProperty checkBoxProperty = Delegates.INSTANCE.notNull();

	public final ReadWriteProperty dialogTypeProperty = Delegates.INSTANCE.notNull();

	public TextView headerTextView;

	public AppCompatImageView backArrow;

	public ViewToggleListener closeVisibilityListener;

	public TextView accessibilityLabel;

	public ImageView closeButton;

	public final int themeResId;

	public ViewToggleListener backArrowVisibilityListener;

	public FullScreenModalDialog() {
		this.themeResId = R.style.FullScreenModalDialog;
		this.layoutResId = R.layout.full_screen_modal_dialog;
	}

	public static final boolean isCheckBoxChecked(FullScreenModalDialog dialogFragment) {
		return ((AppCompatCheckBox)dialogFragment.checkBoxProperty.getValue(dialogFragment, properties[0])).isChecked();
	}

	public static final FullScreenModalDialog newInstance(DialogPayload params, int navigationKey) {
		return factory.create(params, navigationKey);
	}

	@Override
	public String getAnalyticsName() {
		return (String) this.dialogTypeProperty.getValue(this, FullScreenModalDialog.properties[1]);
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

		Bundle arguments = getArguments();
		// Without arguments or a payload the whole setup is skipped. The layout's views stay as
		// inflated and the base listeners are left alone.
		DialogPayload dialog = arguments == null ? null : (DialogPayload) arguments.getParcelable("EXTRA_VALUE_FULL_SCREEN_MODAL_DIALOG");
		if (dialog != null) {
			String dialogType = dialog.dialogContent.dialogType;
			rf0.Intrinsics.C(dialogType, "<set-?>");
			ReadWriteProperty dtp = dialogTypeProperty;
			KProperty<Object>[] pps = properties;
			// The dialog type becomes the value that getAnalyticsName returns.
			dtp.setValue(this, pps[1], dialogType);
			this.headerTextView = (TextView) view.findViewById(R.id.modalDialogHeaderTextView);
			this.closeButton = (ImageView) view.findViewById(R.id.modalDialogCloseButton);
			View checkBoXView = view.findViewById(R.id.modalDialogCheckBox);
			rf0.Intrinsics.checkNotNullExpressionValue(checkBoXView, "view.findViewById(R.id.modalDialogCheckBox)");
			AppCompatCheckBox cb = (AppCompatCheckBox) checkBoXView;
			checkBoxProperty.setValue(this, pps[0], cb);
			this.backArrow = (AppCompatImageView) view.findViewById(R.id.modalDialogBackArrow);
			this.accessibilityLabel = (TextView) view.findViewById(R.id.dialogAccessibilityLabel);
			String t = dialog.dialogContent.title;
			TextView title = this.titleView;
			if (title != null) {
				AppUtilsKt.setNonEmptyText(title, t);
			}
			if (accessibilityLabel != null) {
				// The title also goes to the accessibility label, and the header may overwrite it
				// below.
				accessibilityLabel.setText(t);
			}
			setMessage(dialog.dialogContent.content);
			String header = dialog.note;
			TextView headerTV = this.headerTextView;
			if (headerTV != null) {
				AppUtilsKt.setNonEmptyText(headerTV, header);
			}
			// The header serves as the accessibility label when the title left it empty
			CharSequence charSequence$iv = this.accessibilityLabel == null ? null : this.accessibilityLabel.getText();
			// n$iv stays 1 when the label text is null or empty. Example: an empty title and a
			// note of "Step 2" leave the label reading "Step 2".
			int n$iv = 1;
			if (charSequence$iv != null && charSequence$iv.length() != 0) {
				n$iv = 0;
			}
			if (n$iv != 0 && accessibilityLabel != null) {
				accessibilityLabel.setText(header);
			}
			CheckBoxInfo extra = dialog.extra;
			// Without extra, the checkbox keeps its layout visibility. With extra, it is made
			// visible and takes the label and the initial checked state.
			if (extra != null) {
				AppCompatCheckBox checkBoxV = (AppCompatCheckBox) this.checkBoxProperty.getValue(this, pps[0]);
				if (checkBoxV.getVisibility() != View.VISIBLE) {
					checkBoxV.setVisibility(View.VISIBLE);
				}
				checkBoxV.setText(extra.label);
				checkBoxV.setChecked(extra.status);
			}
			Bundle argo = getArguments();
			// Missing arguments give mode 0, and like any value other than 1, 2 or 3, it leaves
			// both controls as the layout has them.
			int navi = argo != null ? argo.getInt("EXTRA_NAVIGATION_FULL_SCREEN_MODAL_DIALOG") : 0;
			// The navigation mode decides whether the back arrow and the close button are shown
			switch (navi) {
				case 3:
					AppCompatImageView backArrowV = this.backArrow;
					if (null != backArrowV && backArrowV.getVisibility() != View.INVISIBLE) {
						backArrowV.setVisibility(View.INVISIBLE);
					}
					break;
				case 2:
					ImageView closeButtonV = this.closeButton;
					if (null != closeButtonV && closeButtonV.getVisibility() != View.INVISIBLE) {
						closeButtonV.setVisibility(View.INVISIBLE);
					}
					break;
				case 1:
					AppCompatImageView backArrowV2 = this.backArrow;
					if (null != backArrowV2 && backArrowV2.getVisibility() != View.VISIBLE) {
						backArrowV2.setVisibility(View.VISIBLE);
					}
			}
			String primaryButton = dialog.dialogContent.primaryButton;
			if (primaryButton != null) {
				// Each button gets a FiltersDismissHandler with its index: 0 primary, 1 secondary,
				// 2 neutral. A null label means that button is not set.
				setPrimaryButton(primaryButton, new FiltersDismissHandler(0, this));
			}

			String secondaryButton = dialog.dialogContent.secondaryButton;
			if (secondaryButton != null) {
				setSecondaryButton(secondaryButton, new FiltersDismissHandler(1, this));
			}

			String neutralButton = dialog.dialogContent.neutralButton;
			if (neutralButton != null) {
				setNeutralButton(neutralButton, new FiltersDismissHandler(2, this));
			}
			ImageView closeButtonV = this.closeButton;
			if (closeButtonV != null) {
				// The close button and the back arrow get different listener classes, each holding
				// this fragment.
				closeButtonV.setOnClickListener((View.OnClickListener) new CancelDialogClickListener(this));
			}
			AppCompatImageView backArrowV = this.backArrow;
			if (backArrowV != null) {
				backArrowV.setOnClickListener((View.OnClickListener) new DismissDialogClickListener(this));
			}
			// The base cancel and dismiss listeners are cleared, whereas ModalDialog installs
			// forwarding ones at this point.
			this.cancelListener = null;
			this.dismissListener = null;
		}
	}

	@Override
	public void setSubtitle(String str) {
		rf0.Intrinsics.C(str, "<set-?>");
		dialogTypeProperty.setValue(this, properties[1], str);
	}

	public static final class Factory {
		public Factory(rf0.DefaultConstructorMarker marker) { }

		/**
		 * Both values go into the arguments Bundle, where onDialogViewCreated later reads them
		 * back.
		 */
		public final FullScreenModalDialog create(DialogPayload param, int navigationId) {
			rf0.Intrinsics.C(param, "params");
			FullScreenModalDialog fs = new FullScreenModalDialog();
			Bundle argo = new Bundle();
			argo.putParcelable("EXTRA_VALUE_FULL_SCREEN_MODAL_DIALOG", param);
			argo.putInt("EXTRA_NAVIGATION_FULL_SCREEN_MODAL_DIALOG", navigationId);
			fs.setArguments(argo);
			return fs;
		}
	}
}
