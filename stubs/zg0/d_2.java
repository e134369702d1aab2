// Stands in for Koin's KoinComponent under its obfuscated name (zg0.d_2): gives the global Koin container.
package zg0;

public interface d_2 {
    default a getKoin() {
        return ah0.a.V().Z;
    }
}
