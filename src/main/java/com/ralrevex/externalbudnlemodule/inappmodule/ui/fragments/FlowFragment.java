package com.ralrevex.externalbudnlemodule.inappmodule.ui.fragments;

public interface FlowFragment {
    void onBackPressed();
}
