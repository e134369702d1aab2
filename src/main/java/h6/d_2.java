package h6;

import m6.i_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import androidx.collection.ArrayMap;

public class d_2 {

  public final AtomicReference<i_2> V = new AtomicReference<>();
  public final ArrayMap<i_2, List<Class<?>>> I = new ArrayMap<>();
}
