/*
 * Declares a decoder interface returning a ByteBuffer, a Bitmap and int values.
 */
package n5;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface GifDecoder {
    ByteBuffer c();

    void clear();

    Bitmap d();

    void e();

    int f();

    int g();

    int h();

    int i();

    interface a_2 {}
}
