// Stand-in for Firebase (com.google.firebase). The served firebase-crashlytics needs a configured
// FirebaseApp and the app refers to obfuscated members of it; this crash/analytics host stand-in
// keeps what it is given in memory and sends nothing.
package com.google.firebase.crashlytics.ndk;

public class CrashlyticsNdkRegistrar {
}
