package unnamed;

/**
 * A country the country picker lists: its display name and its code (the constructor takes the name first).
 */
public class CountryItem {
    public final String name;
    public final String code;

    public CountryItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
