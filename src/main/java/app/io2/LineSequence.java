/*
 * Turns a BufferedReader into a lazy Kotlin Sequence of its lines. Each iterator reads one line
 * ahead in hasNext, hands it out in next, and stops for good at end of stream. Every iterator
 * reads from the same reader, so a second iterator carries on from where the first stopped instead
 * of starting over.
 */
package app.io2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.kotlin.internal.j;

import kotlin.sequences.Sequence;

/**
 * A sequence which returns the lines from the underlying [java.io.BufferedReader].
 */
public final class LineSequence implements Sequence<String> {

    public final BufferedReader reader;

    public LineSequence(BufferedReader reader) {

        j.C(reader, "reader");
        this.reader = reader;
    }

    public Iterator<String> iterator() {
        return (Iterator)(new Iterator<String>() {
            public String nextValue;
            public boolean done;

            public boolean hasNext() {
                String answer;
                // Reads only when no line is buffered and the end has not been seen, so repeated
                // hasNext calls never skip a line.
                if(this.nextValue == null && !this.done) {
                    try {
                        answer = reader.readLine();
                    } catch (IOException e) {
                        // The IOException escapes unchanged, not wrapped, even though hasNext
                        // declares no checked exception.
                        throw rethrow(e);
                    }
                    this.nextValue = answer;
                    // A null from readLine marks end of stream, and done stops any later read
                    // attempts.
                    if(this.nextValue == null) {
                        this.done = true;
                    }
                }

                return this.nextValue != null;
            }

            public String next() {
                String answer;
                if(!this.hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    answer = this.nextValue;
                    // Clearing the buffer makes the following hasNext read a fresh line.
                    this.nextValue = (String)null;
                    j.Z(answer);
                    return answer;
                }
            }

            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        });
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T lets a checked Throwable pass through a signature that declares none, so
        // this method never actually returns.
        throw (T) thrown;
    }
}
