/*
 * Adds nothing to SearchResultLoader beyond passing its content provider through.
 */
package app.search.sync;

import dvr.provider.ContentProviderApi;

public class ChannelSearchLoader extends SearchResultLoader {

  public ChannelSearchLoader(ContentProviderApi source) {
    super(source);
  }
}
