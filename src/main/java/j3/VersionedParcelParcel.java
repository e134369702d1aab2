package j3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class VersionedParcelParcel extends VersionedParcel {
    public final Parcel C;
    public final int S;
    public final int F;

    public final SparseIntArray B = new SparseIntArray();
    public final String D;

    /**
     * L is the id of the field being written, or -1 before the first one. a_4 is the read cursor
     * at the next header, and b is the id of the last header read.
     */
    public int L = -1;
    public int a_4 = 0;
    public int b = -1;

    public VersionedParcelParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public VersionedParcelParcel(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> cache) {
        super(readCache, writeCache, cache);
        this.C = parcel;
        this.S = startPosition;
        this.F = endPosition;
        this.a_4 = startPosition;
        this.D = prefix;
    }

    @Override
    public CharSequence D() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(C);
    }

    @Override
    public byte[] F() {
        int len = C.readInt();
        // A negative length reads as null, which matches i writing -1 for a null array.
        if (len < 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        C.readByteArray(bytes);
        return bytes;
    }

    /**
     * The child ends at F while no header has been read, and otherwise at a_4, the end of the
     * current field. Its prefix grows by two spaces.
     */
    @Override
    public VersionedParcel I() {
        return new VersionedParcelParcel(
                C,
                C.dataPosition(),
                a_4 == S ? F : a_4,
                D + "  ",
                V,
                I,
                Z
        );
    }

    @Override
    public boolean L(int i) {
        // Example: a field starting at 100 with 12 payload bytes has size 20, because V counts the
        // 8-byte header, so a_4 moves to 120. After a header is read, the parcel sits at that
        // field's payload, which is where a true return leaves it.
        while (a_4 < F) {
            int id = b;
            if (id == i) return true;
            // Returns false once the current id's decimal string sorts after the wanted one, for
            // example when the current id is 5 and the wanted id is 3.
            if (String.valueOf(id).compareTo(String.valueOf(i)) > 0) return false;
            C.setDataPosition(a_4);
            int sz = C.readInt();
            b = C.readInt();
            a_4 += sz;
        }
        return b == i;
    }

    @Override
    public boolean S() {
        return C.readInt() != 0;
    }

    @Override
    public void V() {
        // Does nothing until g has opened a field.
        if (L >= 0) {
            int position = B.get(L);
            int diff = C.dataPosition();
            C.setDataPosition(position);
            C.writeInt(diff - position);
            C.setDataPosition(diff);
        }
    }

    @Override
    public int a() {
        return C.readInt();
    }

    @Override
    public <T extends Parcelable> T c() {
        return C.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public String e() {
        return C.readString();
    }

    @Override
    public void g(int i) {
        V();
        L = i;
        B.put(L, C.dataPosition());
        C.writeInt(0);
        C.writeInt(i);
    }

    @Override
    public void h(boolean value) {
        C.writeInt(value ? 1 : 0);
    }

    @Override
    public void i(byte[] value) {
        if (value != null) {
            C.writeInt(value.length);
            C.writeByteArray(value);
        } else {
            C.writeInt(-1);
        }
    }

    @Override
    public void j(CharSequence value) {
        TextUtils.writeToParcel(value, C, 0);
    }

    @Override
    public void k(int value) {
        C.writeInt(value);
    }

    @Override
    public void l(Parcelable value) {
        C.writeParcelable(value, 0);
    }

    @Override
    public void m(String value) {
        C.writeString(value);
    }
}
