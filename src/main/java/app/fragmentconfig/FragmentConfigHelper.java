package app.fragmentconfig;

/**
 * Shared defaults for FragmentConfig implementations.
 */
public final class FragmentConfigHelper {

    private FragmentConfigHelper() {
    }

    /**
     * The class's simple name, the form the app's fragment tags take (PinFragment.TAG).
     */
    public static String defaultConfigTag(FragmentConfig config) {
        return config.getClass().getSimpleName();
    }
}
