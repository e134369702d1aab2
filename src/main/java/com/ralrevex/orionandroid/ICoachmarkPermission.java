package com.ralrevex.orionandroid;

/**
 * What decides which coachmarks a user gets: the user type (0 for an NDH user, else 1) and a
 * large screen.
 */
public interface ICoachmarkPermission {

    int getCoachmarkUserType();

    boolean isLarge();
}
