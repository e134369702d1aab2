package downloads;

/**
 * An activity with a filter over the my-videos sections. The downloads screen asks it to refresh
 * the filter when the screen starts.
 */
public interface FilterRule {

    void refreshFilter();
}
