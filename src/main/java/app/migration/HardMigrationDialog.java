/*
 * Shows a non-cancelable dialog built from a parcelable argument read from the fragment's Bundle.
 * Once the view exists, onDialogViewCreated copies the argument's dialog type into the analytics
 * name and binds five views into delegated properties. It then either loads the argument's image
 * URL into the image view or hides that view, fills the four text views, and wires the primary
 * button. Pressing the primary button reaches the host activity's DialogActionListener through
 * onCloseClick. That listener is captured in onAttach, so it is set before the view is created.
 */
package app.migration;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import app.dialog.BaseDialogFragment;
import app.dialog4.DialogWithMessage;
import app.fragment.AppUtilsKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.PropertyReference1Impl;
import app.kotlin.internal.Reflection;
import app.kotlin.properties.NotNullVar;
import app.kotlin.properties.ReadWriteProperty;
import app.kotlin.reflect.KProperty;

public final class HardMigrationDialog extends BaseDialogFragment {

    public static final Companion Companion = new Companion(null);
    // Property references used by the delegated view properties below.
    public static final KProperty<Object>[] viewDelegates = new KProperty[]{new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HardMigrationDialog.class), "firstHeaderTextView", "getFirstHeaderTextView()Landroid/widget/TextView;"), new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HardMigrationDialog.class), "firstBodyTextView", "getFirstBodyTextView()Landroid/widget/TextView;"), new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HardMigrationDialog.class), "secondHeaderTextView", "getSecondHeaderTextView()Landroid/widget/TextView;"), new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HardMigrationDialog.class), "secondBodyTextView", "getSecondBodyTextView()Landroid/widget/TextView;"), new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HardMigrationDialog.class), "imageContentView", "getImageContentView()Landroid/widget/ImageView;")};
    public final int layout = R.layout.dialog_vodafone_hard_migration;
    public final int theme = R.style.VodafoneMigrationDialog;
    /**
     * These delegates are filled only in onDialogViewCreated, and only when the argument is
     * present, so reading them before then or without an argument goes to an unset NotNullVar.
     */
    public final ReadWriteProperty firstHeaderTextView = new NotNullVar<>();
    public final ReadWriteProperty firstBodyTextView = new NotNullVar<>();
    public final ReadWriteProperty secondHeaderTextView = new NotNullVar<>();
    public final ReadWriteProperty secondBodyTextView = new NotNullVar<>();
    public final ReadWriteProperty imageContentView = new NotNullVar<>();
    /**
     * The primary button's handler reaches this through ForwardingClickHandler, so replacing this
     * field changes what the button does.
     */
    public final Function1<View, Unit> onCloseClick = new DismissClickListener();
    public DialogWithMessage migrationArgs;
    /**
     * This stays null when the host context does not implement DialogActionListener, and then
     * clicks have no effect.
     */
    public DialogActionListener listener;
    /**
     * This default is overwritten by the argument's dialog type in onDialogViewCreated and by
     * setSubtitle.
     */
    public String analyticsName = "VODAFONE_HARD_MIGRATION";

    @Override
    public String getAnalyticsName() {
        return this.analyticsName;
    }

    @Override
    public int getLayoutId() {
        return this.layout;
    }

    @Override
    public int getStyleId() {
        return this.theme;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        // When there are no arguments or the key is absent, args is null and the whole setup block
        // is skipped. The views then stay unbound and the only step still taken is
        // setCancelable(false).
        Bundle arguments = getArguments();
        DialogWithMessage dialogArgs = arguments == null ? null : (DialogWithMessage) arguments.getParcelable("EXTRA_VALUE_VODAFONE_HARD_MIGRATION_DIALOG");
        migrationArgs = dialogArgs;
        DialogWithMessage args = dialogArgs;
        if (args != null) {
            String analyticsName = args.dialogContent.dialogType;
            Intrinsics.checkNotNullParameter(analyticsName, "<set-?>");
            this.analyticsName = analyticsName;

            // Binding has to come before the image and text steps, because they read these
            // properties.
            this.firstHeaderTextView.setValue(this, viewDelegates[0], view.findViewById(R.id.firstModalDialogHeaderTextView));
            this.firstBodyTextView.setValue(this, viewDelegates[1], view.findViewById(R.id.firstModalDialogBodyTextView));
            this.secondHeaderTextView.setValue(this, viewDelegates[2], view.findViewById(R.id.secondModalDialogHeaderTextView));
            this.secondBodyTextView.setValue(this, viewDelegates[3], view.findViewById(R.id.secondModalDialogBodyTextView));
            this.imageContentView.setValue(this, viewDelegates[4], view.findViewById(R.id.imageContentView));

            // An empty URL (length 0) hides the image instead of loading it. The visibility check
            // skips a redundant setVisibility call when the view is already GONE.
            if (args.migrationMessageImageUrl.length() == 0) {
                ImageView imageContentView = getImageContentView();
                if (imageContentView.getVisibility() != View.GONE) {
                    imageContentView.setVisibility(View.GONE);
                }
            } else {
                ImageLoader.Companion companion = ImageLoader.COMPANION;
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // The loader is configured before into() starts the load: URL, SOURCE disk
                // caching, then an error listener that hides the image view if loading fails.
                ImageLoader imageLoaderFrom = ImageLoader.from(context);
                imageLoaderFrom.load2(args.migrationMessageImageUrl);
                imageLoaderFrom.setCacheStrategy(DiskCacheStrategy.SOURCE);
                imageLoaderFrom.setErrorListener(new HideOnErrorHandler(this));
                imageLoaderFrom.into(getImageContentView());
            }

            // Each text view is filled with its own field: title and content go to the first pair,
            // and secondHeader and secondBody go to the second pair.
            AppUtilsKt.setNonEmptyText((TextView) this.firstHeaderTextView.getValue(this, viewDelegates[0]), args.dialogContent.title);
            AppUtilsKt.setNonEmptyText((TextView) this.firstBodyTextView.getValue(this, viewDelegates[1]), args.dialogContent.content);
            AppUtilsKt.setNonEmptyText((TextView) this.secondHeaderTextView.getValue(this, viewDelegates[2]), args.secondHeader);
            AppUtilsKt.setNonEmptyText((TextView) this.secondBodyTextView.getValue(this, viewDelegates[3]), args.secondBody);

            String primaryButton = args.dialogContent.primaryButton;
            // With no primaryButton text, no primary button is set, so the dialog offers no path
            // to onPostponed.
            if (primaryButton != null) {
                setPrimaryButton(primaryButton, new ForwardingClickHandler(this));
            }
            // These replace the inherited dismiss and cancel listeners, but only when an argument
            // was present.
            dismissListener = new SoftDismissListener(this);
            cancelListener = new SoftCancelListener(this);
        }
        // This runs whether or not an argument was found, so back presses and outside touches
        // never cancel the dialog.
        setCancelable(false);
    }

    @Override
    public void setSubtitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.analyticsName = str;
    }

    public final ImageView getImageContentView() {
        return (ImageView) this.imageContentView.getValue(this, viewDelegates[4]);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A context that does not implement DialogActionListener yields null here rather than
        // throwing.
        this.listener = context instanceof DialogActionListener ? (DialogActionListener) context : null;
    }

    /**
     * Function handed out as onCloseClick. It ignores the view beyond a null check and tells the
     * attached listener the migration was postponed.
     */
    public final class DismissClickListener extends Lambda implements Function1 {
        @Override
        public Object invoke(Object v) {
            Intrinsics.checkNotNullParameter((View) v, "it");
            DialogActionListener dialogActionListener = HardMigrationDialog.this.listener;
            if (dialogActionListener != null) {
                dialogActionListener.onPostponed();
            }
            return Unit.INSTANCE;
        }

        public DismissClickListener() {
            super(1);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
