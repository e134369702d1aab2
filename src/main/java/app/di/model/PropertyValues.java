package app.di.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

/**
 * Holder of property values.
 */
public final class PropertyValues {

	/**
	 * A new ConcurrentHashMap, unless a map is passed with mask bit 1 clear; that map is then used
	 * as given.
	 */
	public final Map<String, Object> data;

	public PropertyValues() {
		ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
		data = map;
	}

	// When bit 1 of the mask is set, a new empty map is used instead of the given one.
	public PropertyValues(Map map, int mask) {
		Map<String, Object> map1;
		if ((mask & 1) != 0) {
			map1 = new ConcurrentHashMap<>();
		} else {
			map1 = map;
		}
		data = map1;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof PropertyValues) {
				PropertyValues other = (PropertyValues) o;
				if (Intrinsics.areEqual(data, other.data)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		Map<String, Object> map = data;
		// data is null only when a null map is passed with bit 1 clear.
		return map != null ? map.hashCode() : 0;
	}

	@Override
	public String toString() {
		return StringHelper.newBuilder("Properties(data=").append(data).append(")").toString();
	}
}
