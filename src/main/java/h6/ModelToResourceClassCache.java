/*
 * Pairs an AtomicReference to a Glide MultiClassKey with an ArrayMap from MultiClassKey to lists
 * of classes.
 */
package h6;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import com.bumptech.glide.util.MultiClassKey;
import androidx.collection.ArrayMap;

public class ModelToResourceClassCache {

  public final AtomicReference<MultiClassKey> V = new AtomicReference<>();
  public final ArrayMap<MultiClassKey, List<Class<?>>> I = new ArrayMap<>();
}
