/*
 * Base for modal migration dialogs whose text, image, checkbox and buttons come from a
 * DialogWithMessage parcelable stored in the arguments under the key a subclass returns from
 * getArgumentsKey. onDialogViewCreated binds the views into not-null delegates, fills them, and
 * installs dismiss and cancel listeners that report to the DialogActionListener taken from the
 * host context in onAttach. The listener classes in this package hold the fragment and read its
 * listener field when an event fires. The checkbox listeners write the analytics setting through
 * the SettingsStore held in the Lazy field.
 */
package app.migration;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ralrevex.orionandroid.R;

import org.koin.core.scope.Scope;

import app.dialog.BaseDialogFragment;

import app.dialog.ViewToggleListener;

import app.dialog4.CheckBoxInfo;

import app.dialog4.DialogWithMessage;

import app.fragment.AppUtilsKt;

import app.image.DiskCacheStrategy;

import app.image5.ImageLoader;

import app.util2.AppUtils;

import kotlin.Lazy;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import unnamed.CheckboxClickAction;

public abstract class ModalDialogFragment extends BaseDialogFragment {
    /**
     * Property references passed to each delegate's getValue and setValue; indices 1 to 6 match
     * the six view delegates.
     */
    public static final KProperty<Object>[] $$delegatedProperties;
    /**
     * Delegates.notNull throws IllegalStateException on a read before the first write, so these
     * views can only be read after onDialogViewCreated has run with non-null arguments.
     */
    public final ReadWriteProperty contentCheckBox$delegate = Delegates.INSTANCE.notNull();
    /**
     * Saves the inverted checked state as the analytics setting, then reports onProceed.
     */
    public final ViewToggleListener checkedChangeListener = new ToggleCheckListener(this);
    /**
     * Null until onDialogViewCreated, and stays null when no parcelable is found.
     */
    public DialogWithMessage dialogArgs;
    public final ReadWriteProperty firstBodyTextView$delegate = Delegates.INSTANCE.notNull();
    public final ReadWriteProperty firstHeaderTextView$delegate = Delegates.INSTANCE.notNull();
    public final ReadWriteProperty imageContentView$delegate = Delegates.INSTANCE.notNull();
    public DialogActionListener listener;
    public final ReadWriteProperty secondBodyTextView$delegate = Delegates.INSTANCE.notNull();
    public final ReadWriteProperty secondHeaderTextView$delegate = Delegates.INSTANCE.notNull();
    /**
     * Lazy built from SettingsProvider over the Koin root scope; both checkbox listeners read
     * SettingsStore from it.
     */
    public final Lazy settingsManager$delegate;
    /**
     * Makes the same analytics write as checkedChangeListener but reports onDismissed instead of
     * onProceed.
     */
    public final ViewToggleListener checkedDismissListener = new CheckedDismissListener(this);

