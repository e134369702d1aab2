/*
 * Gson-mapped reset-PIN response holding the string read from the "pin" JSON field.
 */
package app.profile.vp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TeltaRelResetPinResponse implements Serializable {

	@SerializedName("pin")
	private String pin;

	public final String getPin() {
		return pin;
	}
}
