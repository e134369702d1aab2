package com.ralrevex.orionandroid.viewmodel.mymostwatched.model;

/**
 * Where the "my most watched" channels are asked for (the home page lanes).
 */
public enum Location {
    HOME
}
