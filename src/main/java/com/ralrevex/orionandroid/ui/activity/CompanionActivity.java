package com.ralrevex.orionandroid.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.companion4.CompanionBaseActivity;

/**
 * The full companion device screen, opened from the mini companion bar (BaseActivity,
 * CompanionOpenClickListener) and when a companion session starts or is reset.
 * CompanionActionBinder tells it from the mini controller by its type.
 */
public class CompanionActivity extends CompanionBaseActivity {

    public CompanionActivity() {
        super(0);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CompanionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
