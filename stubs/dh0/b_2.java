// Stands in for Koin's logger Level under its obfuscated name (dh0.b_2).
package dh0;

public enum b_2 {
    DEBUG, INFO, ERROR, NONE
}
