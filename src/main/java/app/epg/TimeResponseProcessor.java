/*
 * Parses a TimeResponse with the base Gson processor and records the local device time on it.
 */
package app.epg;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.dbentities.EmptyEntity;
import com.ralrevex.orionandroid.xcore.gson.response.TimeResponse;

import java.io.InputStream;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class TimeResponseProcessor extends AbstractGsonProcessor {
  public TimeResponseProcessor() {
    super(EmptyEntity.class, TimeResponse.class);
  }

  @Override
  public Object process(DataSourceRequest request, InputStream result) throws Exception {
    // The device time is read before super.process, so the stamp does not include the time spent
    // parsing.
    final Long deviceTime = System.currentTimeMillis();
    final TimeResponse timeResponse = (TimeResponse) super.process(request, result);
    timeResponse.setDeviceTime(deviceTime);
    return timeResponse;
  }

  @Override
  public void cache(Context context, DataSourceRequest request, Object result) throws Exception {
    final TimeResponse timeResponse = (TimeResponse) result;
  }
}
