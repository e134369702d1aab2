/*
 * Value object pairing a delete type with a list of LdvrEditDetails. Gson serializes them as
 * deleteType and list. Equality, hash and text form all use both fields.
 */
package app.prinozo.edit;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;

import java.util.List;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

/**
 * Batch request for deletion.
 */
public final class LdvrBatchEditData {

	@SerializedName("deleteType")
	private final String deleteType;

	@SerializedName("list")
	private final List<LdvrEditDetails> editDataList;

	public LdvrBatchEditData(String deleteType, List<LdvrEditDetails> ldvrBatchEditDataList) {
		j.C(deleteType, "deleteType");
		j.C(ldvrBatchEditDataList, "ldvrBatchEditDataList");
		this.deleteType = deleteType;
		this.editDataList = ldvrBatchEditDataList;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof LdvrBatchEditData)) {
			return false;
		}
		LdvrBatchEditData that = (LdvrBatchEditData) other;
		if (!j.V(this.deleteType, that.deleteType)) {
			return false;
		}
		if (!j.V(this.editDataList, that.editDataList)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// deleteType's hash is weighted by 31. For example, a deleteType hash of 2 and a list hash
		// of 5 give 5 + 62 = 67.
		return this.editDataList.hashCode() + this.deleteType.hashCode() * 31;
	}

	@Override
	public String toString() {
		// The list is labelled with the constructor's parameter name, ldvrBatchEditDataList,
		// rather than the JSON key list.
		StringBuilder builder = StringHelper.newBuilder("LdvrBatchEditData(deleteType=");
		builder.append(this.deleteType);
		builder.append(", ldvrBatchEditDataList=");
		return StringHelper.appendListChar(builder, this.editDataList, ')');
	}
}
