// Stands in for Koin's definition Kind under its obfuscated name (bh0.b_2).
package bh0;

public enum b_2 {
    Single, Factory, Scoped
}
