// Stands in for Kotlin's collection functions under another name in the obfuscated package (gf0.SetFactory); the app's copy app.collections.SetFactory.
package gf0;

public final class SetFactory extends app.collections.SetFactory {
}
