/*
 * Renders each media box, held as a ContentValues row, into a list item with an editable name, an
 * ID line, a status area and optional push/tune and remote-record action pairs. getView inflates a
 * row and attaches listeners only when no recycled view is passed, then rebinds every field from
 * the row at that position, so each bind must reset whatever an earlier row set. bindStatus picks
 * a pairing banner, an inline message with help text, or nothing, from the selectable flag and the
 * discovered devices. bindActionPair fills a label and action TextView pair with the action
 * hidden. Tags link a row's views: the name field holds its row, the rename button holds the name
 * field, and the status layout holds the rename button.
 */
package com.ralrevex.orionandroid.ui.settings.dvr;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.boxes.BoxDevice;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

import java.util.List;
import java.util.Set;

public class DvrListAdapter extends ArrayAdapter<ContentValues> {
    /**
     * Created once per adapter and attached to every inflated row, not once per bind.
     */
    private final TextView.OnEditorActionListener editorActionListener = new NameEditorActionListener(this);
    final View.OnClickListener actionClickListener = new RenameClickListener(this);
    private final View.OnFocusChangeListener focusChangeListener = new NameFocusChangeListener(this);
    private final Set<BoxDevice> boxDevices;
    final MediaBoxListener mediaBoxListener;
    final View.OnClickListener helpClickListener;
    final Context context;
    /**
     * When false, every row starts in pairing mode in bindStatus before any device is matched.
     */
    private final boolean selectable;
    /**
     * The same list given to ArrayAdapter; getView reads rows from it directly by position.
     */
    private final List<ContentValues> items;

    public DvrListAdapter(final Context pContext, final int resourceId, final List<ContentValues> items,
            final Set<BoxDevice> pBoxDevices, final boolean pSelectable, final MediaBoxListener pMediaBoxListener, final View.OnClickListener pHelpClickListener) {
        super(pContext, resourceId, items);
        this.items = items;
        this.boxDevices = pBoxDevices;
        this.context = pContext;
        this.mediaBoxListener = pMediaBoxListener;
        this.selectable = pSelectable;
        this.helpClickListener = pHelpClickListener;
    }

    @Override
    @NonNull
    public View getView(final int position, final View v, @NonNull final ViewGroup pViewGroup) {
        View inflatedView = v;
        // Listeners are attached only on fresh inflation, because a recycled view already has them
        // and a second TextWatcher would be stacked on it.
        if (inflatedView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflatedView = layoutInflater.inflate(R.layout.dvr_list_item, pViewGroup, false);
            final EditText editText = ((EditText) inflatedView.findViewById(R.id.editName));
            // Unlike the shared listeners, the watcher is built per inflated view and receives
            // that view's own EditText.
            editText.addTextChangedListener(new NameTextWatcher(this, editText));
            editText.setOnEditorActionListener(this.editorActionListener);
            editText.setOnFocusChangeListener(this.focusChangeListener);
            inflatedView.findViewById(R.id.rename).setOnClickListener(this.actionClickListener);
        }
        final ContentValues mediaBox = items.get(position);
        final EditText nameEditText = (EditText) inflatedView.findViewById(R.id.editName);
        final String customizedName = mediaBox.getAsString("customerDefinedName");
        // A non-empty customerDefinedName wins; null or an empty value falls back to description.
        nameEditText.setText(StringUtil.isEmpty(customizedName) ? mediaBox.getAsString("description") : customizedName);
        // Reset on every bind so a recycled name field points at its current row.
        nameEditText.setTag(mediaBox);
        final BoxType boxType = BoxType.safeValueOf(mediaBox.getAsString("boxType"));
        final TextView tvSmartcardIdTextView = (TextView) inflatedView.findViewById(R.id.tvSmartcardId);
        final StringBuilder sb = new StringBuilder();
        // NONE gets no prefix, D_4_A gets "Smartcard ID: ", HZN gets "CPE-ID: ", and any other
        // type gets just ": ".
        if (boxType != BoxType.NONE) {
            String value = "";
            if (boxType == BoxType.D_4_A) {
                value = "Smartcard ID";
            } else if (boxType == BoxType.HZN) {
                value = "CPE-ID";
            }
            sb.append(value).append(": ");
        }
        // ContentValues.getAsString returns null for a missing key, which StringBuilder appends as
        // the text null.
        sb.append(mediaBox.getAsString("smartCardIdAsString"));
        tvSmartcardIdTextView.setText(sb.toString());
        final View renameView = inflatedView.findViewById(R.id.rename);
        renameView.setTag(nameEditText);
        renameView.setContentDescription(getContext().getString(R.string.MULTIROOM_RENAME_A11Y));
        final ViewGroup rlBoxStatuses = (ViewGroup) inflatedView.findViewById(R.id.rlBoxStatuses);
        // Colour 0 is transparent; it is set on every bind because rows are recycled.
        rlBoxStatuses.setBackgroundColor(0);
        rlBoxStatuses.setTag(renameView);
        this.bindStatus(inflatedView, mediaBox, boxType);
        // Each capability flag counts as set only when the stored integer equals 1.
        final boolean pushCapable = mediaBox.getAsInteger("isRemotePushCapable") == 1;
        final boolean tuneCapable = mediaBox.getAsInteger("isRemoteTuneCapable") == 1;
        final View llPushTune = inflatedView.findViewById(R.id.llPushTune);
        // The push/tune block is hidden only when neither flag is set; either one alone shows it.
        if (!pushCapable && !tuneCapable) {
            UiUtil.setVisibility(llPushTune, View.GONE);
        } else {
            this.bindActionPair(inflatedView, 2131296888, 2131296887, R.id.tvPushDisabled, R.id.tvPushEnable);
            UiUtil.setVisibility(llPushTune, View.VISIBLE);
        }
        final boolean recordingCapable = mediaBox.getAsInteger("isRemoteRecordingCapable") == 1;
        final View llRemoteRecord = inflatedView.findViewById(R.id.llRemoteRecord);
        if (recordingCapable) {
            UiUtil.setVisibility(llRemoteRecord, View.VISIBLE);
            this.bindActionPair(inflatedView, 2131296890, 2131296889, R.id.tvRemoteRecordDisabled, R.id.tvRemoteRecordEnable);
        } else {
            UiUtil.setVisibility(llRemoteRecord, View.GONE);
        }
        return inflatedView;
    }

