package app.metrics;

/**
 * Country arrays from resources. The app implementation is app.core2.CountryListProvider.
 */
public interface ArrayProvider {
    String[] getCountryNames();
    String[] getCountryData();
}
