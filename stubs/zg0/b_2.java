// Stands in for the Koin start lambda under its obfuscated name (zg0.b_2): creates the eager instances of the application.
package zg0;

public final class b_2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final c_2 koinApplication;

    public b_2(c_2 koinApplication) {
        this.koinApplication = koinApplication;
    }

    @Override
    public kotlin.Unit invoke() {
        koinApplication.Z.V();
        return kotlin.Unit.INSTANCE;
    }
}
