package app.property;

/**
 * Marks a type that holds declarations, such as a class (the app's copy of Kotlin's KDeclarationContainer).
 */
public interface DeclarationContainer {
}
