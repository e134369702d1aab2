package app.file.decoder;

import java.io.File;
import java.io.IOException;

import p5.m;
import p5.o_2;

import s5.v;

public class FileDecoder implements o_2<File, File>
{
    @Override
    public v<File> I(File source, int width, int height, m options) throws IOException
    {
        // Nothing is read. Width, height and options are ignored, and the file itself becomes the
        // resource.
        return new FileResource(source);
    }

    // Every file is accepted.
    @Override
    public boolean V(File source, m options) throws IOException
    {
        return true;
    }
}
