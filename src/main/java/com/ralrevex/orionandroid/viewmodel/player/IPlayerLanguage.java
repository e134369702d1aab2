package com.ralrevex.orionandroid.viewmodel.player;

import android.os.Parcelable;

/**
 * A player track that the language options screens keep in their arguments.
 */
public interface IPlayerLanguage extends com.ralrevex.orionandroid.player.model.IPlayerLanguage, Parcelable {
}
