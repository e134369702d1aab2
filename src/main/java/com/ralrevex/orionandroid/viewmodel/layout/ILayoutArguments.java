package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Bundle;

/**
 * Arguments handed to one layout of a page: the id of the layout they belong to and the bundle.
 */
public interface ILayoutArguments {

    String getLayoutId();

    Bundle getArguments();
}
