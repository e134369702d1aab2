package com.ralrevex.orionandroid.player.language;

import android.content.Context;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.langs.Code;
import com.ralrevex.orionandroid.xcore.gson.langs.CodesList;

import java.util.HashMap;

/**
 * Reads the language codes asset, as helper.LanguageCodesList does, and fills the list's map from
 * each lower-cased ISO 639-1 and 639-2 code to the language's name. On a read or parse failure the
 * map stays unset, so lookups give the undetermined label.
 */
public class LanguageCodesLoader implements Runnable {

    private final LanguageCodesList list;
    private final Context context;

    public LanguageCodesLoader(LanguageCodesList list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String json = StringUtil.toString(context.getAssets().open(LanguageCodesList.LANGUAGE_CODES_PATH));
            CodesList codesList = new Gson().fromJson(json, CodesList.class);
            HashMap<String, String> map = new HashMap<String, String>();
            for (Code code : codesList.list) {
                if (code.getIso_639_1() != null) {
                    map.put(code.getIso_639_1().toLowerCase(), code.getName());
                }
                if (code.getIso_639_2b() != null) {
                    map.put(code.getIso_639_2b().toLowerCase(), code.getName());
                }
            }
            list.languageCodes = map;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
