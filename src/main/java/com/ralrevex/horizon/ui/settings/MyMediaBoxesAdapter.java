/*
 * Lists the user's media boxes, each with an inline rename field, a smart card id line and three
 * capability badges. Each holder's listeners are wired once in onCreateViewHolder. The edit button
 * and the keyboard Done action toggle an edit mode that is recorded only in the button's text, and
 * saving passes a trimmed new name with the box's physical device id to OnMyMediaBoxEditListener.
 * Losing focus leaves edit mode, and onBindViewHolder fills text and badges from the list given to
 * setDataModel.
 */
package com.ralrevex.horizon.ui.settings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.boxes.mymediaboxes.IMyMediaBoxesModel;

import java.util.Arrays;
import java.util.List;

public class MyMediaBoxesAdapter extends RecyclerView.Adapter<MyMediaBoxesAdapter.MyMediaBoxViewHolder> {

    /**
     * Keeps only letters, digits, spaces and hyphens in box names. For typed input "ab_c" (start
     * 0, end 4) the builder collects "abc", whose length 3 differs from 4, so "abc" replaces the
     * input. For "a-b" every character is kept.
     */
    private final InputFilter alphanumericFilter = new InputFilter() {
        private final List<Character> allowedChars = Arrays.asList(' ', '-');

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            StringBuilder filtered = new StringBuilder();
            for (int i = start; i < end; i++) {
                char character = source.charAt(i);
                if (Character.isLetterOrDigit(character) || allowedChars.contains(character)) {
                    filtered.append(character);
                }
            }

            // Returning null tells the framework to accept the source unchanged, so no replacement
            // is built when nothing was dropped.
            if (filtered.length() == end - start) {
                return null;
            }

            // For styled input, spans from the source range starting at start and running the
            // filtered length are copied onto the shortened text.
            if (source instanceof Spanned) {
                SpannableString output = new SpannableString(filtered);
                TextUtils.copySpansFrom(
                        (Spanned) source, start, start + filtered.length(), null, output, 0);

                return output;
            }

            return filtered;
        }
    };

    /**
     * Package-private, and null until setDataModel is called. Binding and counting both guard
     * against that.
     */
    List<IMyMediaBoxesModel> dataModels;
    final OnMyMediaBoxEditListener editListener;
    private final String smartCardIdLabel;

    public MyMediaBoxesAdapter(Context context, OnMyMediaBoxEditListener listener) {
        editListener = listener;
        smartCardIdLabel = context.getString(R.string.MY_MEDIABOXES_SMARTCARD_ID);
    }

    @NonNull
    @Override
    public MyMediaBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                   int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_mediaboxes_item, parent, false);

        MyMediaBoxViewHolder holder = new MyMediaBoxViewHolder(view);
        holder.nameEdit.setFilters(new InputFilter[]{alphanumericFilter});
        // Only the Done keyboard action is handled. The current mode is read from whether the edit
        // button's text equals the DONE string.
        holder.nameEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (holder.itemView.getResources().getString(R.string.DONE)
                        .equals(holder.editButton.getText())) {
                    int position = holder.getAdapterPosition();
                    // Clearing the key listener and setting TYPE_NULL makes the field read-only
                    // again before the name is checked.
                    holder.nameEdit.setKeyListener(null);
                    holder.nameEdit.setInputType(InputType.TYPE_NULL);

                    // If the row has no position while a layout update is pending, nothing is
                    // saved or restored, but edit mode still ends.
                    if (position != RecyclerView.NO_POSITION) {
                        IMyMediaBoxesModel item = dataModels.get(position);
                        String itemName = item.getBoxName();
                        String textName = holder.nameEdit.getText().toString().trim();
                        // A save happens only for a changed, non-blank name. With stored name
                        // "Living room", typing "  Bedroom " saves "Bedroom", while "   " or
                        // "Living room" puts the stored text back.
                        if (StringUtil.isNotEmpty(textName) && !textName.equals(itemName)) {
                            editListener.onSaveBoxName(textName, item.getPhysicalDeviceId());
                        } else {
                            holder.nameEdit.setText(itemName);
                        }
                    }
                    // If the field had focus, clearFocus fires the focus listener below, which
                    // resets the button label to the edit text.
                    holder.nameEdit.clearFocus();
                    KeyboardKt.hideKeyboard(holder.itemView);
                } else {
                    // Re-enables typing, puts the cursor after the last character and opens the
                    // keyboard.
                    holder.nameEdit.setKeyListener(TextKeyListener.getInstance());
                    holder.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    holder.nameEdit.setSelection(holder.nameEdit.getText().length());
                    holder.nameEdit.setFocusableInTouchMode(true);
                    KeyboardKt.showSoftKeyboard(holder.nameEdit);
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same edit-mode switch as the keyboard action, with the same trimmed, non-empty
                // name check before saving.
                if (holder.itemView.getResources().getString(R.string.DONE)
                        .equals(holder.editButton.getText())) {
                    holder.nameEdit.setKeyListener(null);
                    holder.nameEdit.setInputType(InputType.TYPE_NULL);
                    int position = holder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        IMyMediaBoxesModel item = dataModels.get(position);
                        String itemName = item.getBoxName();
                        String textName = holder.nameEdit.getText().toString().trim();
                        if (StringUtil.isNotEmpty(textName) && !textName.equals(itemName)) {
                            editListener.onSaveBoxName(textName, item.getPhysicalDeviceId());
                        } else {
                            holder.nameEdit.setText(itemName);
                        }
                    }

                    holder.nameEdit.clearFocus();
                    KeyboardKt.hideKeyboard(holder.itemView);
                } else {
                    holder.nameEdit.setKeyListener(TextKeyListener.getInstance());
                    holder.nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    holder.nameEdit.setSelection(holder.nameEdit.getText().length());
                    holder.nameEdit.setFocusableInTouchMode(true);
                    // Setting the DONE text is what puts the row into edit mode as far as the
                    // other two listeners can tell.
                    holder.editButton.setText(R.string.DONE);
                    KeyboardKt.showSoftKeyboard(holder.nameEdit);
                }
            }

        });
        // Leaving the field while in edit mode ends it without saving. Input is disabled and the
        // button shows the edit label again.
        holder.nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && holder.itemView.getResources()
                        .getString(R.string.DONE).equals(holder.editButton.getText())) {
                    holder.nameEdit.setKeyListener(null);
                    holder.nameEdit.setInputType(InputType.TYPE_NULL);
                    holder.editButton.setText(R.string.OV_TOOLBAR_EDIT_BUTTON);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyMediaBoxViewHolder holder, int position) {
        // Skips binding until setDataModel has provided a list.
        if (dataModels == null) {
            return;
        }

        IMyMediaBoxesModel dataModel = dataModels.get(position);
        holder.nameEdit.setText(dataModel.getBoxName());
        // Filters are reapplied on every bind of a recycled holder.
        holder.nameEdit.setFilters(new InputFilter[]{alphanumericFilter});
        // Joins label and id with one space: label "ID" and id "123" give "ID 123".
        holder.idText.setText(String.format("%1$s %2$s", smartCardIdLabel, dataModel.getBoxId()));

        // Each badge gets its own visibility and availability flags. The remote and push badges
        // share the same description text.
        bindBadge(holder.remoteBadge, dataModel.isRemoteControlBadgeVisible(),
                dataModel.isRemoteControlAvailable(), R.string.MY_MEDIABOXES_REMOTE_PUSH_OK_HEADER,
                R.string.BOX_PAIRING_NOT_OK_BODY);

        bindBadge(holder.pushBadge, dataModel.isPushToTvBadgeVisible(),
                dataModel.isPushToTvAvailable(), R.string.MY_MEDIABOXES_PUSH_OK_HEADER,
                R.string.BOX_PAIRING_NOT_OK_BODY);

        bindBadge(holder.recordingBadge, dataModel.isRecordingBadgeVisible(),
                dataModel.isRecordingAvailable(), R.string.MY_MEDIABOXES_RECORDING_OK_HEADER,
                R.string.MY_MEDIABOXES_RECORDING_OK_BODY);
    }

    @Override
    public int getItemCount() {
        if (dataModels != null) {
            return dataModels.size();
        }
        return 0;
    }

    public void setDataModel(List<IMyMediaBoxesModel> dataModels) {
        this.dataModels = dataModels;
    }

    /**
     * Shows or hides one badge. A visible badge always gets its header and description text, and
     * its description starts hidden.
     */
    private void bindBadge(final View badgeRoot, boolean isBadgeVisible, boolean isBadgeAvailable,
                           @StringRes int headerText, @StringRes int descriptionText) {
        if (isBadgeVisible) {
            final TextView headerTextView = (TextView) badgeRoot
                    .findViewById(R.id.mediaboxTypeMainText);
            final TextView descriptionTextView = (TextView) badgeRoot
                    .findViewById(R.id.mediaboxTypeDescription);
            headerTextView.setText(headerText);
            descriptionTextView.setText(descriptionText);

            final ImageView checkImage = (ImageView) badgeRoot
                    .findViewById(R.id.mediaboxTypeCheckImage);

            UiUtil.setVisibility(badgeRoot, View.VISIBLE);
            UiUtil.setVisibility(descriptionTextView, View.GONE);

            // Available badges show an enabled check. They also drop any click listener and
            // compound drawables left on this recycled view by an earlier bind.
            if (isBadgeAvailable) {
                checkImage.setEnabled(true);
                checkImage.clearColorFilter();
                badgeRoot.setOnClickListener(null);

                headerTextView.setCompoundDrawables(null, null, null, null);
            } else {
                // Unavailable badges dim the check with a MULTIPLY colour filter and become
                // tappable.
                checkImage.setEnabled(false);
                checkImage.setColorFilter(ContextCompat
                                .getColor(badgeRoot.getContext(), R.color.Dawn),
                        PorterDuff.Mode.MULTIPLY);

                // Reset so a recycled badge starts collapsed, matching its hidden description.
                headerTextView.setSelected(false);
                // Each tap flips the header's selected state and toggles the description's
                // visibility, using the views captured by this bind.
                badgeRoot.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        headerTextView.setSelected(!headerTextView.isSelected());
                        UiUtil.setVisibility(descriptionTextView,
                                descriptionTextView.getVisibility() == View.VISIBLE
                                        ? View.GONE : View.VISIBLE);
                    }
                });
            }
        } else {
            // Hidden badges keep whatever listener an earlier bind left, but are gone from layout.
            UiUtil.setVisibility(badgeRoot, View.GONE);
        }
    }

    /**
     * Looks up the row's views once. The badge views are containers whose children bindBadge finds
     * by id.
     */
    public static class MyMediaBoxViewHolder extends RecyclerView.ViewHolder {

        final EditText nameEdit;
        final TextView idText;
        final TextView editButton;
        final View remoteBadge;
        final View pushBadge;
        final View recordingBadge;
        final View dividerLine;

        public MyMediaBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            nameEdit = itemView.findViewById(R.id.dvrName);
            idText = itemView.findViewById(R.id.dvrId);
            editButton = itemView.findViewById(R.id.dvrPencil);
            // The content description always uses the edit label, while the visible text may
            // switch to DONE during editing.
            editButton.setContentDescription(context.getString(R.string.OV_TOOLBAR_EDIT_BUTTON));
            remoteBadge = itemView.findViewById(R.id.mediabox_item_remote);
            pushBadge = itemView.findViewById(R.id.mediabox_item_pushable);
            recordingBadge = itemView.findViewById(R.id.mediabox_item_recordable);
            dividerLine = itemView.findViewById(R.id.dividerLineGray);
        }
    }

    /**
     * Receives a trimmed, non-empty, changed name together with the box's physical device id when
     * a rename is confirmed.
     */
    public interface OnMyMediaBoxEditListener {
        void onSaveBoxName(String boxName, String physicalId);
    }
}
