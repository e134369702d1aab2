package com.ixnotec.dragon.toolkit.util.internal;

import java.util.ArrayList;

/**
 * Utility class for working with Java Strings.
 * 
 */
public class StringUtils {

    /**
     * Combines the elements of an ordered collection into a single string.<br>
     * <br>
     * Example:<br>
     * Joining the sorted list <tt>["foo", "bar", "baz"]</tt> with the separator <tt>"||"</tt> will result in the string
     * <tt>"foo||bar||baz"</tt>.
     * 
     * @param objects
     *            The ordered collection of objects to be joined.
     * @param separator
     *            The delimiting character(s) used for joining each object of <var>objects</var>.
     * @return A single string consisting of the separated joined elements of <var>objects</var>.
     */
    public static String joinStrings(Iterable<? extends Object> objects, String separator) {
        // An empty iterable gives an empty string. A null element throws NullPointerException from
        // toString.
        StringBuffer rtnVal = new StringBuffer();
        boolean first = true;
        for (Object object : objects) {
            if (!first) {
                rtnVal.append(separator);
            } else {
                first = false;
            }
            rtnVal.append(object.toString());
        }
        return rtnVal.toString();
    }

    /**
     * Splits the given text at every occurrence of a delimiter character.
     * 
     * @param text
     *            The text to split
     * @param delimiterCharacter
     *            The character to use as a delimiter.
     * @return The split string as an array
     */
    public static String[] splitString(String text, char delimiterCharacter) {
        ArrayList<String> split = new ArrayList<String>();
        int nextStartIdx = 0;
        do {
            // Leading, trailing or adjacent delimiters yield empty strings: splitting ",a," on ','
            // gives ["", "a", ""]. Text without the delimiter gives a one-element array.
            int idx = text.indexOf(delimiterCharacter, nextStartIdx);

            if (idx >= 0) {
                split.add(text.substring(nextStartIdx, idx));
            } else {
                split.add(text.substring(nextStartIdx, text.length()));
            }
            nextStartIdx = idx + 1;
        } while (nextStartIdx > 0);

        return split.toArray(new String[split.size()]);
    }

    /**
     * Unlike String.concat, this method accepts null values: if one of the strings is <tt>null</tt> the other one is
     * returned, such that <tt>appendWithNulls(null, "value")</tt> results in <tt>"value"</tt>.
     * 
     * @param s1
     *            the <b>s</b>tring to <b>append</b> the other string <var>s2</var> to
     * @param s2
     *            the <b>append</b>ed string (to give the resulting string)
     * @return The resulting string, or <tt>null</tt> if both input strings are <tt>null</tt>
     */
    public static String appendWithNulls(String s1, String s2) {
        if (s1 != null) {
            if (s2 == null) {
                return s1;
            }
            return s1 + s2;
        } else {
            return s2;
        }
    }
}
