package app.mqtt3;

import java.io.File;
import java.io.FileFilter;

/**
 * Filter that accepts all .bup files.
 */
public class BupFileFilter
        implements FileFilter {

    /**
     * @param pattern not used; the filter always matches ".bup".
     */
    public BupFileFilter(String pattern) {
    }

    /**
     * @param file the test file.
     * @return boolean true if the file name ends with ".bup".
     */
    @Override
    public boolean accept(File file) {
        // The suffix test is case-sensitive. Directories are not excluded, so a directory named
        // "x.bup" is accepted.
        return (file.getName().endsWith(".bup"));
    }

}
