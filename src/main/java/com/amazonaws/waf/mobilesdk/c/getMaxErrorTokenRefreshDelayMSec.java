/*
 * Supplies a table of twenty callbacks keyed by constants of the nested type valueOf_2. Each
 * callback is one of this object's accessors, and each accessor returns a new SDKError built from
 * an empty string. Every accessor also advances one of two static counters by adding a fixed
 * constant to the other counter and reducing the sum modulo 128, so the two values leapfrog as
 * calls alternate between the getValue-reading and valueOf_3-reading groups. The counters are
 * static, so all instances and all maps share them, and their values depend only on the order of
 * calls made since the class was loaded.
 */
package com.amazonaws.waf.mobilesdk.c;

import android.content.Context;

import java.io.IOException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements WAFConfiguration through the single override at the end; the other public methods
 * take no arguments and return SDKError, which lets each be used as a WAFToken method reference.
 */
public final class getMaxErrorTokenRefreshDelayMSec implements WAFConfiguration {
    // Opaque state counters, rewritten by every accessor below.
    private static int getValue;

    /**
     * Starts at 1 while getValue starts at the default 0; since every update adds a positive
     * constant to a value in 0..127 and takes % 128, both counters stay within 0..127 and never go
     * negative.
     */
    private static int valueOf_3 = 1;

    /**
     * Android Context supplied at construction, held per instance, unlike the two shared static
     * counters.
     */
    private Context SDKError;

