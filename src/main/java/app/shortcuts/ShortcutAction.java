/*
 * Ties each of three shortcut actions to an action string, a menu item text, an icon resource and
 * a label resource, and maps an action string back to its constant through fromAction.
 */
package app.shortcuts;

import com.ralrevex.orionandroid.R;

public enum ShortcutAction {
    SEARCH(
            "com.ralrevex.orionandroid.shortcuts.ACTION_SEARCH",
            "Search",
            R.drawable.ic_general_shortcut_search,
            R.string.SHORTCUT_ACTION_SEARCH
    ),
    TV_GUIDE(
            "com.ralrevex.orionandroid.shortcuts.ACTION_TV_GUIDE",
            "EPG",
            R.drawable.ic_navigation_tv_shortcut,
            R.string.SHORTCUT_ACTION_TV_GUIDE
    ),
    CONTINUE_WATCHING(
            "com.ralrevex.orionandroid.shortcuts.ACTION_CONTINUE_WATCHING",
            "Continue watching",
            R.drawable.ic_navigation_saved_shortcut,
            R.string.SHORTCUT_ACTION_CONTINUE_WATCHING
    );

    /**
     * Matches the exact string held by each constant. An unknown string throws
     * IllegalArgumentException, and a null one throws NullPointerException from the string switch,
     * so a new constant needs a matching case here as well as its constructor arguments.
     */
    public static ShortcutAction fromAction(String action) {
        switch (action) {
            case "com.ralrevex.orionandroid.shortcuts.ACTION_SEARCH":
                return SEARCH;
            case "com.ralrevex.orionandroid.shortcuts.ACTION_TV_GUIDE":
                return TV_GUIDE;
            case "com.ralrevex.orionandroid.shortcuts.ACTION_CONTINUE_WATCHING":
                return CONTINUE_WATCHING;
            default:
                throw new IllegalArgumentException("There is no such shortcut action implemented");
        }
    }

    /**
     * The four fields are set once by the constructor and only read through the getters below.
     */
    private String mAction;
    private String mMenuItem;
    private int mIconResId;
    private int mLabelResId;

    ShortcutAction(String mAction, String mMenuItem, int mIconResId, int mLabelResId) {
        this.mAction = mAction;
        this.mMenuItem = mMenuItem;
        this.mIconResId = mIconResId;
        this.mLabelResId = mLabelResId;
    }


    public int getIconResId() {
        return mIconResId;
    }

    public int getLabelResId() {
        return mLabelResId;
    }

    public String getMenuItem() {
        return mMenuItem;
    }

    public String getAction() {
        return mAction;
    }
}
