package com.ralrevex.orionandroid.basedialogfragment.manager;

/**
 * A dialog the dialog manager may close to show another one.
 */
public interface IDismissByDialogManager {
    boolean canBeDismissed();
}
