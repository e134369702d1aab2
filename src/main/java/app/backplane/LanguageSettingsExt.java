/*
 * Subclass of LanguageSettings that forwards the path to its constructor and adds nothing else.
 */
package app.backplane;

import com.briridor.virtuososdk.client.LanguageSettings;

public class LanguageSettingsExt extends LanguageSettings{

	public LanguageSettingsExt(final String path) {
		super(path);
	}
}
