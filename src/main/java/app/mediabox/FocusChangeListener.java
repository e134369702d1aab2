/*
 * On focus gain, turns one row's name field into an editor. It swaps the adapter's shared
 * textWatcher for a new BoxNameTextWatcher bound to this row, and replaces any BoxNameInputFilter
 * with one tied to that watcher. It then makes the field typeable, shows the message area and
 * divider, relabels the pencil button DONE, and records the current text in the fragment's
 * editingState. On focus loss it calls exitEditMode unless the features value reports active.
 */
package app.mediabox;

import android.text.InputFilter;
import android.text.method.TextKeyListener;
import android.view.View;
import android.widget.EditText;

import app.fragment.AppUtilsKt;
import app.login.MyMediaBoxesFragment;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class FocusChangeListener
        implements View.OnFocusChangeListener {

    public final MyMediaBoxesAdapter owner;
    public final MyMediaBoxesAdapter.MediaBoxViewHolder holder;

    public FocusChangeListener(MyMediaBoxesAdapter myMediaBoxesAdapter, MyMediaBoxesAdapter.MediaBoxViewHolder mediaBoxViewHolder) {
        this.owner = myMediaBoxesAdapter;
        this.holder = mediaBoxViewHolder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MyMediaBoxesAdapter owner = this.owner;
        MyMediaBoxesAdapter.MediaBoxViewHolder holder = this.holder;

        int holderPosition = holder.getAdapterPosition();

        if (hasFocus) {
            // getAdapterPosition returns -1 when the holder has no bound position. In that case no
            // watcher, filter or view change is made.
            if (holderPosition == -1) {
                return;
            }
            // The current name is captured before typing, so the watcher does not flag the row's
            // own name as a duplicate.
            String oldName = owner.items.get(holderPosition).myMediaBoxesModel.getBoxName();

            List<MediaBoxItem> items = owner.items;
            BoxHolderSupplier provideHolder = new BoxHolderSupplier(holder);
            NameChangeHandler nameChangeHandler = new NameChangeHandler(owner, holderPosition);

            if (owner.textWatcher != null) {
                // Removing the last watcher from this field keeps repeated focus from stacking
                // watchers that would each validate and store the text.
                holder.nameField.removeTextChangedListener(owner.textWatcher);
            }
            BoxNameTextWatcher watcher = owner.textWatcher = new BoxNameTextWatcher(items, oldName, provideHolder, nameChangeHandler);

            holder.nameField.addTextChangedListener(watcher);

            InputFilter[] oldFilters = holder.nameField.getFilters();
            List oldFilterList;
            if (oldFilters == null) {
                oldFilterList = null;
            } else {
                oldFilterList = AppUtils.toListOf(oldFilters);
            }
            // A null filter array becomes an empty list, so the loop below then adds nothing.
            List currentFilters = oldFilterList == null ? EmptyList.INSTANCE : oldFilterList;
            ArrayList<InputFilter> filters = new ArrayList<>(currentFilters);
            ArrayList<InputFilter> keptFilters = new ArrayList<>();

            // any earlier name filter is replaced by a new one below
            for (InputFilter filter : filters) {
                // Null entries are dropped along with old name filters.
                if (filter != null && !(filter instanceof MyMediaBoxesAdapter.BoxNameInputFilter)) {
                    keptFilters.add(filter);
                }
            }

            BoxNameTextWatcher textWatcher = owner.textWatcher;
            // The inner filter needs the adapter instance and is bound to the watcher created just
            // above.
            keptFilters.add(owner.new BoxNameInputFilter(textWatcher));

            holder.nameField.setFilters(keptFilters.toArray(new InputFilter[0]));
            holder.nameField.setKeyListener(TextKeyListener.getInstance());
            // Input type 1 is InputType.TYPE_CLASS_TEXT, which means plain text.
            holder.nameField.setInputType(1);
            holder.idText.setVisibility(View.GONE);
            holder.messageContainer.setVisibility(View.VISIBLE);
            holder.pencilButton.setText(R.string.DONE);
            AppUtilsKt.markImportantForAccessibility(holder.pencilButton);

            EditText nameField = holder.nameField;
            // The left padding is set to the right padding, so a right padding of 16 gives 16 on
            // both sides. Top and bottom padding stay unchanged.
            nameField.setPadding(nameField.getPaddingRight(), holder.nameField.getPaddingTop(), holder.nameField.getPaddingRight(), holder.nameField.getPaddingBottom());

            holder.dividerLine.setVisibility(View.VISIBLE);

            if (holderPosition != -1) {
                String content = holder.nameField.getText().toString();
                MyMediaBoxesFragment.BoxItemListener listener = (MyMediaBoxesFragment.BoxItemListener) owner.listener;
                // The cast requires owner.listener to be a BoxItemListener. The text is stored
                // under this row's position and also as the listener's text.
                listener.outer.editingState.put(holderPosition, content);
                listener.text = content;
            }
        } else if (!owner.features.getValue().isActive()) {
            owner.exitEditMode(holder);
        }
    }

}
