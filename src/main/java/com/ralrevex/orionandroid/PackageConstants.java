/*
 * Holds app-wide constants: the base and PL package names, the account type string resource and a
 * custom-country flag.
 */
package com.ralrevex.orionandroid;

public class PackageConstants {
    public final static boolean IS_CUSTOM_COUNTRY = false;
    public static final int RES_STRING_ACCOUNT_TYPE = R.string.lgi_accountType;
    public final static String DEFAULT_PACKAGE = "com.ralrevex.orionandroid";
    public final static String PL_PACKAGE = "com.ralrevex.orionandroid.pl";
}
