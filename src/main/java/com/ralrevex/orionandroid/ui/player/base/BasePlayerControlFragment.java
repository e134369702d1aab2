/*
 * Declares an abstract base for player control fragments that joins the legacy fragment base with
 * a success callback taking a VideosCursor and the control-helper interface; it adds no members of
 * its own.
 */
package com.ralrevex.orionandroid.ui.player.base;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.IControlFragmentHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.VideosCursor;

public abstract class BasePlayerControlFragment extends AbstractFragment implements ISuccess<VideosCursor>, IControlFragmentHelper {
}
