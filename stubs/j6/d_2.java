// Stands in for Glide's CustomTarget under its obfuscated name (glide 4.12, served); hands on to it.
package j6;

import com.bumptech.glide.request.target.CustomTarget;

public abstract class d_2<T> extends CustomTarget<T> {

    public d_2(int width, int height) {
        super(width, height);
    }
}
