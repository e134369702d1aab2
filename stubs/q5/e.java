// Glide's DataRewinder (com.bumptech.glide.load.data.DataRewinder) under the short names the app's rewinders implement:
// V rewinds and returns the data; the factory's I builds a rewinder and V names the data class.
package q5;

import java.io.IOException;

import com.bumptech.glide.load.data.DataRewinder;

public interface e extends DataRewinder<Object> {
    Object V() throws IOException;

    @Override
    default Object rewindAndGet() throws IOException {
        return V();
    }

    interface a extends DataRewinder.Factory<Object> {
        e I(Object data);

        Class V();

        @Override
        default DataRewinder<Object> build(Object data) {
            return I(data);
        }

        @Override
        @SuppressWarnings("unchecked")
        default Class<Object> getDataClass() {
            return V();
        }
    }
}
