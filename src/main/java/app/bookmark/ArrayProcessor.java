/*
 * Parses a response into an array of ViewingProgress entries through the Gson-based processor
 * base; by default the cache step keeps nothing, and subclasses can override it.
 */
package app.bookmark;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import by.eltafen.android.xcore.source.DataSourceRequest;
import app.progress.ViewingProgress;

public class ArrayProcessor extends AbstractGsonProcessor<ViewingProgress[]> {

   public ArrayProcessor() {
      super(ViewingProgress.class, ViewingProgress[].class);
   }

   /**
    * Empty hook, so the parsed array is not written anywhere unless a subclass replaces this
    * method.
    */
   @Override
   public void cache(Context context, DataSourceRequest request, ViewingProgress[] from) {
      //DO Nothing.
   }
}
