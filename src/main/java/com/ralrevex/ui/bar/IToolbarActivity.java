package com.ralrevex.ui.bar;

public interface IToolbarActivity {
    void hideToolbar();

    void showToolbar();

    void restoreToolbarOffset();
}
