/*
 * Holds the module built from ModuleDefinition, created once when this class is first initialized.
 */
package app.di2;

public final class ModuleHolder {
    public static final eh0.a module = nc0.a.v1(false, false, ModuleDefinition.parameters, 3);
}
