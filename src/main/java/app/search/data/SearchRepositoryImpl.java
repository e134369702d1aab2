package app.search.data;

/**
 * The search screen's popular-search repository, one per screen scope (app.koin.ScopedServiceFactory
 * builds it); SearchRepository declares no members.
 */
public final class SearchRepositoryImpl implements SearchRepository {
}
