// Stands in for Gson's TypeToken under its obfuscated name (ne.a): I is the captured type (getType()).
// It extends the app's own copy, app.typetoken.TypeToken, since Gson's refuses a subclass of a subclass.
package ne;

import java.lang.reflect.Type;

public class a<T> extends app.typetoken.TypeToken<T> {
    public final Type I = type;
}
