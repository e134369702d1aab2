/*
 * Creates a new BackplaneSettings on each get() call from the context and path of two other
 * providers; nothing is cached, so each call returns a separate object with its own pending
 * changes.
 */
package app.backplane;

import android.content.Context;

import provider3.DependencyProvider;

public final class BackplaneSettingsFactory implements DependencyProvider {

	public final DependencyProvider<Context> contextProvider1;
	public final DependencyProvider<String> stringProvider;

	public BackplaneSettingsFactory(DependencyProvider<Context> contextProvider1, DependencyProvider<String> stringProvider) {
        this.contextProvider1 = contextProvider1;
		this.stringProvider = stringProvider;
	}

	@Override
	public Object get() {
		return new BackplaneSettings(
                contextProvider1.get(),  stringProvider.get());
	}
}
