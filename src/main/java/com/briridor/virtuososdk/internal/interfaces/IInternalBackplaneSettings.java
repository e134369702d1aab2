package com.briridor.virtuososdk.internal.interfaces;

import java.net.URL;

/**
 * Every setter and clear method returns the settings object, so calls can be chained before
 * I() saves them. The short names are the ones the implementation (app.backplane.BackplaneSettings)
 * writes and the callers use; the long names a few callers use hand on to them.
 */
public interface IInternalBackplaneSettings {
    /** Download limits: mda, mad, the smallest of mda/mad/mca, mpd, eap, ead; mdd is set by n. */
    long j0();
    long j();
    long K0();
    long R();
    long v();
    long p0();
    IInternalBackplaneSettings n(long maxDownloadDuration);
    IInternalBackplaneSettings f(long adventMda);
    IInternalBackplaneSettings O0(long adventMad);
    IInternalBackplaneSettings h(long adventMca);
    IInternalBackplaneSettings M0(long timeOffset);
    IInternalBackplaneSettings f0(long entitlementPeriod);
    IInternalBackplaneSettings e(long entitlementPeriod);
    IInternalBackplaneSettings C0(long entitlementPeriod);
    IInternalBackplaneSettings m(long usedMax);

    /** Whether downloads are enabled; set by k0. */
    boolean O();
    IInternalBackplaneSettings k0(boolean enabled);

    /** Whether a permission request is required when queued; set by l. */
    boolean I0();
    IInternalBackplaneSettings l(boolean required);

    /** User, external device id, nickname, device id. */
    String q0();
    IInternalBackplaneSettings c(String backplaneToken);
    String b();
    IInternalBackplaneSettings c0(String backplaneToken);
    String J();
    IInternalBackplaneSettings n0(String deviceNickname);
    String getDeviceId();
    IInternalBackplaneSettings setDeviceId(String deviceId);

    /** Push registration id. */
    String y();
    IInternalBackplaneSettings N0(String regId);

    /** Registration status and last authentication; C/u0 check the session and the licence. */
    int y0();
    int s0();
    IInternalBackplaneSettings t0(int status);
    IInternalBackplaneSettings Y();
    boolean C();
    boolean u0();

    /** Public and private keys. */
    String d();
    IInternalBackplaneSettings s(String publicKey);
    String T();
    IInternalBackplaneSettings H0(String privateKey);

    /** Backplane base URL. */
    URL B0();
    IInternalBackplaneSettings S(URL url);

    IInternalBackplaneSettings P(int applicationVersion);

    /** Startup time; b0 sets it to now. */
    long u();
    IInternalBackplaneSettings b0();

    /** Licence key and signature. */
    String o0();
    IInternalBackplaneSettings e0(String license);
    String F0();
    IInternalBackplaneSettings A0(String sig);

    /** Whether the backplane is disabled in the manifest. */
    boolean U();
    /** Stages the "disabled" column (1/0); VirtuosoContentBox sets it from the server's flags. */
    IInternalBackplaneSettings setDisabled(boolean disabled);

    /** Reset (staged), reload, save, and the clock-based updates. */
    IInternalBackplaneSettings V();
    IInternalBackplaneSettings Z();
    IInternalBackplaneSettings I();
    IInternalBackplaneSettings M();
    void J0();
    void L();

    default String getLicenseKey() { return o0(); }
    default String getLicenseSignature() { return F0(); }
    default URL getServerUrl() { return B0(); }
    /** The account the licence is issued to: the backplane user. */
    default String getAccountName() { return q0(); }
    default String getUserId() { return q0(); }
    default String getExternalDeviceId() { return b(); }
    default String getDeviceNickname() { return J(); }
    default IInternalBackplaneSettings setDeviceNickname(String nickname) { return n0(nickname); }
    default IInternalBackplaneSettings setDownloadEnabled(boolean enabled) { return k0(enabled); }
    default String getPublicKey() { return d(); }
    default String getPrivateKey() { return T(); }
    default URL getURL() { return B0(); }
    default IInternalBackplaneSettings save() { return I(); }
}
