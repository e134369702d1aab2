/*
 * Loads the country display names and the matching country data strings from resources. A Belgium
 * entry is appended to both under one static flag, and that flag is fixed to false, so both arrays
 * come back exactly as stored in resources.
 */
package com.ralrevex.orionandroid.utils;

import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"NonConstantFieldWithUpperCaseName"})
public final class ResourceHelper {
    private final static boolean devOnly;

    static {
        if(IConfiguration.Impl.get().isUniversal()) {
            "all_c".equalsIgnoreCase("all_c");
        }
        // the developer-only country entry is always disabled
        devOnly = false;
    }

    public static String[] getCountriesName(Context context) {
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and would reject add.
        List<String> array = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.COUNTRY_NAMES)));
        if (devOnly) {
            array.add(context.getResources().getString(R.string.COUNTRY_SEL_BE) + "(dev only)");
        }
        return array.toArray(new String[0]);
    }

    public static String[] getCountriesData(Context context) {
        // Both methods append under the same flag, so whatever index pairing the resource arrays
        // have is kept.
        List<String> array = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.COUNTRY_DATA)));
        if (devOnly) {
            array.add("BE,be,belgium");
        }
        return array.toArray(new String[0]);
    }
}
