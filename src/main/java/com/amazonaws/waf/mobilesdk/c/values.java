/*
 * Builds a table that maps each `valueOf_2` constant to a method reference producing a fresh
 * `SDKError`. Every factory method, and the table builder, also advances one of two static
 * counters from the other by adding an odd constant and reducing modulo 128. Some factories then
 * throw depending on the parity of the new value. Because the counters are static, the order of
 * calls across all instances decides which of these calls throw. The counter is written before any
 * throw, so the update persists even when the call fails.
 */
package com.amazonaws.waf.mobilesdk.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class values implements WAFConfiguration {
    // Counters shuffled by every method below; their parity decides whether a call throws.
    private static int WAFToken;
    /**
     * Starts at 1 while `WAFToken` starts at the default 0, so from a fresh state `SDKError()`
     * computes 0 + 79 = 79, which is odd, and returns normally.
     */
    private static int valueOf_3 = 1;
    private Context SDKError;

    public values(Context context) {
        this.SDKError = context;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError values() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        int i2 = i1 & 0x43;
        // The bit mixing reduces to `i1 + 67`: the double negation cancels, `~-x` equals `x - 1`,
        // and `(i1 & 67) + (i1 | 67)` equals `i1 + 67`.
        int i3 = i2 - ~-(-(i1 ^ 0x43 | i2)) - 1;
        // The counters stay in 0..127, so these sums never overflow and `%` never sees a negative
        // operand.
        valueOf_3 = i3 % 128;
        int i4 = i3 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError SDKError() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        int i2 = i1 & 0x4f;
        int i3 = i1 ^ 0x4f | i2;
        // Since `i2` is contained in `i3`, the expression becomes `(a | b) + (a & b)`, which is
        // `i1 + 79`.
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        valueOf_3 = i4 % 128;
        // Adding 79 flips parity, so an odd `WAFToken` gives an even sum, and the division by zero
        // then throws `ArithmeticException`. For example, 1 + 79 = 80.
        if (i4 % 2 == 0) {
            int i5 = 88 / 0;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getValue() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // This method reads `valueOf_3` and writes `WAFToken`, the reverse of most methods here,
        // so it feeds the next call that reads `WAFToken`.
        int i1 = valueOf_3 + 83;
        WAFToken = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFToken() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // `-2 - ~x` equals `x - 1`, so the result is `WAFToken + 15`.
        int i1 = -2 - ~(WAFToken + 16);
        valueOf_3 = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError valueOf() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int value = values.valueOf_3;
        // The shifted term is `2·(v | 123)` and the rest subtracts `v ^ 123`, leaving `v + 123`.
        // For example, v = 1 gives 124.
        int i1 = ((value ^ 0x7b | value & 0x7b) << 1) - ~-(~value & 0x7b | value & ~0x7b) - 1;
        WAFToken = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFConfiguration() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        // `(i1 & 9) + (i1 | 9)` is `i1 + 9`.
        int i2 = (i1 & 9) + (i1 | 9);
        valueOf_3 = i2 % 128;
        // `throw null` raises `NullPointerException`. This happens when `WAFToken` is odd; for
        // example, 3 + 9 = 12.
        if (i2 % 2 == 0) {
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError builder() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        // Same add-via-and/or pattern, giving `WAFToken + 1`.
        int i2 = (i1 & 1) + (i1 | 1);
        valueOf_3 = i2 % 128;
        int i3 = i2 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getTokenRefreshDelaySec() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        // XOR plus the doubled AND is `i1 + 125`.
        int i2 = (i1 ^ 0x7d) + ((i1 & 0x7d) << 1);
        valueOf_3 = i2 % 128;
        // The call throws `ArithmeticException` when `WAFToken` was odd.
        if (i2 % 2 == 0) {
            int i3 = 38 / 0;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isTokenNullOrEmpty() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        // This is `(i1 ^ 17) + ((i1 & 17) << 1)`, which equals `i1 + 17`.
        int i2 = (i1 & ~0x11 | ~i1 & 0x11) - ~-(-((i1 & 0x11) << 1)) - 1;
        valueOf_3 = i2 % 128;
        // An odd `WAFToken` makes the sum even and triggers the division by zero.
        if (i2 % 2 == 0) {
            int i3 = 25 / 0;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isSetTokenCookie() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        // `2·(i1 | 51) - (i1 ^ 51)` equals `i1 + 51`.
        int i2 = ((i1 | 0x33) << 1) - (i1 ^ 0x33);
        valueOf_3 = i2 % 128;
        // On an even result, calling `hashCode` on null raises `NullPointerException` before the
        // `throw` is reached.
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError isBackgroundRefreshEnabled() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        int i2 = i1 & 0x79;
        // The same reduction as in `values()` gives `WAFToken + 121`.
        int i3 = i2 - ~-(-(i1 ^ 0x79 | i2)) - 1;
        valueOf_3 = i3 % 128;
        int i4 = i3 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getApplicationIntegrationURLObject() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int value = values.valueOf_3;
        // This reduces to `valueOf_3 + 49`, stored into `WAFToken`.
        int i1 = ((value ^ 0x31 | value & 0x31) << 1) - ~-(~value & 0x31 | value & ~0x31) - 1;
        WAFToken = i1 % 128;
        // Unlike most checks here, this one throws on an odd result, which happens when
        // `valueOf_3` is even. From the initial value 1 the result is 50, so the call returns.
        if (i1 % 2 != 0) {
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getApplicationIntegrationURL() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        // Gives `WAFToken + 83`.
        int i2 = (i1 & 0x53) + (i1 | 0x53);
        valueOf_3 = i2 % 128;
        int i3 = i2 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getMaxRetryCount() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int value = values.valueOf_3;
        // Gives `valueOf_3 + 103`, written to `WAFToken`.
        int i1 = ((value | 0x67) << 1) - (value ^ 0x67);
        WAFToken = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFConfiguration$ApplicationIntegrationURL() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int value = values.valueOf_3;
        // XOR plus twice the AND gives `valueOf_3 + 7`.
        int i1 = (value ^ 7) - ~-(-((value & 7) << 1)) - 1;
        WAFToken = i1 % 128;
        // It throws `NullPointerException` when the result is odd, that is, when `valueOf_3` is
        // even.
        if (i1 % 2 != 0) {
            throw null;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getDomainName() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int value = values.valueOf_3;
        // `(v & 10) + (v | 10) - 1` is `valueOf_3 + 9`.
        int i1 = (value & 0xa) + (value | 0xa) - 1;
        WAFToken = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getCookieDomain() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        // `i2` is `i1 ^ 85` and `i3` is the doubled carry bits.
        int i2 = i1 & ~0x55 | ~i1 & 0x55;
        int i3 = -(-((i1 & 0x55) << 1));
        // `2·(i2 | i3) - (i2 ^ i3)` equals `i2 + i3`, so the total is `WAFToken + 85`.
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        valueOf_3 = i4 % 128;
        int i5 = i4 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError getTokenCookiePath() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        // This uses a plain addition for the same counter step: `WAFToken + 33`.
        int i1 = WAFToken + 33;
        valueOf_3 = i1 % 128;
        int i2 = i1 % 2;
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError WAFConfiguration$1() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        // Reduces to `WAFToken + 57`.
        int i2 = ((i1 ^ 0x39 | i1 & 0x39) << 1) - (~i1 & 0x39 | i1 & ~0x39);
        valueOf_3 = i2 % 128;
        // An odd `WAFToken` makes the sum even and the division throws `ArithmeticException`.
        if (i2 % 2 == 0) {
            int i3 = 23 / 0;
        }
        return error;
    }

    public final com.amazonaws.waf.mobilesdk.a.SDKError maxRetryCount() {
        int i = 2 % 2;
        com.amazonaws.waf.mobilesdk.a.SDKError error = new com.amazonaws.waf.mobilesdk.a.SDKError("");
        int i1 = WAFToken;
        int i2 = i1 & ~5 | ~i1 & 5;
        int i3 = (i1 & 5) << 1;
        // `i2 + i3` written as XOR plus doubled AND equals `WAFToken + 5`.
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        valueOf_3 = i4 % 128;
        // It throws when `WAFToken` was odd; for example, 1 + 5 = 6.
        if (i4 % 2 == 0) {
            int i5 = 63 / 0;
        }
        return error;
    }

    // Maps every error kind to the method that builds its error object.
    @Override
    public final Map<com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2, WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>> getMaxErrorTokenRefreshDelayMSec() {
        int i = 2 % 2;
        // A new map is built on each call, so callers do not share entries.
        Map<com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2, WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>> hashMap = new HashMap<>();
        // The method references are not invoked here. Each factory, with its counter update and
        // possible exception, runs only when a caller invokes the stored entry. The cast selects
        // `WAFToken<SDKError>` as the target functional type.
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.name,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::values);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.shutdown,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::SDKError);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.onTokenResult,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getValue);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFTokenResultCallback,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFToken);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.toString,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::valueOf);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.equals,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFConfiguration);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.hashCode,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::builder);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getDeclaringClass,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getTokenRefreshDelaySec);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.compareTo,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::isTokenNullOrEmpty);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.notify,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::isSetTokenCookie);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.wait,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::isBackgroundRefreshEnabled);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getClass,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getApplicationIntegrationURLObject);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.notifyAll,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getApplicationIntegrationURL);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.writeReplace,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getMaxRetryCount);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.allGet,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFConfiguration$ApplicationIntegrationURL);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.builderEmpty,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getDomainName);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.codeMax,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getCookieDomain);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.wafconfigurationProvider,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getTokenCookiePath);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.stringValues,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFConfiguration$1);
        hashMap.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.onValue,
                (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::maxRetryCount);
        // Building the table also advances `valueOf_3` to `WAFToken + 35`. Since 35 is odd, this
        // changes the parity seen by the next factory call that reads `valueOf_3`.
        int i1 = WAFToken;
        int i2 = ((i1 | 0x23) << 1) - ~-(~i1 & 0x23 | i1 & ~0x23) - 1;
        valueOf_3 = i2 % 128;
        int i3 = i2 % 2;
        return hashMap;
    }
}
