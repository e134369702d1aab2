// Stands in for androidx.collection's ArrayMap under its obfuscated name (h1.a); it is androidx's ArrayMap.
package h1;

public class a<K, T> extends androidx.collection.ArrayMap<K, T> {
}
