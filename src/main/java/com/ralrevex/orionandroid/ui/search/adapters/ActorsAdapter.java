/*
 * Binds a list of people into cast-and-crew rows, and every row gets the same click listener.
 */
package com.ralrevex.orionandroid.ui.search.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.search.holders.CastAndCrewSearchSectionViewHolder;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;

import java.util.List;

public class ActorsAdapter extends RecyclerView.Adapter<CastAndCrewSearchSectionViewHolder> {

    private final Context context;
    /**
     * Kept by reference, not copied: later changes to the caller's list show up on the next bind,
     * but the caller must notify the adapter.
     */
    private final List<PersonEntry> persons;
    private final View.OnClickListener clickListener;

    public ActorsAdapter(Context context, List<PersonEntry> persons, View.OnClickListener clickListener) {
        this.context = context;
        this.persons = persons;
        this.clickListener = clickListener;
    }

    @Override
    public CastAndCrewSearchSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is built from the stored context alone; parent and viewType are not used, so
        // all rows share one type.
        return new CastAndCrewSearchSectionViewHolder(context);
    }

    @Override
    public void onBindViewHolder(CastAndCrewSearchSectionViewHolder holder, int position) {
        holder.bindPerson(persons.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }
}
