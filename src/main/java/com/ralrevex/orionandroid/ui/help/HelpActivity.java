package com.ralrevex.orionandroid.ui.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrevex.orionandroid.ui.activity.BaseActivity;
import com.ralrevex.orionandroid.ui.settings.faqsettings.FAQSettingsFragment;

/**
 * The FAQ screen the connectivity help pages open: the settings FAQ list on a screen of its own.
 * The topic names the help page it was opened from; the FAQ entries carry no topic, so the whole
 * list is shown (a guess).
 */
public class HelpActivity extends BaseActivity {

    public static final String EXTRA_TOPIC = "faq_topic";
    public static final int ROUTER = 1;

    public static void openFaqScreen(Activity activity, int topic) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, HelpActivity.class).putExtra(EXTRA_TOPIC, topic));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FAQSettingsFragment())
                    .commit();
        }
    }
}
