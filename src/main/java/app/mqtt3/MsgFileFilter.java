package app.mqtt3;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter that accepts all .msg files.
 */
public class MsgFileFilter
        implements FilenameFilter {

    /**
     * @param pattern not used; the filter always matches ".msg".
     */
    public MsgFileFilter(String pattern) {
    }

    /**
     * @param dir  the directory the file is located in.
     * @param file the file name to match against
     * @return boolean true if the file name ends with ".msg".
     */
    @Override
    public boolean accept(File dir, String file) {
        // Only the name is tested and dir is ignored. The match is case-sensitive, and a null name
        // throws NullPointerException.
        return file.endsWith(".msg");
    }
}
