/*
 * Builds a formatted message string. getValue derives an integer key from the zoom-controls
 * timeout and has decrypt turn a character sequence into a format string, then formats its two
 * arguments into it. decrypt makes two passes over the characters. The first pass produces a long
 * for each character through two methods it finds by reflection and caches in a static
 * integer-keyed cache, and mixes each long with cipherKey. The second pass narrows each long to a
 * char. The static initializer sets cipherKey before any call to decrypt. Static counters are
 * stepped modulo 128, and their parity picks which mixing step decrypt uses.
 */
package com.amazonaws.waf.mobilesdk.c;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

public final class SDKError {
    /**
     * Step counters for decrypt, each kept in 0..127 by storing a sum modulo 128. decryptCounterB
     * starts at 1 but is overwritten on every entry to decrypt.
     */
    private static int decryptCounterA;
    private static int decryptCounterB = 1;
    private static long cipherKey;
    /**
     * Step counters for the static initializer and getValue. Each update stores a sum modulo 128
     * from one counter into the other.
     */
    private static int flowCounterA = 1;
    private static int flowCounterB;

    static {
        // Runs first in the initializer, so cipherKey holds its value before decrypt can read it.
        initCipherKey();
        AudioTrack.getMinVolume();
        ViewConfiguration.getKeyRepeatTimeout();
        View.MeasureSpec.getSize(0);
        TextUtils.indexOf("", "", 0, 0);
        android.os.Process.getGidForName("");
        TextUtils.lastIndexOf("", '0', 0, 0);
        android.os.Process.getThreadPriority(0);
        Color.argb(0, 0, 0, 0);
        TextUtils.indexOf("", '0');
        ViewConfiguration.getJumpTapTimeout();
        Collections.unmodifiableList(Arrays.asList(new UUID[]{new UUID(-1301668207276963122L, -6645017420763422227L),
                new UUID(-1301668207276963122L, -6645017420763422227L),
                new UUID(1186680826959645954L, -5988876978535335093L),
                new UUID(-2129748144642739255L, 8654423357094679310L)}));
        new HashMap<>();
        // With flowCounterA at its initial 1, i is 76, so flowCounterB becomes 76. Because 76 is
        // even, the throw below is not reached when the class loads.
        int i = flowCounterA + 75;
        flowCounterB = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static String getValue(com.amazonaws.waf.mobilesdk.a.valueOf.getValue value, String s) {
        int i = 2 % 2;
        int i1 = flowCounterB + 79;
        flowCounterA = i1 % 128;
        int i2 = i1 % 2;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The key is 42534 minus the sign of the timeout, so a positive timeout gives 42533 and a
        // zero timeout gives 42534.
        int i3 = 42534 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        // decrypt hands back its result through this one-slot array instead of a return value.
        Object[] os = new Object[1];
        // Decodes the format string, then applies the arguments to it
        decrypt("",
                i3, os);
        // The decoded text is the format, and value and s fill its first two specifiers. intern
        // returns the pooled instance of equal text.
        String s1 = String.format(((String) os[0]).intern(), value, s);
        int i4 = flowCounterB + 9;
        flowCounterA = i4 % 128;
        int i5 = i4 % 2;
        return s1;
    }

    // Decodes an encrypted string; the methods doing each step are resolved by reflection and cached
    private static void decrypt(String s, int key, Object[] os) {
        // Any Throwable from this body, including checked ones unwrapped from reflective calls, is
        // passed unchanged to sneakyThrow at the end.
        try {
            int i = 2 % 2;
            // A null input leaves cs null, so cs.length throws NullPointerException, which reaches
            // the caller through sneakyThrow.
            char[] cs = (char[]) (s != null ? s.toCharArray() : s);
            com.a.e.values state = new com.a.e.values();
            // The key is stored on the state object, which is passed to every reflected call
            // below.
            state.getValue = key;
            int length = cs.length;
            long[] ls = new long[length];
            // The loop index is the static field SDKError. It is reset to 0 here and again before
            // the second pass, and the loop bodies read it but never increment it themselves.
            com.amazonaws.waf.mobilesdk.c.SDKError = 0;
            // On the first call decryptCounterA is 0, so decryptCounterB becomes 33.
            int i1 = decryptCounterA + 33;
            decryptCounterB = i1 % 128;
            int i2 = i1 % 2;
            while (com.amazonaws.waf.mobilesdk.c.SDKError < cs.length) {
                int i3 = decryptCounterB + 53;
                decryptCounterA = i3 % 128;
                // The parity of decryptCounterB + 53 picks the mixing step. decryptCounterB does
                // not change inside this loop, so every character in one call takes the same
                // branch. On the first call 33 + 53 = 86 is even, so the XOR branch below runs.
                if (i3 % 2 != 0) {
                    int i4 = com.amazonaws.waf.mobilesdk.c.SDKError;
                    char c = cs[com.amazonaws.waf.mobilesdk.c.SDKError];
                    long longValue;
                    try {
                        Object[] os1 = new Object[3];
                        os1[2] = state;
                        os1[1] = state;
                        os1[0] = (int) c;
                        // The three-argument method takes the char code and the state twice. It is
                        // looked up once and cached under 37765458, and both branches reuse the
                        // cached Method afterwards.
                        Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(37765458);
                        if (method == null) {
                            method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(Drawable.resolveOpacity(0, 0),
                                    44 - KeyEvent.getDeadChar(0, 0),
                                    (char) ExpandableListView.getPackedPositionType(0L)))
                                    .getMethod("", int.class, Object.class, Object.class);
                            com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(37765458,
                                    method);
                        }
                        // The target is static, so the receiver is null, and the result is unboxed
                        // from a Long.
                        longValue = (Long) ((Method) method).invoke(null, os1);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Odd branch: the value is reduced modulo cipherKey + 7654406209155703047 and
                    // stored at the index captured before the calls.
                    ls[i4] = longValue % (cipherKey - -7654406209155703047L);
                    try {
                        Object[] os1 = new Object[2];
                        os1[1] = state;
                        os1[0] = state;
                        // The two-argument method is cached under -353669740 and runs after each
                        // character with the state in both slots.
                        Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-353669740);
                        if (method == null) {
                            int i5 = 169 - TextUtils.lastIndexOf("", '0', 0, 0);
                            int i6 = 67 - ExpandableListView.getPackedPositionChild(0L);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(i5, i6,
                                    (char) (39425 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
                                    .getMethod("", Object.class, Object.class);
                            com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-353669740,
                                    method);
                        }
                        ((Method) method).invoke(null, os1);
                        // continue skips the even-branch code below, so each iteration handles its
                        // character in exactly one branch.
                        continue;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                int i4 = com.amazonaws.waf.mobilesdk.c.SDKError;
                char c = cs[com.amazonaws.waf.mobilesdk.c.SDKError];
                long longValue;
                try {
                    Object[] os1 = new Object[3];
                    os1[2] = state;
                    os1[1] = state;
                    os1[0] = (int) c;
                    Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(37765458);
                    if (method == null) {
                        // This lookup computes its arguments differently from the odd branch. It
                        // asks for the same parameter types under the same cache key, so whichever
                        // branch runs first fills the cache.
                        int indexOf = TextUtils.indexOf("", "", 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(indexOf,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 43,
                                (char) (-1 - TextUtils.indexOf("", '0'))))
                                .getMethod("", int.class, Object.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(37765458,
                                method);
                    }
                    longValue = (Long) ((Method) method).invoke(null, os1);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Even branch: the value is XORed with cipherKey XOR a fixed mask.
                ls[i4] = longValue ^ (cipherKey ^ 0x95c6161b88badef9L);
                try {
                    Object[] os1 = new Object[2];
                    os1[1] = state;
                    os1[0] = state;
                    Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-353669740);
                    if (method == null) {
                        // With a packed group of 0, a dead char of 0 and a resolved size of 0,
                        // these arguments come to 170, 68 and 39424.
                        method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(ExpandableListView.getPackedPositionGroup(0L)
                                + 170, 68 - KeyEvent.getDeadChar(0, 0), (char) (View.resolveSize(0, 0) + 39424)))
                                .getMethod("", Object.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-353669740,
                                method);
                    }
                    ((Method) method).invoke(null, os1);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The second pass narrows each long to a char and keeps only its low 16 bits. For
            // example, a stored value of 65601 becomes the char 65.
            char[] cs1 = new char[length];
            com.amazonaws.waf.mobilesdk.c.SDKError = 0;
            while (com.amazonaws.waf.mobilesdk.c.SDKError < cs.length) {
                int i3 = decryptCounterB + 37;
                decryptCounterA = i3 % 128;
                int i4 = i3 % 2;
                cs1[com.amazonaws.waf.mobilesdk.c.SDKError] = (char) (int) ls[com.amazonaws.waf.mobilesdk.c.SDKError];
                try {
                    Object[] os1 = new Object[2];
                    os1[1] = state;
                    os1[0] = state;
                    // The same two-argument call as in the first pass runs after each char is
                    // written.
                    Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-353669740);
                    if (method == null) {
                        int i5 = 170 - ExpandableListView.getPackedPositionGroup(0L);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(i5,
                                68 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                (char) (TextUtils.getCapsMode("", 0, 0) + 39424)))
                                .getMethod("", Object.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-353669740,
                                method);
                    }
                    ((Method) method).invoke(null, os1);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The finished string goes into os[0] for the caller to read.
            os[0] = new String(cs1);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the constant that both mixing steps in decrypt combine with their per-character values.
     */
    static void initCipherKey() {
        cipherKey = -6209572310804404905L;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave a method that declares none. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns normally.
        throw (T) thrown;
    }
}
