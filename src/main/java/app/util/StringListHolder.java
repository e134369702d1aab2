package app.util;

import java.util.List;

/** The host and path segments of the last redirect a data source followed; null host while none. */
public final class StringListHolder {
    public String redirectHost;
    public List<String> redirectPath;
}
