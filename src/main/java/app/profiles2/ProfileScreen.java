/*
 * Enumerates four profile screens: create user, genres, success and edit.
 */
package app.profiles2;

public enum ProfileScreen {

    CREATE_USER_SCREEN,

    GENRES_SCREEN,

    SUCCESS_SCREEN,

    EDIT_SCREEN

}
