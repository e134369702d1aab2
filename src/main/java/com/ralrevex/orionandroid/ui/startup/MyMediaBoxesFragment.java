package com.ralrevex.orionandroid.ui.startup;

import android.os.Bundle;

/**
 * The settings' my media boxes screen: the media boxes fragment of the login package (app.login), which reads the
 * same LAYOUT and FROM_SETTINGS arguments, under the name and factory the settings screens use.
 */
public class MyMediaBoxesFragment extends app.login.MyMediaBoxesFragment {

    public static MyMediaBoxesFragment newInstance(Bundle arguments) {
        MyMediaBoxesFragment fragment = new MyMediaBoxesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
