/*
 * Keeps pre-cached assets in a concurrent FIFO queue, alongside a concurrent map from id to the
 * same objects. Iteration walks the queue in insertion order.
 */
package app.offline5;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.liveimage.tag.Token2;

public final class AssetQueue implements Iterable<PreCachedAsset>, Token2 {
   public final Queue<PreCachedAsset> queue = new ConcurrentLinkedQueue<>();
   public final Map<String, PreCachedAsset> assetsById = new ConcurrentHashMap<>();

   /**
    * Removes the asset from the id map first, then takes that same object out of the queue. A null
    * or unknown id changes nothing.
    */
   public final void removeById(String id) {
      if(id != null) {
         PreCachedAsset asset = this.assetsById.remove(id);
         if(asset != null) {
            this.queue.remove(asset);
         }
      }

   }

   public Iterator<PreCachedAsset> iterator() {
      return this.queue.iterator();
   }
}
