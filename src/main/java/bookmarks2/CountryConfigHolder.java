/*
 * Wraps one ConfigProvider, fixed at construction in a public final field.
 */
package bookmarks2;

import app.cq5.ConfigProvider;

public final class CountryConfigHolder {
  public final ConfigProvider countryConfig;

  public CountryConfigHolder(final ConfigProvider countryConfig) {
    this.countryConfig = countryConfig;
  }
}
