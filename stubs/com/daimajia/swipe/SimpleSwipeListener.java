// Stand-in for com.daimajia.swipe.SimpleSwipeListener of AndroidSwipeLayout (see SwipeLayout's stand-in):
// a SwipeListener whose callbacks do nothing, for callers that override one of them.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
