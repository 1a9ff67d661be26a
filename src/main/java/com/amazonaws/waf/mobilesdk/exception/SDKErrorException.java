/*
 * Wraps an SDKError in an unchecked exception whose message is the error's value. getError hands
 * back that same error. The arithmetic in getError only rewrites the static counters and does not
 * change what it returns.
 */
package com.amazonaws.waf.mobilesdk.exception;

public final class SDKErrorException extends RuntimeException {
    // Counters of the obfuscated control flow.
    private static int flowState = 1;
    private static int flowSeed;
    private com.amazonaws.waf.mobilesdk.publicmodel.SDKError error;

    /**
     * Passing null fails here, because getValue is called on the error before it is stored.
     */
    public SDKErrorException(com.amazonaws.waf.mobilesdk.publicmodel.SDKError error) {
        super(error.getValue());
        this.error = error;
    }

    public final com.amazonaws.waf.mobilesdk.publicmodel.SDKError getError() {
        int i = 2 % 2;
        int i2 = flowSeed;
        int i3 = ((i2 | 75) << 1) - (i2 ^ 75);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        com.amazonaws.waf.mobilesdk.publicmodel.SDKError sdkError = this.error;
        int i5 = (i2 & ~107) | (~i2 & 107);
        int i6 = (i2 & 107) << 1;
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        flowState = i7 % 128;
        int i8 = i7 % 2;
        return sdkError;
    }
}
