package com.ralrevex.orionandroid.ui.search.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.search.adapters.ActorsAdapter;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;

import java.util.List;

/** The persons section of the search results: one horizontal row of the found persons. */
public class ActorsSearchSectionViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final RecyclerView recyclerView;

    public ActorsSearchSectionViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.adapter_search_recycler_view, parent, false));
        this.context = context;
        recyclerView = itemView.findViewById(R.id.search_embedded_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindActors(List<PersonEntry> persons, View.OnClickListener clickListener) {
        recyclerView.setAdapter(new ActorsAdapter(context, persons, clickListener));
    }
}
