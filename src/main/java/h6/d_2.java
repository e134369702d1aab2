package h6;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import com.bumptech.glide.util.MultiClassKey;

public class d_2 {

  public final AtomicReference<MultiClassKey> V = new AtomicReference<>();
  public final h1.a<MultiClassKey, List<Class<?>>> I = new h1.a<>();
}
