package h6;

import m6.i_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ModelToResourceClassCache {

  public final AtomicReference<i_2> V = new AtomicReference<>();
  public final h1.a<i_2, List<Class<?>>> I = new h1.a<>();
}
