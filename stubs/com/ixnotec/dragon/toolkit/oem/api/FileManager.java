// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.oem.api.FileManager): the app's file access for
// the recognizers, by file name relative to its own folder. A missing file opens as null.
package com.ixnotec.dragon.toolkit.oem.api;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;

public interface FileManager {
    FileInputStream openFileForReading(String fileName);

    FileOutputStream openFileForWriting(String fileName);

    FileWriter openFileForWritingChar(String fileName);

    /** The names of the files that match the pattern. */
    String[] findFiles(String pattern);

    void delete(String fileName);
}
