package com.ralrevex.orionandroid.actionmenu.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import app.events4.IntCallback;
import selection.SelectableData;
import ui.menu.MenuAdapter;
import ui.model.ListItem;

/**
 * The list of an action menu (popup or bottom sheet): the given rows in a MenuAdapter, and a
 * progress placeholder that shows until showEmptyPlaceholder(false). A click reports the row's id
 * to the action click listener, then runs the dismiss callback.
 */
public final class ActionContentView extends FrameLayout {

    public final RecyclerView list;
    public final View emptyPlaceholder;
    public final MenuAdapter adapter = new MenuAdapter();

    public ActionContentView(Context context) {
        super(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(-1, -2));
        emptyPlaceholder = LayoutInflater.from(context).inflate(R.layout.adapter_item_menu_progress, this, false);
        addView(emptyPlaceholder);
    }

    public void setActionClickListener(IntCallback listener) {
        adapter.listener = listener;
    }

    public void setDismissCallback(kotlin.jvm.functions.Function0<?> dismissCallback) {
        adapter.onSelectionDone = () -> {
            dismissCallback.invoke();
            return null;
        };
    }

    public void showEmptyPlaceholder(boolean show) {
        emptyPlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The row whose id is selectedId is marked selected; an id no row has (-1) marks none. */
    public void submitActions(List<? extends ListItem> actions, int selectedId) {
        List<SelectableData<ListItem>> rows = new ArrayList<>();
        for (ListItem action : actions) {
            rows.add(new SelectableData<>(action, action instanceof ListItem.Menu && ((ListItem.Menu) action).id == selectedId));
        }
        adapter.submitList(rows);
    }
}
