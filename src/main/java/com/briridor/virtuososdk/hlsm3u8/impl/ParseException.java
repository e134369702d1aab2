package com.briridor.virtuososdk.hlsm3u8.impl;

/**
 * Exception thrown when parsing fails on a file.
 *
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 3563213770414066457L;

	/**
	 *  The line that had the parsing error
	 */
	public final String source;

	/**
	 * Number of the line that threw the exception
	 */
	public final int lineNumber;

	/**
	 * Create a new a new instance.
	 * 
	 * @param s The line that had the parsing error
	 * @param lineNum Number of the line that threw the exception
	 * @param i The high level exception that caused the exception
	 */
	public ParseException(String s, int lineNum, Throwable i) {
		// With this constructor the base message is the cause's toString(), or null when the cause
		// is null.
		super(i);
		
		this.source = s;
		this.lineNumber = lineNum;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return The exception message
	 */
	@Override
	public String getMessage() {
		final StringBuilder sb = new StringBuilder();
		// Example: lineNumber 3 and source "#EXTINF:x" give "Error at line 3: #EXTINF:x", a
		// newline, then the base message, printed as "null" when absent.
		sb.append("Error at line ").append(this.lineNumber).append(": ").append(this.source).append("\n");
		sb.append(super.getMessage());
		return sb.toString();
	}

	/**
	 * Create a new instance of this exception
	 * 
	 * @param s The line that had the parsing error
	 * @param i Number of the line that threw the exception
	 * @param message The detail message
	 */
	public ParseException(String s, int i, String message) 
	{
	   super(message);
	   this.source = s;
	   this.lineNumber = i;
	}
}
