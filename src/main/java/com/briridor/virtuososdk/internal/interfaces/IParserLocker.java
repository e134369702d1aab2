package com.briridor.virtuososdk.internal.interfaces;

/**
 * Keeps two parses of the same manifest from running at once.
 */
public interface IParserLocker
{
	/**
	 * Takes the parse lock for this manifest url, waiting while another parse holds it.
	 */
	void getParserLock(String url);
}
