package com.ralrevex.orionandroid.ui.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralrevex.orionandroid.ui.activity.SignInActivity;

/**
 * The G1 start-up step ui.LaunchActivity opens: hands its extras (showSplash,
 * extraTryShowOptedIn, the deep link) and flags on to the G1 sign-in screen, which routes on to
 * the main screen, and finishes.
 */
public class StartUpActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, SignInActivity.class);
        startActivity(intent);
        finish();
    }
}
