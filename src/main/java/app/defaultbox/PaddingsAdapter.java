/*
 * Recycler adapter that shows one row of pre- and post-padding times and opens a popup picker when
 * either time is tapped. Binding sets the two time texts and their content descriptions, a shared
 * edit-label accessibility delegate, the header and hint from model.display, and click listeners
 * that call bindPrePaddingClick or bindPostPaddingClick. Each of these installs a fresh picker
 * listener for the bound model, preselects the current value and shows the popup at the time text.
 * A pick sets selectionLocked, which stops either picker from opening, and passes the model id,
 * the value and a callback to the PaddingSelectionListener given to the constructor.
 */
package app.defaultbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import app.accessibility3.ViewAccessibilityDelegate;
import app.collections.PairLists;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import popup2.AnchoredPopup;
import popup4.BasePopupMenu;
import popup4.TypedPopupMenu;
import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;
import app.util2.AppUtils;

public final class PaddingsAdapter extends ValueItemAdapter implements zg0.d_2 {
   // while set, clicks on the padding groups open no picker
   public boolean selectionLocked;
   /**
    * Receives each pick along with the model id; the callback it gets is the
    * PrePaddingSelectionAction or PostPaddingSelectionAction built by the picker listeners.
    */
   public final PaddingSelectionListener listener;
   /**
    * Wraps a PaddingsResourcesLazy; the constructor reads its value twice to take the message and
    * accessibility string sets.
    */
   public final ff0.c_2 resources;
   public final StringCatalog.CatalogMessages resourceProvider;
   public final StringCatalog.CatalogText accessibilityHelper;
   /**
    * Value-and-label pairs searched with indexOfIntKey to preselect a picker row; the constructor
    * creates both lists empty.
    */
   public final List<ff0.e<Integer, String>> prePaddingOptions;
   public final List<ff0.e<Integer, String>> postPaddingOptions;
   public final TypedPopupMenu<Integer> postPaddingPicker;
   public final TypedPopupMenu<Integer> prePaddingPicker;
   /**
    * Each popup wraps its own TypedPopupMenu, and both use the popup_width dimension in pixels.
    */
   public final AnchoredPopup prePaddingPopup;
   public final AnchoredPopup postPaddingPopup;

   /**
    * Returns the context from AppUtils and uses no state of this adapter.
    */
   @Override
   public zg0.a getKoin() {
      return AppUtils.getKoinContext();
   }

