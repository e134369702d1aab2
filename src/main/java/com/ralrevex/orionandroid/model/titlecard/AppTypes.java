package com.ralrevex.orionandroid.model.titlecard;

/**
 * How an external (third-party) app link can be opened: the installed app, its store page (with
 * or without an app-store link), the web, or not at all (no name and url). The order follows
 * ExternalAppBase's ordinal switch (only 1 and 2 keep the store link) and TitleCardMessages'
 * checks; guessed from them.
 */
public enum AppTypes {
    APP,
    STORE,
    STORE_WITHOUT_APP_STORE_LINK,
    WEB,
    WITHOUT_NAME_AND_URL
}
