/*
 * Captures the generic type ArrayList of BadRequest, so a JSON error body can be parsed into that
 * list.
 */
package app.norvaren;

import app.typetoken.TypeToken;

import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

import java.util.ArrayList;

public class BadRequestListType extends TypeToken<ArrayList<BadRequest>>{
  public BadRequestListType(PinBaseFragment.PinResultReceiver receiver) {}
}
