package app.cookie;

/**
 * Converts between Java milliseconds and 64-bit NTP timestamps: 32-bit seconds since 1900, then a
 * 32-bit binary fraction.
 */
public final class NtpTimestamp
{
	/**
	 * Offset in seconds from the UNIX epoch to the NTP epoch.  In other words, the number 
	 * of seconds between (1900-01-01 00:00:00) and (1970-01-01 00:00:00)
	 */
	public static final long NTP_EPOCH_OFFSET  = 2208988800L;
	
	public long seconds;
	public long fraction;

	/** Last synced network time (ms) and the elapsed-realtime ticks it was taken at. */
	public long ntpTime;
	public long ntpTimeReference;

	/**
	 * Writes 8 bytes starting at pos. Example: time 1500 gives seconds 1 + offset and fractions
	 * 500 * 2^32 / 1000 = 0x80000000. The last byte is random.
	 */
	public final void writeTimestamp(final byte[] b, int pos, long time)
	{
		// converts time to NTP time;
		long seconds = time / 1000L;
		long milliseconds = time - (seconds * 1000L);
		seconds += NTP_EPOCH_OFFSET;

		// write seconds in big endian format
		b[pos++] = (byte) (seconds >> 24);  
		b[pos++] = (byte) (seconds >> 16);
		b[pos++] = (byte) (seconds >> 8);
		b[pos++] = (byte) (seconds >> 0);

		// write fractions in big endian format
		long fractions = milliseconds * 0x100000000l / 1000L;
		b[pos++] = (byte) (fractions >> 24);
		b[pos++] = (byte) (fractions >> 16);
		b[pos++] = (byte) (fractions >> 8);
		// low order bits should be random data
		b[pos++] = (byte) (Math.random() * 255.0);
	}

	public final long readUint32(byte[] buffer, final int offset)
	{
		// Bytes are signed in Java. Negative values map to 256 + b, so -1 becomes 255.
		int b1 = buffer[offset ];
		int b2 = buffer[offset+1];
		int b3 = buffer[offset+2];                  
		int b4 = buffer[offset+3];  

		//  convert signed bytes to unsigned values
		if (b1 < 0) 
			b1 = 128 + (128+b1);
		if (b2 < 0) 
			b2 = 128 + (128+b2);
		if (b3 < 0) 
			b3 = 128 + (128+b3);
		if (b4 < 0) 
			b4 = 128 + (128+b4);

		return ((long)b1 << 24) + ((long)b2 << 16) + ((long)b3 << 8) + b4;
	}

	public final long readTimestamp(byte[] buffer, int offset)
	{
		long seconds = readUint32(buffer, offset);
		long fraction = readUint32(buffer, offset + 4);
		// Converts time to milliseconds
		return ((seconds - NTP_EPOCH_OFFSET) * 1000L) + ((fraction * 1000L) / 0x100000000L);
	}
}
