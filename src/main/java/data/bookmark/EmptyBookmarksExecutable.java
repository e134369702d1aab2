/*
 * Provides a task body that does no work and returns an empty list, used by fetchItemsByFlag.
 */
package data.bookmark;

import app.task.ThrowingTask;

import kotlin.collections.EmptyList;

public final class EmptyBookmarksExecutable extends ThrowingTask
{
    public EmptyBookmarksExecutable()
    {
    }

    // Always yields the shared empty list.
    @Override
    public Object executeChecked()
    {
        return EmptyList.INSTANCE;
    }
}
