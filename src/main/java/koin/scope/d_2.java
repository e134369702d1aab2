package koin.scope;

/** KoinComponent under its obfuscated name: gives the global Koin container. */
public interface d_2 {
    default zg0.a getKoin() {
        return ah0.a.V().Z;
    }
}
