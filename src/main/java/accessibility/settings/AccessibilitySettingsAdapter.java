/*
 * Renders the single accessibility settings row in the list. A view holder binds an
 * AccessibilitySettingsModel into two optional switch blocks, audio description and sign language.
 * Each switch flip goes to the AccessibilityChangeListener given at construction. The flip passes
 * through a per-option checked listener, which hands over a callback that keeps or reverts the
 * switch once the change is confirmed or refused. The string catalog behind the header's spoken
 * description is looked up lazily from the Koin root scope on the first bind.
 */
package accessibility.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable2.AbbreviationDrawable;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;
import com.ralrevex.orionandroid.R;

public final class AccessibilitySettingsAdapter extends ValueItemAdapter implements KoinComponent {
    /**
     * Receives every switch flip from both options; the owning fragment supplies it, and its
     * result callback decides whether the switch keeps the new state.
     */
    public final AccessibilityChangeListener listener;
    /**
     * Lazy StringCatalog from the root scope, resolved on the first getValue in bind rather than
     * at construction.
     */
    public final Lazy contentDescriptionProvider;

    public AccessibilitySettingsAdapter(AccessibilityChangeListener onAccessibilityChangedListener) {
        super();
        Intrinsics.checkNotNullParameter(onAccessibilityChangedListener, "onAccessibilityChangedListener");
        this.listener = onAccessibilityChangedListener;
        Scope scope = AppUtils.getKoinContext().getRootScope();
        this.contentDescriptionProvider = AppUtils.lazyValue(new DescriptionStringsFactory(scope, null, null));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new AccessibilityViewHolder(AppUtilsKt.inflateView(parent, R.layout.view_box_accessibility_settings, false, 2));
    }

    @Override
    public String keyOf(Object data) {
        // The key is the model class's simple name, so every model gets the same key,
        // "AccessibilitySettingsModel", whatever its option values.
        Intrinsics.checkNotNullParameter((AccessibilitySettingsModel) data, "data");
        String simpleName = AccessibilitySettingsModel.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "data.javaClass.simpleName");
        return simpleName;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Looks up the row's child views once per inflated layout. After that, bind only changes
     * visibility, icons, listeners and checked state, so a holder can be rebound with any model.
     */
    public final class AccessibilityViewHolder extends BindableViewHolder {
        public final View containerView;
        public final SilentSwitchCompat audioDescriptionSwitch;
        public final ImageView audioDescriptionAbbreviation;
        public final ViewGroup audioDescriptionSwitchContainer;
        public final TextView audioDescriptionHint;
        public final SilentSwitchCompat signLanguageSwitch;
        public final ImageView signLanguageAbbreviation;
        public final ViewGroup signLanguageSwitchContainer;
        public final TextView signLanguageHint;
        public final TextView primarySettingsHeader;

