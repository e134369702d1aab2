/*
 * Holds a buffered input stream in one final field so it travels as one object.
 */
package app.download4;

import serverads.ParserSource;

import java.io.BufferedInputStream;

/**
 * 持有输入流。
 */
public class StreamHolder {
    public final BufferedInputStream stream;

    public StreamHolder(BufferedInputStream stream, ParserSource parserSource) {
    	this.stream = stream;
    }
}
