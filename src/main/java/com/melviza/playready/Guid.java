package com.melviza.playready;

import java.util.UUID;

/**
 * A GUID as PlayReady writes it, e.g. in server error replies. A well-formed value (with or
 * without braces) is held in canonical lower-case form; any other text is kept as given.
 */
public final class Guid
{
	private final String value;

	public Guid(String text)
	{
		String v = text == null ? "" : text.trim();
		if (v.startsWith("{") && v.endsWith("}"))
			v = v.substring(1, v.length() - 1);
		String canonical;
		try
		{
			canonical = UUID.fromString(v).toString();
		}
		catch (IllegalArgumentException e)
		{
			canonical = text;
		}
		value = canonical;
	}

	@Override
	public String toString()
	{
		return value;
	}
}