   public PaddingsAdapter(Context context, PaddingSelectionListener onBoxPaddingSelectedListener) {
      super();
      this.listener = onBoxPaddingSelectedListener;
      ih0.a scope = AppUtils.getKoinContext().I;
      this.resources = AppUtils.lazyValue(new PaddingsResourcesLazy(scope, null, null));
      ff0.g resourcesValue = (ff0.g) this.resources;
      this.resourceProvider = ((StringCatalog) resourcesValue.getValue()).getMessages();
      this.accessibilityHelper = ((StringCatalog) resourcesValue.getValue()).getAccessibilityStrings();
      this.prePaddingOptions = new ArrayList<>();
      this.postPaddingOptions = new ArrayList<>();
      // Read once and passed to both popups, so they open at the same width.
      int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.popup_width);
      // Each side gets its own menu and popup, so setting one picker's listener and selection
      // leaves the other unchanged.
      this.postPaddingPicker = new TypedPopupMenu<>(context);
      this.prePaddingPicker = new TypedPopupMenu<>(context);
      this.prePaddingPopup = new AnchoredPopup(context, this.prePaddingPicker, dimensionPixelSize);
      this.postPaddingPopup = new AnchoredPopup(context, this.postPaddingPicker, dimensionPixelSize);
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
      // Wraps a view inflated from view_box_paddings_settings in a PaddingsViewHolder.
      return new PaddingsViewHolder(AppUtilsKt.inflate(parent, R.layout.view_box_paddings_settings, false, 2));
   }

   /**
    * Joins the simple class name with model.id through stringPlus, so rows of this type are told
    * apart by their id.
    */
   @Override
   public String keyOf(Object item) {
      SettingsPaddingsPickerModel model = (SettingsPaddingsPickerModel) item;
      return rf0.Intrinsics.stringPlus(SettingsPaddingsPickerModel.class.getSimpleName(), model.id);
   }

   /**
    * Both methods get the row's model id, the picked value and a callback that takes a Boolean.
    */
   public interface PaddingSelectionListener {
      void onPrePaddingSelected(String id, int value, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback);

      void onPostPaddingSelected(String id, int value, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback);
   }

   /**
    * Declared as an inner class so bind can reach the adapter's string sets through
    * PaddingsAdapter.this.
    */
   public final class PaddingsViewHolder extends BindableViewHolder {
      public final View containerView;
      public final TextView prePaddingTimeText;
      public final TextView postPaddingTimeText;
      public final TextView addedTimeHeaderText;
      public final TextView addedTimeHintText;
      public final LinearLayout prePaddingGroup;
      public final LinearLayout postPaddingGroup;

      /**
       * Run by PostPaddingClickListener and does nothing while selectionLocked is set. Otherwise
       * it installs a new PostPaddingPickerListener so the pick is tied to this model and holder,
       * preselects the row whose key equals model.tint.F (a negative index is clamped to 0), and
       * shows the popup at the post-padding time text.
       */
      public static final void bindPostPaddingClick(PaddingsAdapter adapter, PaddingsViewHolder holder, SettingsPaddingsPickerModel model) {
         if (adapter.selectionLocked) {
            return;
         }
         TypedPopupMenu picker = adapter.postPaddingPicker;
         picker.setOnItemClickListener(new PostPaddingPickerListener(adapter, model, picker, holder));
         picker.setSelected(Math.max(PairLists.indexOfIntKey(adapter.postPaddingOptions, ((Number) model.tint.F).intValue()), 0));
         AnchoredPopup popup = adapter.postPaddingPopup;
         TextView postPaddingTimeText = holder.postPaddingTimeText;
         popup.show(postPaddingTimeText);
      }

      /**
       * Mirrors bindPostPaddingClick for the pre side, keyed on model.atom.F; the
       * PrePaddingPickerListener it creates is not given the picker.
       */
      public static final void bindPrePaddingClick(PaddingsAdapter adapter, PaddingsViewHolder holder, SettingsPaddingsPickerModel model) {
         if (adapter.selectionLocked) {
            return;
         }
         BasePopupMenu picker = adapter.prePaddingPicker;
         picker.setOnItemClickListener(new PrePaddingPickerListener(adapter, model, holder));
         picker.setSelected(Math.max(PairLists.indexOfIntKey(adapter.prePaddingOptions, ((Number) model.atom.F).intValue()), 0));
         AnchoredPopup popup = adapter.prePaddingPopup;
         TextView prePaddingTimeText = holder.prePaddingTimeText;
         popup.show(prePaddingTimeText);
      }

      /**
       * Looks up each child view once so bind can reuse it; an id missing from the layout leaves
       * that field null.
       */
      public PaddingsViewHolder(View containerView) {
         super(containerView);
         this.containerView = containerView;
         this.prePaddingTimeText = (TextView)containerView.findViewById(R.id.prePaddingTimeTextView);
         this.postPaddingTimeText = (TextView)containerView.findViewById(R.id.postPaddingTimeTextView);
         this.addedTimeHeaderText = (TextView)containerView.findViewById(R.id.addedTimeHeader);
         this.addedTimeHintText = (TextView)containerView.findViewById(R.id.addedTimeHint);
         this.prePaddingGroup = (LinearLayout)containerView.findViewById(R.id.recordingsSettingsPrePaddingGroup);
         this.postPaddingGroup = (LinearLayout)containerView.findViewById(R.id.recordingsSettingsPostPaddingGroup);
      }

      @Override
      public void bind(Object item) {
         SettingsPaddingsPickerModel model = (SettingsPaddingsPickerModel) item;
         // The shown pre and post times come from model.atom.D and model.tint.D.
         this.prePaddingTimeText.setText(model.atom.D);
         this.postPaddingTimeText.setText(model.tint.D);
         LinearLayout group = this.prePaddingGroup;
         // Descriptions are built from the text just set, so they match what is displayed.
         String text = this.prePaddingTimeText.getText().toString();
         group.setContentDescription(PaddingsAdapter.this.accessibilityHelper.getExtraTimeBeforeText(text));
         group = this.postPaddingGroup;
         text = this.postPaddingTimeText.getText().toString();
         group.setContentDescription(PaddingsAdapter.this.accessibilityHelper.getExtraTimeAfterText(text));
         // A single delegate instance is shared by both groups, so both announce the same edit
         // label.
         ViewAccessibilityDelegate delegate = new ViewAccessibilityDelegate(PaddingsAdapter.this.accessibilityHelper.getEditLabel(), null, null, 6);
         AppUtilsKt.applyAccessibilityDelegate(this.prePaddingGroup, delegate);
         AppUtilsKt.applyAccessibilityDelegate(this.postPaddingGroup, delegate);
         // Header and hint both depend on model.display, and the header also gets a heading
         // description built from its own text.
         this.addedTimeHeaderText.setText(PaddingsAdapter.this.resourceProvider.getPaddingsTitle(model.display));
         TextView header = this.addedTimeHeaderText;
         header.setContentDescription(PaddingsAdapter.this.accessibilityHelper.getHeadingText(header.getText().toString()));
         this.addedTimeHintText.setText(PaddingsAdapter.this.resourceProvider.getPaddingsHint(model.display));
         // Listeners are replaced on every bind, so a recycled holder opens pickers for the model
         // bound most recently.
         this.prePaddingGroup.setOnClickListener(new PrePaddingClickListener(PaddingsAdapter.this, this, model));
         this.postPaddingGroup.setOnClickListener(new PostPaddingClickListener(PaddingsAdapter.this, this, model));
      }
   }
}
