/*
 * Holds an icon resource id, a title and a description as an immutable value, with equality,
 * hashing and a text form over all three fields.
 */
package app.welcome;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class EosWelcomeFeatureModel {

	public final int iconRes;
	public final String title;
	public final String description;

	public EosWelcomeFeatureModel(int i, String title, String description) {
		j.C(title, "title");
		j.C(description, "description");
		iconRes = i;
		this.title = title;
		this.description = description;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EosWelcomeFeatureModel)) {
			return false;
		}
		EosWelcomeFeatureModel eosWelcomeFeatureModel = (EosWelcomeFeatureModel) obj;
		if (iconRes != eosWelcomeFeatureModel.iconRes) {
			return false;
		}
		if (!j.V(title, eosWelcomeFeatureModel.title)) {
			return false;
		}
		if (!j.V(description, eosWelcomeFeatureModel.description)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// The hash starts from iconRes times 31, folds in title through StringHelper.hashScaled,
		// then adds the hash of description.
		int i = iconRes * 31;
		return description.hashCode() + StringHelper.hashScaled(title, i, 31);
	}

	@Override
	public final String toString() {
		// Yields text such as EosWelcomeFeatureModel(iconRes=5, title=A, description=B); the
		// helper receives the description and the closing ')'.
		StringBuilder append = StringHelper.newBuilder("EosWelcomeFeatureModel(iconRes=").append(iconRes).append(", title=").append(title).append(", description=");
		return StringHelper.appendStringChar(append, description, ')');
	}
}
