/*
 * Compound view that lists title card actions in a RecyclerView laid out by FlexboxLayoutManager,
 * with an optional message line. It creates a TitleCardActionsBuilder and registers itself as that
 * builder's update listener. Each ITitleCardActionsData it is given reaches onActionsUpdate, which
 * creates the adapter on the first call and swaps in new data on later calls. The list only shows
 * anything after the first update arrives, because no adapter is set before then.
 */
package com.ralrevex.horizon.ui.action;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateLinearLayout;

public class TitleCardActionButtons extends InflateLinearLayout implements TitleCardActionsBuilder.IActionsUpdate {
    private Context context;
    private RecyclerView recyclerView;
    private TitleCardActionsAdapter adapter;
    private TitleCardActionsBuilder builder;

    public TitleCardActionButtons(final Context context) {
        super(context);
    }

    public TitleCardActionButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleCardActionButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Kept for onActionsUpdate, which reads an integer resource through this field.
        this.context = context;
    }


    @Override
    protected void onCreateView(final Context context, final AttributeSet attrs) {
        builder = new TitleCardActionsBuilder(getContext(), this);
        recyclerView = (RecyclerView) findViewById(R.id.title_card_action_list);
        // Turned off so the list does not join the scrolling of a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        recyclerView.setLayoutManager(flexboxLayoutManager);
    }

    /**
     * Makes the message visible; nothing in this class hides it again.
     */
    public void setMessage(final CharSequence message) {
        final TextView tv = (TextView) findViewById(R.id.title_card_action_message);
        tv.setText(message);
        tv.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.title_card_action_buttons;
    }

    @Override
    public void onActionsUpdate(final ITitleCardActionsData data) {
        // The first update builds the adapter with the maximum number of primary actions taken
        // from a resource; later updates reuse it and force a full rebind.
        if(adapter == null) {
            adapter = new TitleCardActionsAdapter(data.getActionsArray(),
                    context.getResources().getInteger(R.integer.title_card_max_quantity_primary_actions));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(data.getActionsArray());
            adapter.notifyDataSetChanged();
        }
    }

    public TitleCardActionsBuilder getBuilder() {
        return builder;
    }
}
