// Stands in for the build's outlined helper under its obfuscated name (k5.a): E0 is Koin's declare call of a factory definition
// (Module.declareDefinition with its default options).
package k5;

public final class a {
    private a() {
    }

    /** E0 declares a definition in the module with options built from the two flags. */
    public static void E0(boolean createdAtStart, boolean override, int mask, eh0.a module, bh0.a definition) {
        module.V(definition, new bh0.c_2(createdAtStart, override, mask));
    }
}
