package com.ralrevex.orionandroid.ui.activity;

/** An activity that tells how its window is drawn: a translucent one shows the screen under it. */
public interface IActivityAttributeProvider {

    boolean isTranslucent();
}
