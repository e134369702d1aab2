package com.ralrevex.orionandroid.ui.activity;

/** The title card on large screens (HgoActivities picks it by class name when isLarge). */
public class TitleCardTabletActivity extends TitleCardActivity {
}
