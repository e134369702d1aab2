/*
 * Supplies a RecyclerView header row that shows one text message. getViewHolder inflates the
 * layout held in mAdapterHeaderRes and finds the message TextView by the id from getTextViewId,
 * and onBindViewHolder then writes mMessage into that view. A subclass changes the row by
 * assigning another layout id in its constructor and overriding getTextViewId.
 */
package com.ralrevex.orionandroid.ui.titlecard.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

public class TitleCardHeaderMessage implements IRecyclerViewHeader {

    protected String mMessage;
    protected int mAdapterHeaderRes;

    public TitleCardHeaderMessage() {
        mAdapterHeaderRes = 2130903101;
    }

    public void setMessage(String message) {
        // The message is read only in onBindViewHolder, so set it before the row is bound.
        mMessage = message;
    }

    public void setAdapterHeaderRes(int adapterHeaderRes) {
        // Takes effect only if called before getViewHolder, because the id is read only when the
        // holder's view is inflated.
        mAdapterHeaderRes = adapterHeaderRes;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent) {
        return new TitleCardHeaderViewHolder(this, LayoutInflater.from(context).inflate(mAdapterHeaderRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast only holds for holders created by this class's getViewHolder.
        TitleCardHeaderViewHolder cardViewHolder = (TitleCardHeaderViewHolder) holder;
        cardViewHolder.messageView.setText(mMessage);
    }

    protected int getTextViewId() {
        return R.id.tvHeaderMessage;
    }

    private static class TitleCardHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public TitleCardHeaderViewHolder(TitleCardHeaderMessage headerMessage, View view) {
            super(view);
            // The id comes from the owning message, so a subclass override selects a different
            // TextView while this holder class stays the same.
            messageView = (TextView) itemView.findViewById(headerMessage.getTextViewId());
        }
    }
}
