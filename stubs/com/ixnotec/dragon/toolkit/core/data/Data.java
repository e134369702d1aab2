// Stand-in for the voice toolkit's typed data tree (com.ixnotec.dragon.toolkit.core.data): dictionaries, sequences,
// strings and integers (the Data$ kinds) as the cloud services hand them back. Type codes: 224 dictionary and 16
// sequence as the interpreters test them; the string and integer codes are read by no caller.
package com.ixnotec.dragon.toolkit.core.data;

public abstract class Data {
    public static final int TYPE_SEQUENCE = 16;
    public static final int TYPE_INTEGER = 192;
    public static final int TYPE_STRING = 193;
    public static final int TYPE_DICTIONARY = 224;

    public abstract int getType();
}
