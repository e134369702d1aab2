// Stand-in for the voice toolkit's native EDR contact word set (a JNI wrapper): each contact is kept by its full name.
package com.ixnotec.dragon.toolkit.edr.internal.jni;

public class WordSetContact extends WordSet {
    public void addContact(String fullName, String firstName, String lastName, String middleName, String nickName) {
        this.items.add(fullName);
    }
}
