package com.ralrevex.orionandroid.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.popup.v1.HznPopupListView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.ui.settings.country.LocaleHelper;
import com.ralrevex.ui.base.popup.HznPopupMenu;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.events5.LanguageChangeListener;

/**
 * Base of the app preference pages on fragment_settings_app_preferences. It titles the page on
 * phones and shows the app language picker when the country offers more than one language and the
 * language selector is switched on; a picked language goes to the host activity.
 */
public abstract class BaseAppPreferencesFragment extends SettingsFragment implements View.OnClickListener {

    private HznPopupMenu languagePopupMenu;

    /**
     * The settings item this page stands for.
     */
    protected abstract SettingsItem getDefaultSettingsItem();

    protected abstract int getTitleStringId();

    @Override
    public int getViewLayout() {
        return R.layout.fragment_settings_app_preferences;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tablets show the title in the settings pane instead.
        FragmentActivity activity = getActivity();
        if (activity != null && !HorizonConfig.getInstance().isLarge()) {
            activity.setTitle(getTitleStringId());
        }
    }

    protected void initLanguageSection() {
        View view = getView();
        if (view == null || getActivity() == null) {
            return;
        }
        List<String> languages = getLanguages();
        if (languages.size() > 1 && FeatureSwitcher.isLanguageSelectorEnabled()) {
            view.findViewById(R.id.languageContainer).setVisibility(View.VISIBLE);
            view.findViewById(R.id.languageButtonView).setOnClickListener(this);
            ((TextView) view.findViewById(R.id.languageTextView)).setText(
                    LocaleHelper.getLanguageName(getActivity(), HorizonConfig.getInstance().getCQ5Language()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.languageButtonView) {
            showLanguagePopup(v);
        }
    }

    /**
     * The side margin of the settings content; the pages' popups open that far in from their anchor.
     */
    protected float getDefaultPadding() {
        return getResources().getDimension(R.dimen.settings_content_side_margin);
    }

    private List<String> getLanguages() {
        return LocaleHelper.getSupportedLanguages(getActivity(), HorizonConfig.getInstance().getCountryCode());
    }

    private void showLanguagePopup(View anchor) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final String current = HorizonConfig.getInstance().getCQ5Language();
        List<Pair<String, String>> items = new ArrayList<>();
        int selected = 0;
        for (String language : getLanguages()) {
            if (language.equals(current)) {
                selected = items.size();
            }
            items.add(new Pair<>(language, LocaleHelper.getLanguageName(activity, language)));
        }
        HznPopupListView<String> listView = new HznPopupListView<>(activity);
        listView.setItems(items, 0);
        listView.setSelected(selected);
        listView.setOnItemClickListener(new HznPopupOnItemClickListener<String>() {
            @Override
            public void onItemClick(String language, String title) {
                languagePopupMenu.dismiss();
                // Picking the current language again changes nothing.
                FragmentActivity host = getActivity();
                if (!language.equals(current) && host instanceof LanguageChangeListener) {
                    ((LanguageChangeListener) host).onLanguageChanged(language);
                }
            }
        });
        languagePopupMenu = new HznPopupMenu(activity, listView);
        languagePopupMenu.show(anchor, (int) getDefaultPadding());
    }
}
