/*
 * Binds a list of media box entries to rows that each show an editable name, a smart-card id line
 * and three capability badges. onCreateViewHolder wires click, editor and focus listeners once per
 * holder, and a feature flag chooses the pencil button's listener. onBindViewHolder fills the
 * texts and badges for each position. The rename cycle is keyed on the pencil button's text:
 * saveBoxName confirms and reports through ItemActionListener when that text is DONE and otherwise
 * opens the keyboard, while exitEditMode puts the row back to read-only. The items list may be
 * null and then counts as empty.
 */
package app.mediabox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonExtensionsKt;
import app.query.util.StringUtils;
import app.accessibility3.ViewAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.metrics.StringCatalog;
import ui.sheet.ActiveStateSource;
import di.inject.DependencyResolver;
import functional.Lazy;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.MyMediaBoxesModel;

import java.util.List;

public class MyMediaBoxesAdapter extends RecyclerView.Adapter<MyMediaBoxesAdapter.MediaBoxViewHolder> {
    /**
     * Read on each onCreateViewHolder call: when active, the pencil gets the confirm listener and
     * the name field gets its own click listener; otherwise the pencil gets only the edit
     * listener.
     */
    public final Lazy<ActiveStateSource> features = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
    /**
     * Source of the accessibility texts that bindBadge builds content descriptions and action
     * labels from; it is resolved lazily on first getValue.
     */
    public final Lazy<StringCatalog> boxTexts = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * The watcher that exitEditMode detaches from the name field.
     */
    public BoxNameTextWatcher textWatcher;
    public final ItemActionListener listener;
    /**
     * Backing list read by adapter position. getItemCount treats null as empty and
     * onBindViewHolder then does nothing, but saveBoxName indexes it directly, so it must be set
     * before a rename is confirmed.
     */
    public List<MediaBoxItem> items;
    /**
     * Resolved once from the constructor's context and put in front of every row's smart card id.
     */
    public final String smartCardLabel;

    public MyMediaBoxesAdapter(Context context, ItemActionListener listener) {
        this.listener = listener;
        smartCardLabel = context.getString(R.string.MY_MEDIABOXES_SMARTCARD_ID);
    }

    /**
     * Implemented by the host; it receives the typed name with the row position and the model's
     * three identifiers, as read at the moment of confirmation.
     */
    @SuppressWarnings("WeakerAccess")
    public interface ItemActionListener {
        // Called when the user confirms a new name for the box at the given position
        void editDone(String customName, int position, String smartCardId, String physicalDeviceId, String boxType);
    }

