// Stands in for xcore's request launcher under its obfuscated name (z3.g): I(context) starts a builder;
// the builder's I = processor class, Z = data source class, V = request, and I() runs it synchronously.
// It hands on to the app's copy, app.query.TaskLauncher.
package z3;

import android.content.Context;

import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class g {
    public static b_2 I(Context context) {
        return new b_2(TaskLauncher.create(context));
    }

    public static final class b_2 {
        public Class I;
        public Class Z;
        public DataSourceRequest V;
        private final TaskLauncher.RequestBuilder<Object> builder;

        b_2(TaskLauncher.RequestBuilder<Object> builder) {
            this.builder = builder;
        }

        public Object I() throws Exception {
            builder.resultClass = I;
            builder.serviceClass = Z;
            builder.request = V;
            return builder.execute();
        }
    }
}
