/*
 * Interface with open, load and close steps; only load declares IOException.
 */
package app.navigation;

import java.io.IOException;

public interface Connection {

   public void open();

   public void load() throws IOException;

   public void close();

}
