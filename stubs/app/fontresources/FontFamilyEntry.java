// The app's name for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry (a font family's files as
// read from its XML resource); the app's copy names the type alone and reads none of its members.
package app.fontresources;

public final class FontFamilyEntry {
}
