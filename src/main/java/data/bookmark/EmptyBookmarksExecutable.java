package data.bookmark;

import app.task.ThrowingTask;

import gf0.j;

/**
 * Backs fetchItemsByFlag, which builds this without the repository's IO executor.
 */
public final class EmptyBookmarksExecutable extends ThrowingTask
{
    public EmptyBookmarksExecutable()
    {
    }

    // Always yields the shared empty list.
    @Override
    public Object executeChecked()
    {
        return j.F;
    }
}