        public AccessibilityViewHolder(View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(AccessibilitySettingsAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.containerView = containerView;
            this.audioDescriptionSwitch = (SilentSwitchCompat) containerView.findViewById(R.id.audioDescriptionChangeSwitch);
            this.audioDescriptionAbbreviation = (ImageView) containerView.findViewById(R.id.audioDescriptionAbbreviationImageView);
            this.audioDescriptionSwitchContainer = (ViewGroup) containerView.findViewById(R.id.audioDescriptionEnabledSwitchContainer);
            this.audioDescriptionHint = (TextView) containerView.findViewById(R.id.audioDescriptionHint);
            this.signLanguageSwitch = (SilentSwitchCompat) containerView.findViewById(R.id.signLanguageChangeSwitch);
            this.signLanguageAbbreviation = (ImageView) containerView.findViewById(R.id.signLanguageAbbreviationImageView);
            this.signLanguageSwitchContainer = (ViewGroup) containerView.findViewById(R.id.signLanguageSwitchContainer);
            this.signLanguageHint = (TextView) containerView.findViewById(R.id.signLanguageHint);
            this.primarySettingsHeader = (TextView) containerView.findViewById(R.id.accessibilityPrimarySettingsHeader);
        }

        @Override
        public void bind(Object model) {
            // The two option blocks are handled independently. A null OptionModel hides that
            // block's hint and switch container; a non-null one shows them and sets the icon,
            // listener and checked state.
            AccessibilitySettingsModel model2 = (AccessibilitySettingsModel) model;
            Intrinsics.checkNotNullParameter(model2, "model");
            AccessibilitySettingsModel.OptionModel audioDescriptionModel = model2.audioDescription;
            boolean visible;
            if (audioDescriptionModel != null) {
                View hint = this.audioDescriptionHint;
                Intrinsics.checkNotNullExpressionValue(hint, "audioDescriptionHintTextView");
                // Visibility is written only when it differs, so repeated binds with the same
                // model make no redundant setVisibility calls.
                if (hint.getVisibility() != View.VISIBLE) {
                    hint.setVisibility(View.VISIBLE);
                }
                View switchContainer = this.audioDescriptionSwitchContainer;
                Intrinsics.checkNotNullExpressionValue(switchContainer, "audioDescriptionSwitchContainer");
                if (switchContainer.getVisibility() != View.VISIBLE) {
                    switchContainer.setVisibility(View.VISIBLE);
                }
                String abbreviation = audioDescriptionModel.abbreviation;
                if (abbreviation == null || abbreviation.length() == 0) {
                    visible = true;
                } else {
                    visible = false;
                }
                // Without an abbreviation the default icon is shown
                if (visible) {
                    this.audioDescriptionAbbreviation.setImageResource(R.drawable.ic_accessibility_audio_description);
                } else {
                    ImageView abbreviationView = this.audioDescriptionAbbreviation;
                    Context context = this.containerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
                    // A non-empty abbreviation is drawn as text through AbbreviationDrawable
                    // instead of the default drawable resource.
                    abbreviationView.setImageDrawable(new AbbreviationDrawable(context, abbreviation, 0, 4));
                }
                SilentSwitchCompat switchView = this.audioDescriptionSwitch;
                AccessibilitySettingsAdapter adapter = AccessibilitySettingsAdapter.this;
                // A fresh listener is installed on each bind so it captures this model and switch;
                // it is set before setCheckedSilently applies the model's stored state.
                switchView.setOnCheckedChangeListener(new AudioDescriptionCheckedListener(adapter, switchView, audioDescriptionModel));
                switchView.setCheckedSilently(audioDescriptionModel.isEnabled);
            } else {
                // No audio description option: both the hint and the switch container go to GONE,
                // so the block takes no space in the layout.
                View hint = this.audioDescriptionHint;
                Intrinsics.checkNotNullExpressionValue(hint, "audioDescriptionHintTextView");
                if (hint.getVisibility() != View.GONE) {
                    hint.setVisibility(View.GONE);
                }
                View switchContainer = this.audioDescriptionSwitchContainer;
                Intrinsics.checkNotNullExpressionValue(switchContainer, "audioDescriptionSwitchContainer");
                if (switchContainer.getVisibility() != View.GONE) {
                    switchContainer.setVisibility(View.GONE);
                }
            }
            // The sign language block follows the same show, hide and icon rules as audio
            // description, with its own views and default icon.
            AccessibilitySettingsModel.OptionModel signLanguageModel = model2.signLanguage;
            if (signLanguageModel != null) {
                View signHint = this.signLanguageHint;
                Intrinsics.checkNotNullExpressionValue(signHint, "signLanguageHintTextView");
                if (signHint.getVisibility() != View.VISIBLE) {
                    signHint.setVisibility(View.VISIBLE);
                }
                View signContainer = this.signLanguageSwitchContainer;
                Intrinsics.checkNotNullExpressionValue(signContainer, "signLanguageSwitchContainer");
                if (signContainer.getVisibility() != View.VISIBLE) {
                    signContainer.setVisibility(View.VISIBLE);
                }
                String signAbbreviation = signLanguageModel.abbreviation;
                // A null or empty abbreviation selects the default sign language icon.
                if (signAbbreviation == null || signAbbreviation.length() == 0) {
                    visible = true;
                } else {
                    visible = false;
                }
                if (visible) {
                    this.signLanguageAbbreviation.setImageResource(R.drawable.ic_accessibility_sign_language);
                } else {
                    ImageView signAbbreviationView = this.signLanguageAbbreviation;
                    Context context = this.containerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
                    signAbbreviationView.setImageDrawable(new AbbreviationDrawable(context, signAbbreviation, 0, 4));
                }
                SilentSwitchCompat switchView = this.signLanguageSwitch;
                AccessibilitySettingsAdapter adapter = AccessibilitySettingsAdapter.this;
                switchView.setOnCheckedChangeListener(new SignLanguageCheckedListener(adapter, switchView, signLanguageModel));
                switchView.setCheckedSilently(signLanguageModel.isEnabled);
            } else {
                View signHint = this.signLanguageHint;
                Intrinsics.checkNotNullExpressionValue(signHint, "signLanguageHintTextView");
                if (signHint.getVisibility() != View.GONE) {
                    signHint.setVisibility(View.GONE);
                }
                View signContainer = this.signLanguageSwitchContainer;
                Intrinsics.checkNotNullExpressionValue(signContainer, "signLanguageSwitchContainer");
                if (signContainer.getVisibility() != View.GONE) {
                    signContainer.setVisibility(View.GONE);
                }
            }
            // The header's content description comes from the catalog's getHeadingText applied to
            // the header's currently displayed text.
            this.primarySettingsHeader.setContentDescription(((StringCatalog) AccessibilitySettingsAdapter.this.contentDescriptionProvider.getValue()).getAccessibilityStrings().getHeadingText(this.primarySettingsHeader.getText().toString()));
            // The delegate holds no state, so one instance serves both switch containers.
            SwitchAccessibilityDelegate delegate = new SwitchAccessibilityDelegate();
            ViewGroup switchContainer = this.audioDescriptionSwitchContainer;
            Intrinsics.checkNotNullExpressionValue(switchContainer, "audioDescriptionSwitchContainer");
            // The delegate is applied even when a container is GONE, so it is already in place if
            // a later bind shows that block.
            AppUtilsKt.applyAccessibilityDelegate(switchContainer, delegate);
            ViewGroup signContainer = this.signLanguageSwitchContainer;
            Intrinsics.checkNotNullExpressionValue(signContainer, "signLanguageSwitchContainer");
            AppUtilsKt.applyAccessibilityDelegate(signContainer, delegate);
        }
    }

    /**
     * Callback contract from the adapter to its owner. Each method receives the requested state
     * and a resultListener, which is invoked with true to keep the new switch state or false to
     * have it reverted.
     */
    public interface AccessibilityChangeListener {
        void setAudioDescriptionEnabled(boolean enabled, Function1<? super Boolean, Unit> resultListener);

        void setSignLanguageEnabled(boolean enabled, Function1<? super Boolean, Unit> resultListener);
    }
}
