/*
 * Tracks a count per box, and subscribers are called back whenever a count changes.
 */
package app.mqtt;

public interface DeviceCounter {
   void subscribe(DeviceCounter.Listener subscriber);

   void unsubscribe(DeviceCounter.Listener subscriber);

   boolean isOverThreshold(String boxId);

   int getCount(String boxId);

   public interface Listener {
      void onCountChanged(int count, String deviceId);
   }
}
