/*
 * Marker type for the owner of a CountryAdapter. CountrySelectDialog implements it.
 */
package country.select;

public interface CountrySelectHost {
}
