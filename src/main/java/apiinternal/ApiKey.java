/*
 * Key that identifies an API instance by its descriptor, options and tag, with equality and
 * hashing over those three values.
 */
package apiinternal;

import java.util.Arrays;

import api.ApiDescriptor;
import common.ApiUtils;

public final class ApiKey<O extends ApiDescriptor.Options> {
	public final ApiDescriptor<O> api;
	public final O options;
	public final String tag;
	public final int hash;

	public ApiKey(ApiDescriptor<O> api, O o2, String str) {
		this.api = api;
		this.options = o2;
		this.tag = str;
		// The hash is computed once here over the same three values that equals compares, so equal
		// keys always return equal hash codes.
		this.hash = Arrays.hashCode(new Object[]{api, o2, str});
	}

	@Override
	public final boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		if(obj == this) {
			return true;
		}
		if(!(obj instanceof ApiKey)) {
			return false;
		}
		ApiKey other = (ApiKey) obj;
		return ApiUtils.equal(this.api, other.api) && ApiUtils.equal(this.options, other.options) && ApiUtils.equal(this.tag, other.tag);
	}

	@Override
	public final int hashCode() {
		return this.hash;
	}
}