    public getMaxErrorTokenRefreshDelayMSec(Context context) {
        // The context is stored as given, with no null check.
        this.SDKError = context;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError SDKError() {
        int i = 2 % 2;
        // A fresh SDKError is made on every call, so no two callers receive the same instance.
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // Reads valueOf_3 and writes getValue; the next four lines compute current + 0x4d using
        // the identity 2*(a|b) - (a^b) = a + b, e.g. with the starting value 1 this gives 1 + 77 =
        // 78, so getValue becomes 78.
        int current = valueOf_3;
        int i1 = current & 0x4d;
        int i2 = (current ^ 0x4d | i1) << 1;
        int i3 = -((current | 0x4d) & ~i1);
        int i4 = (i2 & i3) + (i3 | i2);
        getValue = i4 % 128;
        int i5 = i4 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFToken() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = valueOf_3;
        // Computes current + 0x11: i1 is 2*(current|0x11), i2 is -(current^0x11), and the next
        // line adds them in xor-plus-shifted-and form; from valueOf_3 = 1 the result is 18.
        int i1 = (current ^ 0x11 | current & 0x11) << 1;
        int i2 = -(~current & 0x11 | current & ~0x11);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        getValue = i3 % 128;
        int i4 = i3 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError valueOf() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = valueOf_3;
        // i1 and i2 are the carry-free sum and the shifted carries of current + 3, and the line
        // after adds them, so from valueOf_3 = 1 getValue becomes 4.
        int i1 = current ^ 3;
        int i2 = (current & 3) << 1;
        int i3 = (i1 & i2) + (i2 | i1);
        getValue = i3 % 128;
        int i4 = i3 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError values() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // The reverse direction: reads getValue and writes valueOf_3. Since ~-y equals y - 1, the
        // next line reduces to 2*(current|0x27) - (current^0x27), which is current + 39; from
        // getValue = 78 it gives 117.
        int current = getValue;
        int i1 = ((current ^ 0x27 | current & 0x27) << 1) - ~-(~current & 0x27 | current & ~0x27) - 1;
        valueOf_3 = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getValue() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // i2 is just current | 0x43, and (a&b) + (a|b) equals a + b, so i3 is current + 67; for
        // getValue = 78 that is 145, stored as 145 % 128 = 17.
        int current = getValue;
        int i1 = current & 0x43;
        int i2 = -(-(current ^ 0x43 | i1));
        int i3 = (i1 & i2) + (i2 | i1);
        valueOf_3 = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isTokenNullOrEmpty() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // The next line works out to current + 63, because the subtracted term
        // ~-(-2*(current&0x3f)) equals -2*(current&0x3f) - 1; from getValue = 0 it sets valueOf_3
        // to 63.
        int current = getValue;
        int i1 = (current ^ 0x3f) - ~-(-((current & 0x3f) << 1)) - 1;
        valueOf_3 = i1 % 128;
        if (i1 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getTokenRefreshDelaySec() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // Plain addition here; with valueOf_3 at 127 the sum 200 wraps to 72 in getValue.
        int i1 = valueOf_3 + 73;
        getValue = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    /**
     * Because this method is passed as a WAFToken reference, the functional method of WAFToken
     * must itself declare a checked exception broad enough to cover Exception.
     */
    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFConfiguration() throws Exception {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = valueOf_3;
        // (current & 0xf) + (current | 0xf) equals current + 15; from valueOf_3 = 1 getValue
        // becomes 16.
        int i1 = (current & 0xf) + (current | 0xf);
        getValue = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 18 / 0;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError builder() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // Adds 23 to getValue directly; 110 + 23 = 133 is stored as 5.
        int i1 = getValue + 23;
        valueOf_3 = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isBackgroundRefreshEnabled() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = valueOf_3;
        // i1 is current ^ 0x1d written out with masks and i2 is the shifted carries, so i3 is
        // current + 29.
        int i1 = current & ~0x1d | ~current & 0x1d;
        int i2 = (current & 0x1d) << 1;
        int i3 = (i1 & i2) + (i2 | i1);
        getValue = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return error;
    }

    /**
     * IOException is checked, so code invoking this through the map has to handle it.
     */
    public final com.amazonaws.waf.mobilesdk.a.SDKError getApplicationIntegrationURL() throws IOException {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = valueOf_3;
        // Since ~-i1 is i1 - 1, the next line simplifies to 2*(current|0x4f) - (current^0x4f),
        // that is current + 79; from valueOf_3 = 60 it gives 139, kept as 11.
        int i1 = current ^ 0x4f;
        int i2 = ((current & 0x4f | i1) << 1) - ~-i1 - 1;
        getValue = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 50 / 0;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getApplicationIntegrationURLObject() throws IOException {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = valueOf_3;
        int i1 = current & 0x19;
        // (current|0x19) & ~(current&0x19) is current ^ 0x19, so i2 is current + 25.
        int i2 = ((current | 0x19) & ~i1) + (i1 << 1);
        getValue = i2 % 128;
        if (i2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getMaxRetryCount() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = getValue;
        // This yields current + 57, not + 58: 2*(current|0x3a) - (current^0x3a) is current + 58,
        // and the trailing - 1 takes one off.
        int i1 = ((current | 0x3a) << 1) - (current ^ 0x3a) - 1;
        valueOf_3 = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isSetTokenCookie() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // -2 - ~x equals x - 1, so getValue becomes valueOf_3 + 49; from 1 that is 50.
        int i1 = -2 - ~(valueOf_3 + 50);
        getValue = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFConfiguration$ApplicationIntegrationURL() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = getValue;
        // i2 equals current | 0x13, so i3 sums to current + 19.
        int i1 = current & 0x13;
        int i2 = current ^ 0x13 | i1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        valueOf_3 = i3 % 128;
        int i4 = i3 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getCookieDomain() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = valueOf_3;
        // Adds 1 through the xor-and-carry form; 127 wraps to 0.
        int i1 = (current ^ 1) + ((current & 1) << 1);
        getValue = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getTokenCookiePath() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = getValue;
        // Adds 0x69 (105): the line computing i3 uses 2*(a|b) - (a^b) to add i1 and i2; from
        // getValue = 78, 183 % 128 = 55.
        int i1 = (current ^ 0x69 | current & 0x69) << 1;
        int i2 = -(~current & 0x69 | current & ~0x69);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        valueOf_3 = i3 % 128;
        int i4 = i3 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFConfiguration$1() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = valueOf_3;
        int i1 = current & 0x11;
        // Subtracting ~y and then 1 adds y, so i2 is (current & 0x11) + (current | 0x11), which is
        // current + 17.
        int i2 = i1 - ~(current ^ 0x11 | i1) - 1;
        getValue = i2 % 128;
        int i3 = i2 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getDomainName() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = getValue;
        // Same arithmetic as WAFToken with 0x1d instead: current + 29, but written into valueOf_3.
        int i1 = (current ^ 0x1d | current & 0x1d) << 1;
        int i2 = -(~current & 0x1d | current & ~0x1d);
        int i3 = (i1 & i2) + (i2 | i1);
        valueOf_3 = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError maxErrorTokenRefreshDelayMSec() throws SocketException {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int current = getValue;
        // Equals current + 17 via 2*(current|0x11) - (current^0x11); SocketException in the
        // signature is a subclass of IOException.
        int i1 = ((current ^ 0x11 | current & 0x11) << 1) - (~current & 0x11 | current & ~0x11);
        valueOf_3 = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 89 / 0;
        }
        return error;
    }

    /**
     * Builds a new HashMap on every call, so changes a caller makes do not reach later calls; the
     * twenty keys are distinct, so no put replaces another. Each value is a method reference bound
     * to this instance, so running one later advances the shared counters at that time, not during
     * this call. Key and method names do not match, e.g. getMaxRetryCount maps to SDKError(), so
     * go by the pairings as written.
     */
    @Override
    public final Map<com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2, WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>> getMaxErrorTokenRefreshDelayMSec() {
        byte b = 2 % 2;
        HashMap hashMap = new HashMap();
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getMaxRetryCount,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::SDKError);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.isSetTokenCookie,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFToken);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getApplicationIntegrationURL,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::valueOf);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.isBackgroundRefreshEnabled,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::values);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getApplicationIntegrationURLObject,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getValue);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getCookieDomain,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::isTokenNullOrEmpty);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getTokenCookiePath,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getTokenRefreshDelaySec);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getDomainName,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFConfiguration);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFConfiguration$ApplicationIntegrationURL,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::builder);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFConfiguration$1,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::isBackgroundRefreshEnabled);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.applicationIntegrationURL,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getApplicationIntegrationURL);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.tokenRefreshDelaySec,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getApplicationIntegrationURLObject);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFConfiguration$Build,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getMaxRetryCount);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.maxRetryCount,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::isSetTokenCookie);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.maxErrorTokenRefreshDelayMSec,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFConfiguration$ApplicationIntegrationURL);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.tokenCookiePath,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getCookieDomain);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFConfiguration$DomainName,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getTokenCookiePath);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.setTokenCookie,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFConfiguration$1);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.backgroundRefreshEnabled,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getDomainName);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.build,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::maxErrorTokenRefreshDelayMSec);
        // Building the map itself moves valueOf_3 to getValue + 19, the same step as
        // WAFConfiguration$ApplicationIntegrationURL, before any entry is run.
        int current = getValue;
        int i1 = ((current ^ 0x13 | current & 0x13) << 1) - (~current & 0x13 | current & ~0x13);
        valueOf_3 = i1 % 128;
        int i2 = i1 % 2;
        return hashMap;
    }
}
