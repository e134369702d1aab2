// Stand-in for the Irdeto ActiveCloak SDK's event codes (com.irdeto.media), which no registry serves;
// only the manifest errors the app checks, each with its own code.
package com.irdeto.media;

public enum ActiveCloakEventType {
    MANIFEST_VERSION_UNSUPPORTED_ERROR(1),
    MANIFEST_PARSE_FAILED_ERROR(2),
    MANIFEST_INVALID(3),
    MANIFEST_HTTP_INVALID_REQUEST_ERROR(4);

    private final long value;

    ActiveCloakEventType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
