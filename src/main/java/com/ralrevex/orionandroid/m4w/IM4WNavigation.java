package com.ralrevex.orionandroid.m4w;

import android.os.Bundle;

/**
 * An activity that opens the Best of Web screens: its landing fragment and its player.
 */
public interface IM4WNavigation {

    void showM4WFragment();

    void showM4WPlayerActivity(Bundle arguments);
}
