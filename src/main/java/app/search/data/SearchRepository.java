package app.search.data;

/**
 * The search screen's popular-search repository, kept in the screen's Koin scope. The view model
 * hands it to GarriNixSearchSource.searchPopular with every search.
 */
public interface SearchRepository {
}
