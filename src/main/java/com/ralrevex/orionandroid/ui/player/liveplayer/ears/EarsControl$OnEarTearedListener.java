/*
 * Callback that receives the wrapped program position and the program cursor when an ear is torn
 * off.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.ears;

import android.database.Cursor;

public interface EarsControl$OnEarTearedListener {

    void onEarTeared(int position, Cursor cursor);

}
