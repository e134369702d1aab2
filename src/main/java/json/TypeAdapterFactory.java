/*
 * Given a Gson and a TypeToken, returns a TypeAdapter typed to match the token.
 */
package json;

import app.typetoken.TypeToken;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken);
}
