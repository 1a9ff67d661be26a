/*
 * Acts as one configuration source: it maps six valueOf_2 keys to method references on this
 * instance, and each referenced getter returns a new SDKError built from a string literal. Each
 * getter also updates the shared stateSeed or stateIndex counter with bit arithmetic that comes
 * down to adding a constant.
 */
package com.amazonaws.waf.mobilesdk.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class valueOf implements WAFConfiguration {
    private Context context;
    private static int stateSeed;
    private static int stateIndex = 1;

    public valueOf(Context context) {
        this.context = context;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getToken() {
        int unused = 2 % 2;
        // A new SDKError is made on every call, so callers never share one result instance.
        com.amazonaws.waf.mobilesdk.a.SDKError value = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = stateIndex;
        int common = current & 0x33;
        int combined = current | 0x33;
        // (a AND b) XOR (a OR b) gives a XOR b, and adding ((a OR b) AND (a AND b)) << 1, the
        // carries, gives a + 0x33. With stateIndex 1: common 1, combined 51, 50 + 2 = 52.
        int next = (common ^ combined) + ((combined & common) << 1);
        stateSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getDomainName() {
        int unused = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError value = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int shifted = stateIndex + 40;
        // ~x + 2x equals x - 1, so next is stateIndex + 39. With stateIndex 1: shifted 41, -42 +
        // 82 = 40.
        int next = ~shifted + (shifted << 1);
        stateSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getTokenProvider() throws com.amazonaws.waf.mobilesdk.e.getValue {
        int unused = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError value = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int seed = stateSeed;
        int common = seed & 0x57;
        int combined = -(-(seed ^ 0x57 | common));
        // combined equals seed OR 0x57, and 2(a OR b) - (a XOR b) equals a + b, so next is seed +
        // 87. With seed 0 that gives 87, which is stored mod 128.
        int next = ((common | combined) << 1) - (combined ^ common);
        stateIndex = next % 128;
        int parity = next % 2;
        return value;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getOnTokenReady() {
        int unused = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError value = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int seed = stateSeed;
        // This reduces to seed + 117: 2(seed OR 0x75) minus ((seed XOR 0x75) - 1), minus 1. With
        // seed 0: 234 - 116 - 1 = 117.
        int next = ((seed ^ 0x75 | seed & 0x75) << 1) - ~-(~seed & 0x75 | seed & ~0x75) - 1;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int crash = 58 / 0;
        }
        return value;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getOrdinal() {
        int unused = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError value = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = stateIndex;
        int flipped = current ^ 1;
        int carry = (current & 1) << 1;
        // (c XOR 1) + 2(c AND 1) equals c + 1. With c 1: flipped 0, carry 2, next 2.
        int next = (flipped ^ carry) + ((carry & flipped) << 1);
        stateSeed = next % 128;
        int parity = next % 2;
        return value;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getConfigurationBuilder() {
        int unused = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError value = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int seed = stateSeed;
        int common = seed & 0x49;
        // As in getTokenProvider, this computes seed + 0x49, so seed 0 gives 73.
        int combined = -(-(seed ^ 0x49 | common));
        int next = (common ^ combined) + ((combined & common) << 1);
        stateIndex = next % 128;
        int parity = next % 2;
        return value;
    }

    @Override
    public final Map<com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2, WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>> getMaxErrorTokenRefreshDelayMSec() {
        int unused = 2 % 2;
        HashMap hashMap = new HashMap();
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getToken, (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getToken);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.domainName, (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getDomainName);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFTokenProvider, (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getTokenProvider);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.onTokenReady, (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getOnTokenReady);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFConfiguration$WAFConfigurationBuilder, (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getConfigurationBuilder);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.ordinal, (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getOrdinal);
        int seed = stateSeed;
        int doubled = (seed | 0x5d) << 1;
        int negated = -(~seed & 0x5d | seed & ~0x5d);
        // doubled + negated equals 2(seed OR 0x5d) - (seed XOR 0x5d), which is seed + 93. With
        // seed 0: 186 - 93 = 93.
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return hashMap;
    }
}
