/*
 * Plain holder with one public, mutable title string.
 */
package com.ralrevex.orionandroid.ui.view;

public class FAQExpandableAdapter$ChildItem {
    public String title;
}
