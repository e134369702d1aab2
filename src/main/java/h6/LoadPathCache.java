package h6;

import transcode.g;

import m6.i_2;

import s5.j;
import s5.t;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {

  /**
   * One shared instance typed Object in all three slots, built once with a single inner entry.
   */
  public static final t<?, ?, ?> V = new t(Object.class, Object.class, Object.class, Collections.singletonList(new j(Object.class, Object.class, Object.class, Collections.emptyList(), new g(), null)), null);
  public final h1.a<i_2, t<?, ?, ?>> I = new h1.a<>();
  public final AtomicReference<i_2> Z = new AtomicReference<>();
}
