/*
 * Relies wholly on SearchResultLoader for parsing and caching search results.
 */
package app.search.sync;

import dvr.provider.ContentProviderApi;

public class EpgSearchLoader extends SearchResultLoader {
  public EpgSearchLoader(ContentProviderApi source) {
    super(source);
  }
}
