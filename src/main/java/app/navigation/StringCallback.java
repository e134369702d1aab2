/*
 * Callback with two results: a key paired with a full URL, or a single URL passed as a message.
 */
package app.navigation;

public interface StringCallback {

   void onResult(String key, String fullUrl);

   void onMessage(String url);

}
