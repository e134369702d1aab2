// Stand-in for the Irdeto ActiveCloak SDK's error (com.irdeto.media), which no registry serves: the
// agent's result code and its internal code.
package com.irdeto.media;

public class ActiveCloakException extends Exception {
    private final int result;
    private final int internalCode;

    public ActiveCloakException(int result, int internalCode, String message) {
        super(message);
        this.result = result;
        this.internalCode = internalCode;
    }

    public int getResult() {
        return result;
    }

    public int getInternalCode() {
        return internalCode;
    }
}
