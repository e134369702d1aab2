package com.briridor.virtuososdk.backplane;

import android.os.Parcel;
import android.os.Parcelable;

import com.briridor.virtuososdk.client.IBackplaneDevice;

import org.json.JSONObject;

/**
 * A device as the backplane lists it, read from its JSON object. The keys are the ones the SDK
 * sends when it registers a device.
 */
public class Device implements IBackplaneDevice
{
	/** The device id. */
	public String F;

	/** Set when this is the device the app runs on. */
	public boolean f;

	public String externalDeviceId;
	public String deviceModel;
	public String deviceVersion;
	public String clientVersion;
	public String protocolVersion;
	public String nickName;

	public Device(JSONObject json)
	{
		F = json.optString("device_id", "");
		externalDeviceId = json.optString("external_device_id", null);
		deviceModel = json.optString("device_model", null);
		deviceVersion = json.optString("device_version", null);
		clientVersion = json.optString("client_version", null);
		protocolVersion = json.optString("protocol_version", null);
		nickName = json.optString("nick_name", null);
	}

	public Device(Parcel in)
	{
		F = in.readString();
		f = in.readInt() != 0;
		externalDeviceId = in.readString();
		deviceModel = in.readString();
		deviceVersion = in.readString();
		clientVersion = in.readString();
		protocolVersion = in.readString();
		nickName = in.readString();
	}

	@Override public String getDeviceId() { return F; }
	@Override public String getExternalDeviceId() { return externalDeviceId; }
	@Override public String getDeviceModel() { return deviceModel; }
	@Override public String getDeviceVersion() { return deviceVersion; }
	@Override public String getClientVersion() { return clientVersion; }
	@Override public String getProtocolVersion() { return protocolVersion; }
	@Override public boolean b2() { return f; }

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(F);
		dest.writeInt(f ? 1 : 0);
		dest.writeString(externalDeviceId);
		dest.writeString(deviceModel);
		dest.writeString(deviceVersion);
		dest.writeString(clientVersion);
		dest.writeString(protocolVersion);
		dest.writeString(nickName);
	}

	public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>()
	{
		@Override public Device createFromParcel(Parcel in) { return new Device(in); }
		@Override public Device[] newArray(int size) { return new Device[size]; }
	};
}
