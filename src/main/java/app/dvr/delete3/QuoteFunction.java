/*
 * Wraps a string in double quotes, so ab becomes "ab". The shared INSTANCE is the transform that
 * quotes each recording id when the SQL IN list is built.
 */
package app.dvr.delete3;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;

public final class QuoteFunction extends Lambda<String> implements Function1<String, String>
{
    public static final QuoteFunction INSTANCE = new QuoteFunction();

    public QuoteFunction() {
        super(1);
    }

    @Override
    public final String invoke(String it)
    {
        Intrinsics.checkNotNullParameter(it, "it");
        StringBuilder wrapped = new StringBuilder();
        // embedded quotes are doubled so the value cannot leave the quoted token
        return wrapped.append('\"').append(it.replace("\"", "\"\"")).append('\"').toString();
    }
}
