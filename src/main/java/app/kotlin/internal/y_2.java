package app.kotlin.internal;

/** ReflectionFactory under its obfuscated name. */
public class y_2 extends kotlin.jvm.internal.ReflectionFactory {
}
