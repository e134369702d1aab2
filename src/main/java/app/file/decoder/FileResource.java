/*
 * Wraps a non-null File: get returns it, C reports its runtime class, V reports 1, and B leaves
 * the file untouched.
 */
package app.file.decoder;

import java.io.File;
import java.util.Objects;

import s5.v;

public class FileResource implements v<File>
{
    public final File data;

    public FileResource(File data)
    {
        super();
        this.data = Objects.requireNonNull(data, "Argument must not be null");
    }

    @Override
    public Class<File> C()
    {
        // Gives the runtime class, which for a File subclass differs from File.class.
        return (Class<File>) data.getClass();
    }

    @Override
    public final File get()
    {
        return data;
    }

    @Override
    public final int V()
    {
        return 1;
    }

    @Override
    public void B()
    {//do nothing
    }
}
