// Stand-in for Firebase (com.google.firebase). The served firebase-crashlytics needs a configured
// FirebaseApp and the app refers to obfuscated members of it; this crash/analytics host stand-in
// keeps what it is given in memory and sends nothing.
// V is the obfuscated name of the helper that makes a value safe for a user-agent entry.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String V(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
