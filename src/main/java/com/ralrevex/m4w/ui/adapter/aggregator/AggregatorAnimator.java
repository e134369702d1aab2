package com.ralrevex.m4w.ui.adapter.aggregator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The content page's lane animations: a lane whose data is replaced is rebound in place, without
 * a cross-fade.
 */
public class AggregatorAnimator extends DefaultItemAnimator {
    public AggregatorAnimator() {
        setSupportsChangeAnimations(false);
    }
}