    static {
        // slot 0 stays unset
        KProperty[] properties = new KProperty[7];
        properties[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModalDialogFragment.class), "firstHeaderTextView", "getFirstHeaderTextView()Landroid/widget/TextView;"));
        properties[2] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModalDialogFragment.class), "firstBodyTextView", "getFirstBodyTextView()Landroid/widget/TextView;"));
        properties[3] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModalDialogFragment.class), "secondHeaderTextView", "getSecondHeaderTextView()Landroid/widget/TextView;"));
        properties[4] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModalDialogFragment.class), "secondBodyTextView", "getSecondBodyTextView()Landroid/widget/TextView;"));
        properties[5] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModalDialogFragment.class), "imageContentView", "getImageContentView()Landroid/widget/ImageView;"));
        properties[6] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModalDialogFragment.class), "contentCheckBox", "getContentCheckBox()Landroidx/appcompat/widget/AppCompatCheckBox;"));
        $$delegatedProperties = properties;
    }

    /**
     * Throws if called before the image view is bound in onDialogViewCreated; HideViewAction calls
     * it from the image load error path.
     */
    public final ImageView getImageContentView() {
        return (ImageView) this.imageContentView$delegate.getValue(this, $$delegatedProperties[5]);
    }

    /**
     * Takes the root scope at construction; SettingsProvider only asks it for SettingsStore when
     * invoked.
     */
    public ModalDialogFragment() {
        Scope scope = getKoin().getRootScope();
        this.settingsManager$delegate = AppUtils.lazyValue(new SettingsProvider(scope, null, null));
    }

    @Override
    public void onDialogViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        DialogWithMessage dialogWithMessage = null;
        // Missing arguments or a missing parcelable leave dialogArgs null and skip all of the
        // setup below except setCancelable.
        this.dialogArgs = arguments != null ? (DialogWithMessage) arguments.getParcelable(getArgumentsKey()) : null;
        DialogWithMessage dialogWithMessage2 = this.dialogArgs;
        if (dialogWithMessage2 != null) {
            // The dialog type goes to setSubtitle, which in SoftMigrationDialogFragment replaces
            // the analytics name.
            setSubtitle(dialogWithMessage2.dialogContent.dialogType);
            View findViewById = view.findViewById(R.id.firstModalDialogHeaderTextView);
            this.firstHeaderTextView$delegate.setValue(this, $$delegatedProperties[1], (TextView) findViewById);
            View findViewById2 = view.findViewById(R.id.firstModalDialogBodyTextView);
            this.firstBodyTextView$delegate.setValue(this, $$delegatedProperties[2], (TextView) findViewById2);
            View findViewById3 = view.findViewById(R.id.secondModalDialogHeaderTextView);
            this.secondHeaderTextView$delegate.setValue(this, $$delegatedProperties[3], (TextView) findViewById3);
            View findViewById4 = view.findViewById(R.id.secondModalDialogBodyTextView);
            this.secondBodyTextView$delegate.setValue(this, $$delegatedProperties[4], (TextView) findViewById4);
            View findViewById5 = view.findViewById(R.id.imageContentView);
            this.imageContentView$delegate.setValue(this, $$delegatedProperties[5], (ImageView) findViewById5);
            View findViewById6 = view.findViewById(R.id.modalDialogCheckBox);
            this.contentCheckBox$delegate.setValue(this, $$delegatedProperties[6], (AppCompatCheckBox) findViewById6);
            DialogWithMessage dialogWithMessage3 = this.dialogArgs;
            // An empty URL hides the image view; the URL must be non-null because length() is
            // called on it directly.
            if (dialogWithMessage3.migrationMessageImageUrl.length() == 0) {
                ImageView imageContentView = getImageContentView();
                if (imageContentView.getVisibility() != View.GONE) {
                    imageContentView.setVisibility(View.GONE);
                }
            } else {
                Context requireContext = requireContext();
                // Loads the URL into the image view with source disk caching; on a load error
                // HideViewAction hides the view, so a failed load shows no image.
                ImageLoader imageLoader = ImageLoader.from(requireContext);
                imageLoader.load2(dialogWithMessage3.migrationMessageImageUrl);
                imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
                imageLoader.setErrorListener(new HideViewAction(this));
                imageLoader.into(getImageContentView());
            }
            AppUtilsKt.setNonEmptyText((TextView) this.firstHeaderTextView$delegate.getValue(this, $$delegatedProperties[1]), dialogWithMessage3.dialogContent.title);
            AppUtilsKt.setNonEmptyText((TextView) this.firstBodyTextView$delegate.getValue(this, $$delegatedProperties[2]), dialogWithMessage3.dialogContent.content);
            AppUtilsKt.setNonEmptyText((TextView) this.secondHeaderTextView$delegate.getValue(this, $$delegatedProperties[3]), dialogWithMessage3.secondHeader);
            AppUtilsKt.setNonEmptyText((TextView) this.secondBodyTextView$delegate.getValue(this, $$delegatedProperties[4]), dialogWithMessage3.secondBody);
            CheckBoxInfo checkBox = dialogWithMessage3.checkBox;
            // Without checkbox info the checkbox keeps the visibility the layout gives it; with
            // it, the box is shown and its label and checked state come from the arguments.
            if (checkBox != null) {
                AppCompatCheckBox contentCheckBox = (AppCompatCheckBox) this.contentCheckBox$delegate.getValue(this, $$delegatedProperties[6]);
                if (contentCheckBox.getVisibility() != View.VISIBLE) {
                    contentCheckBox.setVisibility(View.VISIBLE);
                }
                contentCheckBox.setText(checkBox.label);
                contentCheckBox.setChecked(checkBox.status);
            }
            String primaryButton = dialogWithMessage3.dialogContent.primaryButton;
            // A null button text leaves that button unset; the primary action is built with index
            // 0 and the secondary with index 1.
            if (primaryButton != null) {
                setPrimaryButton(primaryButton, new CheckboxClickAction(0, this));
            }
            String secondaryButton = dialogWithMessage3.dialogContent.secondaryButton;
            if (secondaryButton != null) {
                setSecondaryButton(secondaryButton, new CheckboxClickAction(1, this));
            }
            // Both a dismiss and a cancel report onDismissed; these listeners are only installed
            // when a parcelable was read.
            this.dismissListener = new DismissListener(this);
            this.cancelListener = new CancelListener(this);
            dialogWithMessage = dialogWithMessage3;
        }
        this.dialogArgs = dialogWithMessage;
        // Set to cancelable in every case, even when no parcelable was found.
        setCancelable(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context that does not implement DialogActionListener leaves listener null, and
        // the listener classes here then do nothing.
        this.listener = context instanceof DialogActionListener ? (DialogActionListener) context : null;
    }

    /**
     * Key under which the DialogWithMessage parcelable is read from the arguments.
     */
    public abstract String getArgumentsKey();
}
