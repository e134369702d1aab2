package vast.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the parsed VAST document: the InLine ads VastParser2 kept, in document order.
 */
public class VastAdSet {
    public final List<Ad> ads = new ArrayList<>();
}
