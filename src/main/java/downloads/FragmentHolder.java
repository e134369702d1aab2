package downloads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

import app.events4.IntCallback;
import popup2.AnchoredPopup;

/**
 * Holds one Fragment reference that cannot be reassigned.
 */
public final class FragmentHolder {
    public final Fragment fragment;

    public FragmentHolder(final Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the delete entry in a popup under the anchor, with the message as its text, like the
     * recordings screen's delete popup. A tap reports the entry's index (0) to onDelete and closes
     * the popup. The selection holder is the caller's; the popup does not read it.
     */
    public void showDeleteMenu(View anchor, String message, IntCallback onDelete, Object selection) {
        Context context = anchor.getContext();
        View contentView = View.inflate(context, R.layout.item_popup_menu_default, null);
        AnchoredPopup popup = new AnchoredPopup(context, contentView);
        ((TextView) contentView.findViewById(R.id.item_popup_menu_title_text_view)).setText(message);
        contentView.setOnClickListener(new DeleteMenuClickListener(onDelete, popup));
        popup.showAligned(anchor, 0, 0, AnchoredPopup.Alignment.BOTTOM);
    }

    public static final class DeleteMenuClickListener implements View.OnClickListener {
        public final IntCallback onDelete;
        public final AnchoredPopup popup;

        public DeleteMenuClickListener(IntCallback onDelete, AnchoredPopup popup) {
            this.onDelete = onDelete;
            this.popup = popup;
        }

        @Override
        public void onClick(View view) {
            onDelete.onSelected(0);
            popup.popupWindow.dismiss();
        }
    }
}