    /**
     * Pairing mode starts as the inverse of selectable and is forced on when a discovered device's
     * smart card ID matches this row; then the pairing label and Pair action are shown. Otherwise
     * an HZN box with push or tune capability gets the inline message, help text and a close
     * listener, and every other row hides the status block.
     */
    private void bindStatus(final View pView, final ContentValues pMediaBox, final BoxType boxType) {
        final boolean pushCapable = pMediaBox.getAsInteger("isRemotePushCapable") == 1;
        final boolean tuneCapable = pMediaBox.getAsInteger("isRemoteTuneCapable") == 1;

        final View statusContainer = pView.findViewById(R.id.llBoxStatus);
        boolean pairingMode = !this.selectable;
        if (this.boxDevices != null) {
            // ContentValues.getAsLong parses the stored string, so the comparison uses its decimal
            // form, e.g. a stored 00123 is compared as 123.
            final String smartCardId = String.valueOf(pMediaBox.getAsLong("smartCardIdAsString"));
            // A matching discovered device forces pairing mode; otherwise the default stays.
            for (final BoxDevice boxDevice : this.boxDevices) {
                if (boxDevice.getSmartCardId().equals(smartCardId)) {
                    pairingMode = true;
                    break;
                }
            }
        }
        // Both message views are hidden first so a recycled row never keeps them; only the HZN
        // branch turns them back on.
        UiUtil.setVisibility(pView.findViewById(R.id.vgMessageContainer), View.GONE);
        UiUtil.setVisibility(pView.findViewById(R.id.tvHelp), View.GONE);
        if (pairingMode) {
            this.bindActionPair(pView, R.string.IN_PAIRING_MODE, R.string.PAIR, R.id.tvPairingMode, R.id.tvPair);
            UiUtil.setVisibility(statusContainer, View.VISIBLE);
        } else if (boxType == BoxType.HZN && (pushCapable || tuneCapable)) {
            UiUtil.setVisibility(statusContainer, View.GONE);
            pView.findViewById(R.id.vgMessageContainer).setVisibility(View.VISIBLE);
            ((TextView) pView.findViewById(R.id.tvMessageInfo)).setText(R.string.IN_PAIRING_MODE);
            final TextView mTvHelp = (TextView) pView.findViewById(R.id.tvHelp);
            mTvHelp.setText(R.string.ERROR_HELP_A);
            mTvHelp.setVisibility(View.VISIBLE);
            // A new close listener is attached each time a row is bound through this branch.
            pView.findViewById(R.id.ivClose).setOnClickListener(new CloseMessageClickListener(this));
        } else {
            UiUtil.setVisibility(statusContainer, View.GONE);
        }
    }

    /**
     * Does nothing if either view is missing from the layout. Otherwise it sets both texts, hides
     * the action, clears the label's selected state and gives the action view to a new click
     * listener on the label.
     */
    private void bindActionPair(final View pView, final int labelTextResId,
            final int actionTextResId, final int labelViewId, final int actionViewId) {
        final TextView actionTv = (TextView) pView.findViewById(actionViewId);
        final TextView labelTv = (TextView) pView.findViewById(labelViewId);
        if (actionTv != null && labelTv != null) {
            // The action view starts hidden; the label's click listener is given it.
            actionTv.setText(actionTextResId);
            UiUtil.setVisibility(actionTv, View.GONE);
            labelTv.setText(labelTextResId);
            labelTv.setSelected(false);
            labelTv.setOnClickListener(new ActionPairClickListener(this, actionTv));
        }
    }

    /**
     * Callbacks for selecting a box, asking for error help and renaming; this adapter only stores
     * the instance, in a package-visible field.
     */
    public interface MediaBoxListener {
        void onDvrSelected(ContentValues pMediaBox);

        void onErrorHelpClick();

        void onDvrRenamed(ContentValues pMediaBox, View pView);
    }
}
