/*
 * Shows lines in a vertical RecyclerView through a LinesAdapter, with a decorator spaced at half
 * the tile spacing. While the item animator is running, updateLine keeps lines in a pending queue,
 * replacing an equal line and re-sorting with LineComparator; when it is idle, the line goes
 * straight to the adapter. addNextPendingLine takes one waiting line off the queue per call. start
 * and stop reach only lines already in the adapter. The handler, scroll flag, scroll runnable and
 * listeners are package-visible state shared with the helper classes that are constructed with
 * this manager.
 */
package com.ralrevex.orionandroid.ui.landing.lines;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesDecorator;
import com.ralrevex.orionandroid.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SwimmingLinesManager implements ILineManager {
    /**
     * Lines waiting for the running animation; sorted by lineComparator after every change.
     */
    final LinkedList<AbstractLine<?, ?>> lines = new LinkedList<>();
    final RecyclerView recyclerView;
    final LinearLayoutManager layoutManager;
    final LinesAdapter linesAdapter;
    /**
     * Set to true by allowScroll; nothing in this class clears it.
     */
    boolean scrollAllowed;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final NestedScrollView.OnScrollChangeListener scrollChangeListener;
    private final RecyclerView.OnScrollListener scrollListener;

    private final Comparator<AbstractLine<?, ?>> lineComparator = new LineComparator(this);

    final RecyclerView.ItemAnimator.ItemAnimatorFinishedListener itemAnimatorListener = new ItemAnimatorListener(this);
    final Runnable scrollRunnable;

    // Moves the first line that waited for the running animation into the adapter
    static void addNextPendingLine(SwimmingLinesManager manager) {
        // pollFirst returns null on an empty queue, so a call with nothing waiting changes
        // nothing; otherwise the first line by comparator order goes in.
        AbstractLine<?, ?> line = manager.lines.pollFirst();
        if (line != null) {
            manager.linesAdapter.addLine(line);
        }
    }

    static boolean allowScroll(SwimmingLinesManager manager) {
        manager.scrollAllowed = true;
        // Sets the flag and always returns true.
        return true;
    }

    public SwimmingLinesManager(final Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Despite its name this is half the tile spacing: a 16 px tile_space gives 8 px for each
        // of the decorator's three arguments.
        int tileWidth = context.getResources().getDimensionPixelOffset(R.dimen.tile_space) / 2;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linesAdapter = new LinesAdapter(this, this.recyclerView);

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(linesAdapter);
        this.recyclerView.addItemDecoration(new SwimmingLinesDecorator(tileWidth, tileWidth, tileWidth));

        RecyclerView.ItemAnimator itemAnimator = new LineItemAnimator(this);
        this.recyclerView.setItemAnimator(itemAnimator);
        // The list does not take part in nested scrolling with its parent.
        this.recyclerView.setNestedScrollingEnabled(false);

        scrollListener = new ScrollListener(this);
        this.recyclerView.addOnScrollListener(scrollListener);
        scrollRunnable = new ScrollRunnable(this);

        // Not attached to any view here; the owner gets it from getScrollListener and registers
        // it.
        scrollChangeListener = new ScrollChangeListener(this);
    }

    @Override
    public void start() {
        // Lines still waiting in the pending queue are not started.
        for (AbstractLine<?, ?> line : linesAdapter.lines) {
            line.start();
        }
    }

    @Override
    public void stop() {
        for (AbstractLine<?, ?> line : linesAdapter.lines) {
            line.stop();
        }
    }

    @Override
    public void destroy() {
        // Lines are not stopped here, so stop should come first when they must release receivers;
        // decoration and animator stay on the view.
        linesAdapter.lines.clear();
        lines.clear();
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void updateLine(AbstractLine<?, ?> abstractLine) {
        // While an animation runs, adapter changes are deferred and queued.
        if (recyclerView.getItemAnimator().isRunning()) {
            boolean isExist = false;
            for (int i = 0; i < lines.size(); i++) {
                // Matching uses AbstractLine.equals, so a line with the same title and position
                // replaces the waiting one in place rather than adding a duplicate.
                if (lines.get(i).equals(abstractLine)) {
                    lines.set(i, abstractLine);
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                lines.add(abstractLine);
            }

            // Sorting after each insert keeps pollFirst yielding the next line by comparator
            // order.
            Collections.sort(lines, lineComparator);
        } else {
            // When idle, the line is handed to the adapter directly.
            linesAdapter.addLine(abstractLine);
        }
    }

    public NestedScrollView.OnScrollChangeListener getScrollListener() {
        return scrollChangeListener;
    }
}
