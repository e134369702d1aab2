/*
 * A grid picker for genres: init reads the column count from styled attributes, inflates the
 * layout and then builds a RecyclerView backed by a GenresAdapter. The view keeps its own genres
 * list. setGenresData copies it into the adapter, and saved instance state carries it across
 * recreation. The adapter holds the selection as a set of positions, which getPickedGenres and
 * getSelectedPositions read back. Each data or selection change rewrites the container's content
 * description from a count and the total number of genres.
 */
package com.ralrevex.horizon.ui.settings.ralritec.genrespicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

import app.accessibility3.DisabledAccessibilityDelegate;
import app.icons.ThemeAttrs;
import app.metrics.StringCatalog;
import di.inject.DependencyResolver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import profile.genre.GenreItem;
import genrelist.GenresAdapter;
import genrelist.GenresPicker;
import genrelist.GenresSavedState;

public class GenresPickerView extends InflateLinearLayout implements GenresPicker {

    /**
     * Grid column count; it takes effect only when onCreateView builds the GridLayoutManager, so
     * changing it later has no effect on an existing grid.
     */
    public int spanCount;
    public LinearLayout container;
    /**
     * Stays null until onCreateView runs; every method below that touches the adapter depends on
     * that having happened.
     */
    public GenresAdapter adapter;

    /**
     * The view's own copy of the genres. It is what instance state saves and restores and what the
     * content description counts, separately from adapter.items.
     */
    public final List<GenreItem> genres = new ArrayList<>();

    public GenresPickerView(Context context) {
        super(context);
    }

    public GenresPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_virtual_profiles_genres_selector;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // Index 0 of the styled attributes gives the column count, 4 when unset. It must be read
        // before onCreateView, because the GridLayoutManager takes it only when built.
        TypedArray adapterViewAttributes = context.getTheme().obtainStyledAttributes(attrs,
                ThemeAttrs.switchAttrs, 0, 0);
        try {
            spanCount = adapterViewAttributes.getInteger(0, 4);
        } finally {
            adapterViewAttributes.recycle();
        }

        View.inflate(context, getViewLayout(), this);

        onCreateView(context, attrs);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        container = findViewById(R.id.virtual_profile_recycler_view_container);
        container.setOnClickListener(null);
        // The container has no click handler and a disabled accessibility delegate; its only
        // accessibility role is the content description set in setGenresContentDescription.
        container.setAccessibilityDelegate(new DisabledAccessibilityDelegate());

        RecyclerView focusableRecyclerViewTV = findViewById(R.id.virtual_profiles_genres_picker_recycler_view);
        focusableRecyclerViewTV.setLayoutManager(new GridLayoutManager(context, spanCount));

        adapter = new GenresAdapter();

        // With no item animator, notifyDataSetChanged redraws cells without change animations.
        focusableRecyclerViewTV.setItemAnimator(null);

        focusableRecyclerViewTV.setAdapter(adapter);
    }

    @Override
    public List<GenreItem> getPickedGenres() {
        GenresAdapter genresAdapter = adapter;
        List<GenreItem> items = genresAdapter.items;
        List<GenreItem> list = new ArrayList<>();
        // Walks the adapter items in order and keeps those whose index is selected, so selected
        // positions beyond the list are ignored: items [A, B, C] with selection {0, 2, 5} give [A,
        // C].
        for (int i = 0; i < items.size(); i++) {
            if (genresAdapter.selectedPositions.contains(i)) {
                list.add(items.get(i));
            }
        }
        return new ArrayList<>(list);
    }

    @Override
    public Set<Integer> getSelectedPositions() {
        // Returns a copy, so a caller changing the set leaves the adapter's selection alone.
        return new HashSet<>(adapter.selectedPositions);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a GenresSavedState carries genres; it refills the genres list alone, then hands its
        // inner superState to the superclass. Any other state goes to the superclass unchanged.
        if (state instanceof GenresSavedState) {
            GenresSavedState savedState = (GenresSavedState) state;
            List<GenreItem> list = savedState.genres;
            genres.clear();
            if (!list.isEmpty()) {
                genres.addAll(list);
            }
            super.onRestoreInstanceState(savedState.superState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new GenresSavedState(super.onSaveInstanceState(), genres);
    }

    @Override
    public void setGenresContentDescription(int count) {
        StringCatalog resourceDependencies = DependencyResolver.get(StringCatalog.class, null, null, 6);
        // The text is built from the given count and the full genre count, e.g. count 2 with 10
        // genres loaded.
        container.setContentDescription(resourceDependencies.getAccessibilityStrings().getGenreListHintText(count, genres.size()));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setGenresData(List<GenreItem> genres) {
        this.genres.clear();
        // A null or empty argument leaves the list empty. The adapter then gets a fresh copy, so
        // later edits to genres do not reach it until the next call.
        if (genres != null && !genres.isEmpty()) {
            this.genres.addAll(genres);
        }
        adapter.items = new ArrayList<>(this.genres);
        adapter.notifyDataSetChanged();
        // The description counts the positions currently selected in the adapter, which this
        // method does not reset.
        setGenresContentDescription(getSelectedPositions().size());
    }

    @Override
    public void setOnStateChangedListener(GenresPicker.OnStateChangedListener listener) {
        adapter.onStateChangedListener = listener;
    }

    @Override
    public void setPreselectedPositions(Set<Integer> positions) {
        // Each position is selected through the adapter, and the description is rewritten after
        // every step from the number of picked genres.
        for (Integer position : positions) {
            adapter.selectPosition(position);
            setGenresContentDescription(getPickedGenres().size());
        }
    }
}
