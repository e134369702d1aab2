/*
 * Holds a welcome feature's icon code, title, text and list of strings as an immutable value, with
 * equality, hashing and a text form over all four fields. The list is kept as the reference passed
 * in, and each field feeds the hash in a fixed order.
 */
package app.welcome;

import java.util.List;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class WelcomeFeatureModel {

	public final String icon;
	public final String title;
	public final String text;
	public final List<String> list;

	public WelcomeFeatureModel(String iconCode, String title, String text, List<String> list) {
		j.C(iconCode, "icon");
		j.C(title, "title");
		j.C(text, "text");
		j.C(list, "list");
		icon = iconCode;
		this.title = title;
		this.text = text;
		this.list = list;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WelcomeFeatureModel)) {
			return false;
		}
		WelcomeFeatureModel welcomeFeatureModel = (WelcomeFeatureModel) o;
		if (!j.V(icon, welcomeFeatureModel.icon)) {
			return false;
		}
		if (!j.V(title, welcomeFeatureModel.title)) {
			return false;
		}
		if (!j.V(text, welcomeFeatureModel.text)) {
			return false;
		}
		if (!j.V(list, welcomeFeatureModel.list)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// The hash starts from the hash of icon times 31, passes through title and then text with
		// StringHelper.hashScaled, and adds the hash of list last.
		return this.list.hashCode() + StringHelper.hashScaled(this.text, StringHelper.hashScaled(this.title, this.icon.hashCode() * 31, 31), 31);
	}

	@Override
	public final String toString() {
		StringBuilder append = StringHelper.newBuilder("WelcomeFeatureModel(icon=").append(this.icon).append(", title=").append(this.title).append(", text=").append(this.text);
		// appendListChar receives the list and the closing ')' after the label.
		append.append(", list=");
		return StringHelper.appendListChar(append, this.list, ')');
	}
}
