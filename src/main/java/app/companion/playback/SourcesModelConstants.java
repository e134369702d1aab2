/*
 * Shared empty model, with no selected source and an empty list.
 */
package app.companion.playback;

import app.kotlin.collections.EmptyList;

public final class SourcesModelConstants {
    public static final SourcesModel EMPTY = new SourcesModel(null, EmptyList.INSTANCE);
}
