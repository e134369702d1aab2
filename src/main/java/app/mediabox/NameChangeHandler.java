package app.mediabox;

import app.login.MyMediaBoxesFragment;

import kotlin.jvm.functions.Function1;

public final class NameChangeHandler
        implements Function1 {

    public final MyMediaBoxesAdapter owner;
    public final int index;

    /**
     * The index is fixed here and is not updated if the row later moves.
     */
    public NameChangeHandler(MyMediaBoxesAdapter myMediaBoxesAdapter, int i) {
        this.owner = myMediaBoxesAdapter;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        MyMediaBoxesAdapter owner = this.owner;
        int index = this.index;

        String it = (String) obj;

        // An index of -1 stores nothing. Otherwise the item's customName and the listener's
        // editingState entry both get the text, and owner.listener must be a BoxItemListener.
        if (index != -1) {
            owner.items.get(index).customName = it;
            ((MyMediaBoxesFragment.BoxItemListener) owner.listener).outer.editingState.put(index, it);
        }
        return null;
    }
}
