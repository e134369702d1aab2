package com.briridor.virtuososdk.internal.interfaces;

/**
 * An analytics event the SDK records and reports to the backplane.
 *
 * L0 is a short name some callers use for setStringData.
 */
public interface IEngVEvent extends IVirtuosoEvent
{
	String getAssetId();

	String getAssetUuid();

	String getEventUuid();

	String getBearer();

	String getAppState();

	String getSessionData();

	boolean isCustom();

	boolean hasNumericData();

	long getNumericData();

	/**
	 * The "virtuoso_sdata" entry of the event data if set, else the string data.
	 */
	String getStringDataOrSData();

	/**
	 * Sets the string data: a JSON object replaces the event data, any other text is kept
	 * under "virtuoso_sdata".
	 */
	void setStringData(String data);

	void setNumericData(long data);

	default void L0(String data) { setStringData(data); }
}