    /**
     * Flips an expandable badge between collapsed and expanded. The accessibility action label is
     * picked from the state before the flip: an unselected header is about to expand, so the
     * action offered next is collapse. The content description is then rebuilt with the new
     * selected state, and the details text switches between VISIBLE and GONE, so GONE becomes
     * VISIBLE when expanding.
     */
    public static void toggleBoxSelection(TextView checkImage, LinearLayout mediaboxRow, StringCatalog.CatalogText catalogText, String boxName, TextView boxDescription) {
        if (!checkImage.isSelected()) {
            AppUtilsKt.applyAccessibilityDelegate(mediaboxRow, new ViewAccessibilityDelegate(catalogText.getCollapseDetailsLabel()));
        } else {
            AppUtilsKt.applyAccessibilityDelegate(mediaboxRow, new ViewAccessibilityDelegate(catalogText.getExpandDetailsLabel()));
        }
        checkImage.setSelected(!checkImage.isSelected());
        mediaboxRow.setContentDescription(catalogText.getInfoUnavailableText(checkImage.getText().toString(), boxName, checkImage.isSelected()));
        ViewFragmentKt.setVisibilityIfChanged(boxDescription, boxDescription.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public MediaBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringHelper.inflateView(parent, R.layout.view_my_mediaboxes_item, parent, false);

        MediaBoxViewHolder mediaBoxViewHolder = new MediaBoxViewHolder(view);
        // Listeners are attached here once per created holder and are given the adapter and the
        // holder, so a later bind of the same holder to another position does not replace them.
        if (features.getValue().isActive()) {
            mediaBoxViewHolder.pencilButton.setOnClickListener(new ConfirmClickListener(this, mediaBoxViewHolder));
            mediaBoxViewHolder.nameField.setOnClickListener(ViewClickListener.INSTANCE);
        } else {
            mediaBoxViewHolder.pencilButton.setOnClickListener(new EditClickListener(this, mediaBoxViewHolder));
        }
        // Editor action and focus listeners are attached in both feature modes.
        mediaBoxViewHolder.nameField.setOnEditorActionListener(new EditorActionListener(this, mediaBoxViewHolder));
        mediaBoxViewHolder.nameField.setOnFocusChangeListener(new FocusChangeListener(this, mediaBoxViewHolder));
        return mediaBoxViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaBoxViewHolder holder, int position) {
        // With no list the row is left showing whatever it last displayed.
        if (items == null) {
            return;
        }

        final MediaBoxItem mediaBoxItem = items.get(position);
        MyMediaBoxesModel myMediaBoxesModel = mediaBoxItem.myMediaBoxesModel;

        final String boxName;
        // customName is used whenever the flag is set, even if it is empty.
        if (mediaBoxItem.useCustomName) {
            boxName = mediaBoxItem.customName;
        } else {
            boxName = myMediaBoxesModel.getBoxName();
        }

        holder.nameField.setText(boxName);
        // Produces the label, one space, then the smart card id: label L with id 42 gives "L 42".
        holder.idText.setText(String.format("%1$s %2$s", smartCardLabel, myMediaBoxesModel.getSmartCardId()));

        // The remote and push badges share the same body text resource; only the recording badge
        // has its own body.
        bindBadge(holder.remoteBadge, myMediaBoxesModel.isRemoteControlBadgeVisible(), myMediaBoxesModel.isRemoteControlAvailable(),
                R.string.MY_MEDIABOXES_REMOTE_PUSH_OK_HEADER, R.string.BOX_PAIRING_NOT_OK_BODY, boxName);

        bindBadge(holder.pushBadge, myMediaBoxesModel.isPushToTvBadgeVisible(), myMediaBoxesModel.isPushToTvAvailable(),
                R.string.MY_MEDIABOXES_PUSH_OK_HEADER, R.string.BOX_PAIRING_NOT_OK_BODY, boxName);

        bindBadge(holder.recordBadge, myMediaBoxesModel.isRecordingBadgeVisible(), myMediaBoxesModel.isRecordingAvailable(),
                R.string.MY_MEDIABOXES_RECORDING_OK_HEADER, R.string.MY_MEDIABOXES_RECORDING_OK_BODY, boxName);

        // A custom name is a rename still in progress: the row goes back into edit mode through the
        // pencil button's step, unless the button already shows DONE, where that step would submit
        // the unconfirmed name.
        if (mediaBoxItem.useCustomName && !holder.itemView.getResources().getString(R.string.DONE).contentEquals(holder.pencilButton.getText())) {
            saveBoxName(holder);
        }
    }

    /**
     * Prepares one badge view. Because rows are recycled, every visible badge is reset: the texts
     * are rewritten, the details are collapsed, and each branch undoes what the other sets (color
     * filter, enabled state, click listener). A hidden badge is only set GONE, and its children
     * are left as they are.
     */
    public final void bindBadge(View v, boolean visible, boolean available, @StringRes int headerResId, @StringRes int bodyResId, String boxName) {
        if (visible) {
            StringCatalog.CatalogText catalogText = boxTexts.getValue().getCatalogText();
            LinearLayout mediaboxRow = v.findViewById(R.id.mediaboxRowLayout);
            TextView checkImage = v.findViewById(R.id.mediaboxTypeMainText);
            TextView boxDescription = v.findViewById(R.id.mediaboxTypeDescription);
            checkImage.setText(headerResId);
            boxDescription.setText(bodyResId);
            mediaboxRow.setContentDescription(checkImage.getText());
            ImageView imageCheck = v.findViewById(R.id.mediaboxTypeCheckImage);
            ViewFragmentKt.setVisible(v);
            // Each bind starts with the details text hidden, so a badge that was expanded
            // collapses when its row is rebound.
            ViewFragmentKt.setGone(boxDescription);
            // An available capability has nothing to expand, so its click listener is removed and
            // the header's compound drawables are cleared.
            if (available) {
                imageCheck.setEnabled(true);
                imageCheck.clearColorFilter();
                v.setOnClickListener(null);
                checkImage.setCompoundDrawables(null, null, null, null);
                mediaboxRow.setContentDescription(catalogText.getInfoAvailableText(checkImage.getText().toString(), boxName, null));
            } else {
                imageCheck.setEnabled(false);
                // Unavailable: the check image is disabled and tinted by multiplying with the Dawn
                // color, and the header is deselected so the row starts collapsed, which matches
                // the expand label offered to accessibility.
                imageCheck.setColorFilter(new PorterDuffColorFilter(CommonExtensionsKt.getColorCompat(v.getContext(), R.color.Dawn), PorterDuff.Mode.MULTIPLY));
                checkImage.setSelected(false);

                mediaboxRow.setContentDescription(catalogText.getInfoUnavailableText(checkImage.getText().toString(), boxName, false));
                AppUtilsKt.applyAccessibilityDelegate(mediaboxRow, new ViewAccessibilityDelegate(catalogText.getExpandDetailsLabel()));

                // Clicking an unavailable badge goes to a listener built from the same views,
                // texts and name that toggleBoxSelection takes.
                v.setOnClickListener(new SaveClickListener(checkImage, mediaboxRow, catalogText, boxName, boxDescription));
            }
        } else {
            ViewFragmentKt.setGone(v);
        }
    }

    /**
     * Runs one step of the rename cycle, chosen by the pencil button's text. When that text equals
     * the DONE string the name is confirmed. Otherwise the field becomes editable by touch, the
     * keyboard opens, and the cursor moves past the last character, for example to index 5 for a
     * five-character name.
     */
    public final void saveBoxName(MediaBoxViewHolder holder) {
        Resources res = holder.itemView.getResources();
        String changeName = res.getString(R.string.DONE);
        // getAdapterPosition returns NO_POSITION for a holder that is not tied to an adapter item,
        // as can happen while the layout is changing. In that case no report is sent.
        int position = holder.getAdapterPosition();

        if (changeName.contentEquals(holder.pencilButton.getText())) {
            CommonExtensionsKt.hideKeyboardFromActivity(holder.itemView);

            if (position != RecyclerView.NO_POSITION) {
                MyMediaBoxesModel model = items.get(position).myMediaBoxesModel;
                String smartCardId = model.getSmartCardId();
                String physicalDeviceId = model.getPhysicalDeviceId();
                String boxType = model.getBoxType();
                String customName = holder.nameField.getText().toString();
                // The reported name is the field's current text, not the item's stored customName,
                // and the identifiers are read from the model at this moment.
                listener.editDone(customName, position, smartCardId, physicalDeviceId, boxType);
            }

            // Focus is cleared whether or not the report was sent.
            holder.nameField.clearFocus();
        } else {
            holder.nameField.setFocusableInTouchMode(true);
            CommonExtensionsKt.showKeyboard(holder.nameField);
            holder.nameField.setSelection(holder.nameField.getText().length());
        }
    }

    /**
     * Returns a row to read-only display. Clearing the input type and the key listener stops
     * typing. The pencil text goes back to the edit label, which saveBoxName reads to choose its
     * next step, so as long as that label differs from DONE the next call opens the keyboard
     * instead of submitting.
     */
    public final void exitEditMode(MediaBoxViewHolder mediaBoxViewHolder) {
        mediaBoxViewHolder.nameField.removeTextChangedListener(textWatcher);
        mediaBoxViewHolder.nameField.setInputType(InputType.TYPE_NULL);
        mediaBoxViewHolder.nameField.setKeyListener(null);
        mediaBoxViewHolder.idText.setVisibility(View.VISIBLE);
        mediaBoxViewHolder.messageContainer.setVisibility(View.GONE);
        mediaBoxViewHolder.pencilButton.setText(R.string.MY_MEDIABOXES_EDIT);
        AppUtilsKt.markNotImportantForAccessibility(mediaBoxViewHolder.pencilButton);
        mediaBoxViewHolder.pencilButton.setEnabled(true);
        // Only the left padding is reset to zero; the top, right and bottom values are kept.
        mediaBoxViewHolder.nameField.setPadding(0,
                mediaBoxViewHolder.nameField.getPaddingTop(),
                mediaBoxViewHolder.nameField.getPaddingRight(),
                mediaBoxViewHolder.nameField.getPaddingBottom());
        mediaBoxViewHolder.dividerLine.setVisibility(View.GONE);
    }

    /**
     * Looks up every row view once at creation so that binds and listeners use the stored
     * references. The name color and the pencil's content description are also set here, once per
     * holder instead of on every bind.
     */
    public static class MediaBoxViewHolder extends RecyclerView.ViewHolder {
        public final EditText nameField;
        public final View dividerLine;
        public final View remoteBadge;
        public final View pushBadge;
        public final View recordBadge;
        public final LinearLayout messageContainer;
        public final TextView idText;
        public final TextView pencilButton;
        public final TextView messageText;

        public MediaBoxViewHolder(View itemView) {
            super(itemView);

            Context context = itemView.getContext();

            nameField = itemView.findViewById(R.id.dvrName);
            nameField.setTextColor(CommonExtensionsKt.getColorCompat(itemView.getContext(), R.color.Moonlight));
            messageContainer = itemView.findViewById(R.id.specialMessageContainer);
            messageText = itemView.findViewById(R.id.messageText);
            idText = itemView.findViewById(R.id.dvrId);
            pencilButton = itemView.findViewById(R.id.dvrPencil);
            pencilButton.setContentDescription(context.getString(R.string.OV_TOOLBAR_EDIT_BUTTON));
            remoteBadge = itemView.findViewById(R.id.mediabox_item_remote);
            pushBadge = itemView.findViewById(R.id.mediabox_item_pushable);
            recordBadge = itemView.findViewById(R.id.mediabox_item_recordable);
            dividerLine = itemView.findViewById(R.id.dividerLineInteraction);

            AppUtilsKt.markNotImportantForAccessibility(pencilButton);
        }
    }

    /**
     * Checks input against the watcher's count of filtered characters in the text already in the
     * field. Per the InputFilter contract, null keeps the typed input, "" drops it, and any other
     * value replaces it.
     */
    @SuppressWarnings("SameParameterValue")
    public class BoxNameInputFilter implements InputFilter {

        public final BoxNameTextWatcher validator;

        public BoxNameInputFilter(BoxNameTextWatcher validator) {
            this.validator = validator;
        }

        @Override
        public CharSequence filter(CharSequence src, int srcStart, int srcEnd, Spanned dst, int dstStart, int dstEnd) {
            // Only non-empty insertions into existing text are checked, so deletions, which have
            // an empty src, always pass.
            if (dst != null && StringUtils.hasLength(src)) {
                final int charsFilteredOutBefore = validator.getFilteredCharacters(dst.toString()).size();

                // If the current text holds no filtered characters, the method reaches the null
                // return and the input passes unchanged.
                if (charsFilteredOutBefore >= 1) {
                    // A single-character input into text that already holds filtered characters
                    // falls through to the "" return and is dropped.
                    if (src.length() > 1) {
                        CharSequence dstWithoutLastChar = dst.subSequence(0, dst.length() - 1);
                        CharSequence srcWithoutLastChar = src.subSequence(0, src.length() - 1);
                        // True when the two strings differ only by one trailing character, in
                        // either direction; the whole strings are compared, not the given ranges.
                        boolean noDuplicatedBigText = src.toString().equals(dstWithoutLastChar.toString()) || dst.toString().equals(srcWithoutLastChar.toString());

                        if (noDuplicatedBigText) {
                            // Keeps the shorter string of the pair: dst "abcX" with src "abc" sets
                            // src to "abcX" and returns "abc", while src "abcXY" with dst "abcX"
                            // returns "abcX".
                            if (src.length() <= dst.length())
                                src = dst.toString();
                            return src.subSequence(0, src.length() - 1);
                        }
                    }
                    return "";
                }
            }
            return null;
        }
    }
}
