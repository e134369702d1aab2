/*
 * Welcome screen built on the shared detail activity; its only own part is choosing the welcome
 * layout.
 */
package com.ralrevex.orionandroid.ui.startup.welcome;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.DetailActivity;

public class WelcomeActivity extends DetailActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_layout;
    }
}
