// Stands in for the disk LRU cache under its obfuscated name (m5.a); it hands on to Glide's DiskLruCache
// (n = open, k = get, d = edit, I = completeEdit; e.V = Value.getString; c_2.Z = Editor.set, c_2.V = abort).
package m5;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public final class a {

    private final DiskLruCache cache;

    private a(DiskLruCache cache) {
        this.cache = cache;
    }

    public static a n(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new a(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public e k(String key) throws IOException {
        DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new e(value);
    }

    public c_2 d(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new c_2(editor);
    }

    public static void I(a cache, c_2 editor, boolean success) throws IOException {
        if (success) {
            editor.editor.commit();
        } else {
            editor.editor.abort();
        }
    }

    public static final class e {
        private final DiskLruCache.Value value;

        e(DiskLruCache.Value value) {
            this.value = value;
        }

        public String V(int index) throws IOException {
            return value.getString(index);
        }
    }

    public static final class c_2 {
        final DiskLruCache.Editor editor;
        /** Set once the edit is committed. */
        public boolean Z;

        c_2(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public void Z(int index, String value) throws IOException {
            editor.set(index, value);
        }

        public void V() throws IOException {
            editor.abort();
        }
    }
}
