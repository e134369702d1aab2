package stations;

/**
 * Station selection roles. Station marks a screen that takes part in station selection
 * (PlayerBaseActivity); no member of it is called.
 */
public interface StationSelector {

    interface Station {
    }
}
