/*
 * Holds one VoconLanguage constant per supported language, each pairing a three-letter code with a
 * display name, plus an array that gathers them. Static helpers build regular expressions for
 * acmod and clc data file names by literal placeholder replacement, and matching accessors read
 * the wanted capture group from a Matcher built on those patterns. Callers build a pattern here,
 * compile and match it themselves, then pass the matcher back to the group accessors.
 */
package com.ixnotec.dragon.toolkit.vocon;

import java.util.regex.Matcher;

/**
 * The languages known to VOCON, and the file name patterns of language dependent files.
 */
public class LangSpecs {


    final static public VoconLanguage EUROPEAN_FRENCH = new VoconLanguage( "frf", "European French");
    final static public VoconLanguage CANADIAN_FRENCH = new VoconLanguage( "frc", "Canadian French");
    final static public VoconLanguage FINNISH = new VoconLanguage(  "fif", "Finnish");
    final static public VoconLanguage BRITISH_ENGLISH = new VoconLanguage(  "eng", "British English");
    final static public VoconLanguage AUSTRALIAN_ENGLISH = new VoconLanguage(  "ena", "Australian English");
    final static public VoconLanguage UNITED_STATES_ENGLISH = new VoconLanguage(  "enu", "United States English");
    final static public VoconLanguage JAPANESE = new VoconLanguage(  "jpj", "Japanese");
    final static public VoconLanguage KOREAN = new VoconLanguage(  "kok", "Korean");
    final static public VoconLanguage EUROPEAN_SPANISH = new VoconLanguage(  "spe", "European Spanish");
    final static public VoconLanguage MEXICAN_SPANISH = new VoconLanguage( "spm", "Spanish Mexico");
    final static public VoconLanguage US_SPANISH = new VoconLanguage( "spu", "US Spanish");
    final static public VoconLanguage SWEDISH = new VoconLanguage( "sws", "Swedish");
    final static public VoconLanguage RUSSIAN = new VoconLanguage(  "rur", "Russian");
    final static public VoconLanguage EUROPEAN_PORTUGUESE = new VoconLanguage(  "ptp", "European Portuguese");
    final static public VoconLanguage BRAZILIAN_PORTUGUESE = new VoconLanguage(  "ptb", "Brazilian Portuguese");
    final static public VoconLanguage POLISH = new VoconLanguage(  "plp", "Polish");
    final static public VoconLanguage GERMAN = new VoconLanguage(  "ged", "German");
    final static public VoconLanguage DUTCH = new VoconLanguage(  "dun", "Dutch");
    final static public VoconLanguage CANTONESE_SIMPLIFIED = new VoconLanguage( "cac", "Cantonese Simplified");
    final static public VoconLanguage CANTONESE_TRADITIONAL = new VoconLanguage( "cah", "Cantonese Traditional");
    final static public VoconLanguage MANDARIN_TRADITIONAL = new VoconLanguage( "mnt", "Mandarin Traditional");
    final static public VoconLanguage MANDARIN_SIMPLIFIED = new VoconLanguage( "mnc", "Mandarin Simplified");
    final static public VoconLanguage UKRAINIAN = new VoconLanguage( "uku", "Ukrainian");
    final static public VoconLanguage DANISH = new VoconLanguage( "dad", "Danish");
    final static public VoconLanguage NORWEGIAN = new VoconLanguage( "non", "Norwegian");
    final static public VoconLanguage ITALIAN = new VoconLanguage( "iti", "Italian");
    final static public VoconLanguage GREEK = new VoconLanguage( "grg", "Greek");
    final static public VoconLanguage TURKISH = new VoconLanguage( "trt", "Turkish");
    final static public VoconLanguage UNSPECIFIED = new VoconLanguage( "xxx", "Unspecified");

    /**
     * Each of the 29 constants above appears once, in an order unlike the declaration order, and
     * iterating code sees this order. The array must stay below the constants: static fields
     * initialise top to bottom, so moving it higher would fill it with nulls.
     */
    final static public VoconLanguage[] ALL_LANGUAGES =
        {
            CANTONESE_TRADITIONAL,
            EUROPEAN_FRENCH,
            FINNISH,
            BRITISH_ENGLISH,
            AUSTRALIAN_ENGLISH,
            JAPANESE,
            SWEDISH,
            RUSSIAN,
            EUROPEAN_PORTUGUESE,
            POLISH,
            GERMAN,
            DUTCH,
            MANDARIN_TRADITIONAL,
            CANADIAN_FRENCH,
            US_SPANISH,
            UNITED_STATES_ENGLISH,
            EUROPEAN_SPANISH,
            MEXICAN_SPANISH,
            BRAZILIAN_PORTUGUESE,
            UKRAINIAN,
            CANTONESE_SIMPLIFIED,
            DANISH,
            NORWEGIAN,
            ITALIAN,
            MANDARIN_SIMPLIFIED,
            GREEK,
            KOREAN,
            TURKISH,
            UNSPECIFIED
        };

    /**
     * Package-private with no state, so code outside the package uses only the static members.
     */
    LangSpecs() {}

    /*
     * The list of patterns used in order to parse language dependent files.
     */
    static String buildAcmodPattern(String languageCode, int acmodSizeInKbInt) {
        // String.replace swaps the placeholders literally, so the language code and size enter the
        // regex unescaped. For example, ("enu", 3200) gives
        // acmod(\d+)_3200_enu_([a-z]+)_([a-z]+)_f(\d+)(.*)\.dat, and the language is fixed text,
        // not a group.
        return "acmod(\\d+)_~size_kb~_~language~_([a-z]+)_([a-z]+)_f(\\d+)(.*)\\.dat"
                .replace("~language~",languageCode )
                .replace("~size_kb~",String.valueOf(acmodSizeInKbInt) );
    }
    /**
     * Group 3 is the second lowercase token after the language code; for
     * acmod3_3200_enu_ab_cd_f16.dat it is "cd".
     */
    static String getAcmodVariant(Matcher matcher) { return matcher.group(3); }
    /**
     * Returns group 2, the first lowercase token after the language code, which is "ab" in the
     * example above, not the language code itself.
     */
    static String getAcmodLanguage(Matcher matcher) { return matcher.group(2); }


    static String buildClcPattern(String language, String domain) {
        // For example, ("enu", "normal") gives clc_(enu)_(normal)(.*)\.dat, with the groups of the
        // pattern NativeVoconImpl.listClcGrammars matches.
        return "clc_(~language~)_(~domain~)(.*)\\.dat"
                .replace("~language~", language)
                .replace("~domain~", domain);
    }
    /**
     * Group 1 is the language code and group 2 the domain; for clc_enu_normal_x.dat they are "enu"
     * and "normal".
     */
    static String getClcDescriptor(Matcher matcher) { return matcher.group(1); }
    /**
     * Returns group 2, which in the clc pattern holds the domain text, "normal" in the example
     * above.
     */
    static String getClcLanguage(Matcher matcher) { return matcher.group(2); }
}
