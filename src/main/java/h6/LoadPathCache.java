/*
 * Holds a shared static t built with Object.class for every class argument, an ArrayMap from Glide
 * MultiClassKey to t values, and an AtomicReference holding a MultiClassKey.
 */
package h6;

import transcode.g;

import s5.j;
import s5.t;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import com.bumptech.glide.util.MultiClassKey;
import androidx.collection.ArrayMap;

public class LoadPathCache {

  public static final t<?, ?, ?> V = new t(Object.class, Object.class, Object.class, Collections.singletonList(new j(Object.class, Object.class, Object.class, Collections.emptyList(), new g(), null)), null);
  public final ArrayMap<MultiClassKey, t<?, ?, ?>> I = new ArrayMap<>();
  public final AtomicReference<MultiClassKey> Z = new AtomicReference<>();
}
