/*
 * Captures the generic type ArrayList<BadRequest> so that LoginErrorHandler can parse error bodies
 * as a list.
 */
package app.login;

import app.typetoken.TypeToken;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

import java.util.ArrayList;

public class BadRequestListType extends TypeToken<ArrayList<BadRequest>> {

    public BadRequestListType(LoginErrorHandler loginErrorHandler) {
    }
}
