/*
 * Keeps the latest count reported for each device over MQTT and passes each update on to
 * subscribers. The inner callback is attached to the box handler when the first subscriber arrives
 * and detached when the last one leaves. While it is attached, each result overwrites the stored
 * count for that device and then notifies every subscriber. getCount and isOverThreshold read the
 * stored map, which unsubscribe never clears, so counts stay readable after all listeners leave.
 */
package app.mqtt;

import app.recordings2.LdvrRemoteApi;
import app.kotlin.internal.Intrinsics;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import mqtt.subscription.MqttComponents;

public final class DeviceCounterImpl implements DeviceCounter {
   public final MqttComponents mqttControllers;
   /**
    * Insertion-ordered, so subscribers are notified in the order they subscribed; adding the same
    * listener twice keeps one entry.
    */
   public final Set<DeviceCounter.Listener> subscribers;
   public final DeviceCounterImpl.MqttCountCallback callback;
   public Map<String, Integer> counts;

   public DeviceCounterImpl(MqttComponents mqttControllersProvider) {
      Intrinsics.checkNotNullParameter(mqttControllersProvider, "mqttControllersProvider");
      this.mqttControllers = mqttControllersProvider;
      this.subscribers = new LinkedHashSet<>();
      this.callback = new DeviceCounterImpl.MqttCountCallback();
      this.counts = new ConcurrentHashMap<>();
   }

   @Override
   public int getCount(String boxId) {
      Intrinsics.checkNotNullParameter(boxId, "boxId");
      Object count = this.counts.get(boxId);
      if (count == null) {
         // A device with no reported result reads as 0, so isOverThreshold is false for it.
         count = 0;
      }

      return ((Number)count).intValue();
   }

   // The MQTT callback is registered only while there is at least one subscriber
   @Override
   public void subscribe(DeviceCounter.Listener subscriber) {
      Intrinsics.checkNotNullParameter(subscriber, "subscriber");
      // Checked before the add, so the listener is set only when the set goes from empty to
      // non-empty.
      if (this.subscribers.isEmpty()) {
         this.mqttControllers.boxHandler.setOperationListener(this.callback);
      }

      this.subscribers.add(subscriber);
   }

   // A box counts as over the threshold at 100 or more
   @Override
   public boolean isOverThreshold(String boxId) {
      Intrinsics.checkNotNullParameter(boxId, "boxId");
      return this.getCount(boxId) >= 100;
   }

   @Override
   public void unsubscribe(DeviceCounter.Listener subscriber) {
      Intrinsics.checkNotNullParameter(subscriber, "subscriber");
      this.subscribers.remove(subscriber);
      // Removing an unknown subscriber while the set is already empty still clears the listener.
      if (this.subscribers.isEmpty()) {
         this.mqttControllers.boxHandler.clearOperationListener();
      }

   }

   public final class MqttCountCallback implements LdvrRemoteApi.OperationListener {
      public MqttCountCallback() {
         Intrinsics.checkNotNullParameter(DeviceCounterImpl.this, "this$0");
      }

      @Override
      public void onResult(int count, String deviceId) {
         Intrinsics.checkNotNullParameter(deviceId, "deviceId");
         DeviceCounterImpl.this.counts.put(deviceId, count);
         Iterator iterator = DeviceCounterImpl.this.subscribers.iterator();

         while(iterator.hasNext()) {
            ((DeviceCounter.Listener)iterator.next()).onCountChanged(count, deviceId);
         }

      }
   }
}
