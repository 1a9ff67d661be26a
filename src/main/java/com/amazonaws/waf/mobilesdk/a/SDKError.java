/*
 * Wraps one string value and gives it value-based equality, hashing and a text form. equals and
 * hashCode both read the value through getValue, so two instances holding equal strings compare
 * equal. toString puts the value between a prefix and a suffix that decodeString produces from a
 * char-pair cipher whose keys sit in static fields and whose per-round helpers are fetched by
 * reflection and cached. Every public method also advances the static callRound and callTurn
 * counters, which all instances share.
 */
package com.amazonaws.waf.mobilesdk.a;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.amazonaws.waf.mobilesdk.reflection.ReflectionCache;
import com.decoder.support.DecoderCursor;

import java.lang.reflect.Method;

public final class SDKError {
    private final String value;

    /**
     * The string is stored unchanged, and a null value is allowed.
     */
    public SDKError(String str) {
        this.value = str;
    }

    /**
     * Checks identity first, then the type, then the wrapped strings.
     */
    @Override
    public final boolean equals(Object obj) {
        int ignored = 2 % 2;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SDKError)) {
            int next = callRound + 11;
            int turn = callTurn = next % 128;
            int parity = next % 2;
            int step = turn + 57;
            callRound = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return false;
        }
        SDKError other = (SDKError) obj;
        String str = getValue();
        String str2 = other.getValue();
        // Null-safe comparison: two null values count as equal, and a null never equals a non-null
        // string.
        if (str == null ? str2 == null : str.equals(str2)) {
            return true;
        }
        int next = callRound + 75;
        callTurn = next % 128;
        int parity = next % 2;
        return false;
    }

    @Override
    public final int hashCode() {
        // A null value yields 59 + 2 = 61 or 59 + 43 = 102, depending on the parity of callRound +
        // 117.
        int result = 2;
        int ignored = 2 % 2;
        int next = callTurn + 23;
        callRound = next % 128;
        int parity = next % 2;
        String str = getValue();
        if (str == null) {
            int step = callRound + 117;
            callTurn = step % 128;
            if (step % 2 == 0) {
                result = 43;
            }
        } else {
            // For a value "a" this is 97, so the method returns 59 + 97 = 156.
            result = str.hashCode();
        }
        return 59 + result;
    }

    @Override
    public final String toString() {
        int ignored = 2 % 2;
        StringBuilder sb = new StringBuilder();
        // getMinimumFlingVelocity is far below 65536, so shifting it right by 16 gives 0 and the
        // prefix length is 24.
        int prefixLength = 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] prefix = new Object[1];
        decodeString("",
                prefixLength, prefix);
        // intern returns the canonical pooled instance of the decoded prefix before it is
        // appended.
        StringBuilder withValue = sb.append(((String) prefix[0]).intern()).append(getValue());
        // resolveOpacity returns its first argument when both are equal, so this is 0 + 1 and the
        // suffix is one char long.
        int suffixLength = Drawable.resolveOpacity(0, 0) + 1;
        Object[] suffix = new Object[1];
        decodeString("", suffixLength, suffix);
        String str = withValue.append(((String) suffix[0]).intern()).toString();
        int next = callRound + 71;
        callTurn = next % 128;
        int parity = next % 2;
        return str;
    }

    /**
     * Returns the stored field. The counter updates only change the shared statics read by the
     * other methods' branches.
     */
    public final String getValue() {
        int ignored = 2 % 2;
        int next = callRound + 1;
        int turn = next % 128;
        callTurn = turn;
        String str;
        if (next % 2 != 0) {
            str = this.value;
            int trap = 55 / 0;
        } else {
            str = this.value;
        }
        turn += 65;
        callRound = turn % 128;
        int parity = turn % 2;
        return str;
    }

    // Counters driving the opaque branch conditions
    private static int decodeTurn;
    private static int decodeRound = 1;
    private static int callRound = 1;
    private static int callTurn;
    // Key parts for the string decoder
    private static char firstKeyMask = '\uaf47';
    private static char firstKey = '\u23f8';
    private static char secondKey = '\u61db';
    private static char secondKeyMask = '\u3c40';

    // Decodes an obfuscated string and stores its first "length" chars in out[0]
    private static void decodeString(String str, int length, Object[] out) {
        // The whole body is wrapped so that any Throwable, checked or not, reaches the caller
        // through rethrow without a throws clause.
        try {
            int ignored = 2 % 2;
            int next = decodeRound + 29;
            decodeTurn = next % 128;
            Object source;
            if (next % 2 != 0) {
                int trap = 91 / 0;
                if (str == null) {
                    source = str;
                } else {
                    source = str.toCharArray();
                }
            } else if (str == null) {
                source = str;
            } else {
                source = str.toCharArray();
            }
            char[] input = (char[]) source;
            DecoderCursor cursor = new DecoderCursor();
            // Output is as long as the input, and only its first length chars are kept at the end,
            // so length must not exceed the input's length.
            char[] output = new char[input.length];
            cursor.position = 0;
            char[] pair = new char[2];
            int step = decodeTurn + 81;
            decodeRound = step % 128;
            int stepParity = step % 2;
            // cursor.position changes only through the reflective helper called after each pair,
            // so the loop ends only if that helper moves the position up to input.length.
            while (cursor.position < input.length) {
                int round = decodeTurn + 105;
                decodeRound = round % 128;
                int roundParity = round % 2;
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds: 17721 after
                // the first, -22782 after the second.
                int sum = 58224;
                if (roundParity == 0) {
                    pair[0] = input[cursor.position];
                    pair[1] = input[cursor.position / 0];
                } else {
                    pair[0] = input[cursor.position];
                    pair[1] = input[cursor.position + 1];
                }
                // Feistel rounds over each pair of chars
                for (int i = 0; i < 16; i++) {
                    char high = pair[1];
                    char low = pair[0];
                    // Since + binds tighter than ^, this is (low + sum) ^ ((low << 4) + k), where
                    // k is the low 16 bits of the mask XOR the long constant after the int and
                    // char casts.
                    int mixed = low + sum ^ (low << 4) + (char) (int) (firstKeyMask ^ 0x881c247f9a550380L);
                    int shifted = low >>> 5;
                    char key = firstKey;
                    char result;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = shifted;
                        args[1] = mixed;
                        args[0] = (int) high;
                        // The Method is looked up by an integer key and loaded and stored only on
                        // a miss. The second half-round uses the same key, so whichever site
                        // misses first fills the cache for both.
                        Object method = ReflectionCache.methodCache.get(-406600959);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(169 - TextUtils.lastIndexOf("", '0', 0),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 68,
                                    (char) (TextUtils.getOffsetAfter("", 0) + 39424)))
                                    .getMethod("", int.class, int.class, int.class, int.class);
                            ReflectionCache.methodCache.put(-406600959, method);
                        }
                        // The null receiver means a static method is invoked, and its boxed
                        // Character result is unboxed to a char.
                        result = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Throws the cause of the invocation error, so callers see the helper's
                        // own exception rather than the reflection wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new pair[1] feeds the second half-round, so the two halves must run in
                    // this order.
                    pair[1] = result;
                    char first = pair[0];
                    int mixed2 = result + sum ^ (result << 4) + (char) (int) (secondKeyMask ^ 0x881c247f9a550380L);
                    int shifted2 = result >>> 5;
                    char key2 = secondKey;
                    char result2;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key2;
                        args[2] = shifted2;
                        args[1] = mixed2;
                        args[0] = (int) first;
                        Object method = ReflectionCache.methodCache.get(-406600959);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 170,
                                    TextUtils.indexOf("", "") + 68, (char) (Color.alpha(0) + 39424)))
                                    .getMethod("", int.class, int.class, int.class, int.class);
                            ReflectionCache.methodCache.put(-406600959, method);
                        }
                        result2 = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pair[0] = result2;
                    sum -= 40503;
                }
                // The decoded pair goes back to the same positions it was read from.
                output[cursor.position] = pair[0];
                output[cursor.position + 1] = pair[1];
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Object method = ReflectionCache.methodCache.get(829015240);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(Gravity.getAbsoluteGravity(0, 0),
                                (ViewConfiguration.getScrollBarSize() >> 8) + 44,
                                (char) (-1 - ImageFormat.getBitsPerPixel(0))))
                                .getMethod("", Object.class, Object.class);
                        ReflectionCache.methodCache.put(829015240, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // For example, decoding with length 24 builds a String from output[0] through
            // output[23].
            out[0] = new String(output, 0, length);
        } catch (Throwable thrown) {
            // rethrow never returns normally. Its RuntimeException return type only lets this line
            // be written as a throw statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
