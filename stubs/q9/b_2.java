// Stand-in for Play services' GoogleApi under its short name (q9.b_2): one API of a Play services host, with the
// options and settings it was made with (a is its Settings, V the default). No Play services host runs here, so
// no client of it is ever built or connected.
package q9;

import android.content.Context;

public class b_2<O extends q9.a.d_2> {
    public final Context context;
    public final q9.a<O> api;
    public final O options;
    public final a settings;

    public b_2(Context context, q9.a<O> api, O options, a settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public static final class a {
        public static final a V = new a();
    }
}
