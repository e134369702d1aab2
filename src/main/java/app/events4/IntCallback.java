/*
 * Callback that receives a single selected int index.
 */
package app.events4;

public interface IntCallback {

   void onSelected(int index);

}
