/*
 * Plain holder pairing a WAFConfiguration.WAFToken and a WAFConfiguration.getValue with a double,
 * set together by the public constructor or left null and zero by the package-private one.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

public class isTokenNullOrEmpty {
    WAFConfiguration.WAFToken SDKError;
    double valueOf;
    WAFConfiguration.getValue WAFToken;

    isTokenNullOrEmpty() {
    }

    public isTokenNullOrEmpty(WAFConfiguration.WAFToken token, double valueOf, WAFConfiguration.getValue value) {
        SDKError = token;
        this.valueOf = valueOf;
        WAFToken = value;
    }
}
