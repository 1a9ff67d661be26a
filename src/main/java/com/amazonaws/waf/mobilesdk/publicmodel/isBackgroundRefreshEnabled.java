/*
 * Serializes getMaxErrorTokenRefreshDelayMSec values to JSON for Gson as an object with a first
 * field taken from SDKError(), followed by either a nested string map or a single string,
 * depending on what getValue() returns. Reading is refused: read goes through valueOf(), which
 * builds a message and throws. Every fixed field name and message comes from a at run time, which
 * pushes two-character blocks through 16 rounds of reflectively loaded functions. The static
 * counters are rewritten modulo 128 as methods run, and their parity steers branches; reflected
 * methods are cached by int id in a map held by WAFToken.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.state.PairCursor;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

/**
 * Raw TypeAdapter, so read returns Object and write casts its argument; any object other than
 * getMaxErrorTokenRefreshDelayMSec fails with ClassCastException at that cast.
 */
public final class isBackgroundRefreshEnabled extends TypeAdapter {
    /**
     * $10 and $11 are counters that a rewrites modulo 128; they change which branches run but
     * never enter the characters a produces.
     */
    private static int $10;
    private static int $11 = 1;
    /**
     * SDKError, WAFToken_2, getValue and values are fixed chars fed to a's rounds: WAFToken_2 and
     * values are mixed in after XOR with a long constant, while SDKError and getValue go in as the
     * fourth reflected argument.
     */
    private static char SDKError = '\ua464';
    /**
     * WAFConfiguration and valueOf are a second counter pair shared by read, write and values,
     * each rewritten as a hop modulo 128, so after their first update they stay within 0..127.
     */
    private static int WAFConfiguration = 1;
    private static char WAFToken_2 = '\u9cbf';
    private static char getValue = '\u81f4';
    private static int valueOf;
    private static char values = '\u2a3b';

    @Override
    public final Object read(JsonReader reader) throws IOException {
        int i = 2 % 2;
        int hop = WAFConfiguration + 11;
        valueOf = hop % 128;
        // Both branches end in valueOf(), which throws, so read never returns a value.
        if (hop % 2 != 0) {
            valueOf();
            throw null;
        }
        return valueOf();
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        int i = 2 % 2;
        int hop = valueOf + 91;
        WAFConfiguration = hop % 128;
        int parity = hop % 2;
        // A null value passes the cast and fails with NullPointerException at source.SDKError()
        // inside values, after beginObject has already been written.
        values(writer, (getMaxErrorTokenRefreshDelayMSec) value);
        int hopAfter = valueOf + 37;
        WAFConfiguration = hopAfter % 128;
        int parityAfter = hopAfter % 2;
    }

    // Reading is not supported; always throws.
    private static getMaxErrorTokenRefreshDelayMSec valueOf() throws UnsupportedOperationException {
        int i = 2 % 2;
        // The length passed to a sets how many decoded characters form the exception message; a
        // drops any characters past it.
        int length = 41 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] result = new Object[1];
        a("",
                length, result);
        String message = ((String) result[0]).intern();
        throw new UnsupportedOperationException(message);
    }

    // Writes the value either as a nested object (Map) or as a plain string.
    private static void values(JsonWriter writer, getMaxErrorTokenRefreshDelayMSec source) throws IOException {
        int i = 2 % 2;
        int hop = valueOf + 109;
        WAFConfiguration = hop % 128;
        Object value;
        mapValue: {
            // Both parity branches open the object and write the same first field; they differ
            // only in how the name length for a is computed, and each fetches getValue() once so
            // the type checks below use one value.
            if (hop % 2 == 0) {
                writer.beginObject();
                float minVolume = AudioTrack.getMinVolume();
                int length = (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1) * 5;
                Object[] result = new Object[1];
                a("", length, result);
                writer.name(((String) result[0]).intern()).value(source.SDKError());
                value = source.getValue();
                // A Map falls through the labelled block to be written as a nested object;
                // anything else breaks out to the String check after the block.
                if (!(value instanceof Map)) {
                    break mapValue;
                }
            } else {
                writer.beginObject();
                float minVolume = AudioTrack.getMinVolume();
                int length = 4 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                Object[] result = new Object[1];
                a("", length, result);
                writer.name(((String) result[0]).intern()).value(source.SDKError());
                value = source.getValue();
                if (!(value instanceof Map)) {
                    break mapValue;
                }
            }
            int length = 5 - (KeyEvent.getMaxKeyCode() >> 16);
            Object[] result = new Object[1];
            a("", length, result);
            writer.name(((String) result[0]).intern());
            writer.beginObject();
            // Keys and values are cast to String, so a map holding other types fails with
            // ClassCastException partway through, after earlier pairs have already been written.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                writer.name((String) entry.getKey()).value((String) entry.getValue());
                int loopHop = WAFConfiguration + 109;
                valueOf = loopHop % 128;
                if (loopHop % 2 != 0) {
                    int unused = 3 % 2;
                }
            }
            // The first endObject closes the nested map, the second the outer object; the return
            // skips the String path.
            writer.endObject();
            writer.endObject();
            return;
        }
        // Reached only when getValue() was not a Map; anything that is not a String is rejected
        // with IllegalArgumentException after beginObject and the first field are already written.
        if (!(value instanceof String)) {
            int length = TextUtils.lastIndexOf("", '0', 0, 0) + 39;
            Object[] result = new Object[1];
            a("",
                    length, result);
            String message = ((String) result[0]).intern();
            throw new IllegalArgumentException(message);
        }
        int stringHop = valueOf + 49;
        WAFConfiguration = stringHop % 128;
        int parity = stringHop % 2;
        int length = 5 - (android.os.Process.myPid() >> 22);
        Object[] result = new Object[1];
        a("", length, result);
        // getValue() is read again here instead of reusing value, so the String cast relies on it
        // returning the same object as before.
        writer.name(((String) result[0]).intern()).value((String) source.getValue());
        writer.endObject();
    }

    // Decodes an obfuscated string two characters at a time over 16 rounds; the round
    // function is looked up reflectively and cached by id.
    private static void a(String encoded, int length, Object[] out) {
        // The whole body sits in one try so that any Throwable, including checked ones rethrown
        // from reflective calls, leaves through rethrow$ without being declared.
        try {
            int i = 2 % 2;
            int hop = $10 + 83;
            int next = hop % 128;
            $11 = next;
            int parity = hop % 2;
            Object chars;
            // A null input is carried through as null and then fails with NullPointerException at
            // input.length.
            if (encoded != null) {
                next += 49;
                $10 = next % 128;
                if (next % 2 != 0) {
                    encoded.toCharArray();
                    ((Object) null).hashCode();
                    throw null;
                }
                chars = encoded.toCharArray();
            } else {
                chars = encoded;
            }
            char[] input = (char[]) chars;
            // PairCursor holds the read position; nothing in the loop advances it except the
            // reflected step call after each block.
            PairCursor cursor = new PairCursor();
            // Output is as long as the input, but only the first length characters survive into
            // the final String.
            char[] output = new char[input.length];
            cursor.position = 0;
            char[] block = new char[2];
            // Input length must be even, since every block reads both position and position + 1.
            while (cursor.position < input.length) {
                block[0] = input[cursor.position];
                block[1] = input[cursor.position + 1];
                // sum starts at a fixed value and drops by a fixed step after each round, so each
                // of the 16 rounds uses a different offset.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    int roundHop = $11 + 71;
                    $10 = roundHop % 128;
                    int roundParity = roundHop % 2;
                    char right = block[1];
                    char left = block[0];
                    // Because + binds tighter than ^, mixed is (left + sum) XOR ((left << 4) + k),
                    // where k is the low 16 bits of WAFToken_2 XOR the long constant; together
                    // with left >>> 5, right and SDKError it feeds the reflected function, whose
                    // char replaces block[1].
                    int mixed = left + sum ^ (left << 4) + (char) (int) (WAFToken_2 ^ 0x881c247f9a550380L);
                    int shifted = left >>> 5;
                    char keyLow = SDKError;
                    char charValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) keyLow;
                        args[2] = shifted;
                        args[1] = mixed;
                        args[0] = (int) right;
                        // Looked up by int id in the map held by WAFToken; on a miss, the class is
                        // resolved through WAFToken.SDKError, its four-int method is fetched and
                        // cached, so later rounds and calls skip the lookup.
                        Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-406600959);
                        if (method == null) {
                            method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(169
                                    - ExpandableListView.getPackedPositionChild(0L),
                                    68 - TextUtils.indexOf("", "", 0, 0),
                                    (char) ((ViewConfiguration.getTapTimeout() >> 16) + 39424)))
                                    .getMethod("", int.class, int.class, int.class, int.class);
                            com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-406600959,
                                    method);
                        }
                        // invoke with a null receiver means the target is static; its result is
                        // unboxed from Character.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    block[1] = charValue;
                    char leftAgain = block[0];
                    // The second half-round mirrors the first with the halves swapped: the new
                    // block[1] is mixed with sum and values, and the reflected result replaces
                    // block[0].
                    int mixedAgain = charValue + sum ^ (charValue << 4) + (char) (int) (values ^ 0x881c247f9a550380L);
                    int shiftedAgain = charValue >>> 5;
                    char keyHigh = getValue;
                    char charValue1;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) keyHigh;
                        args[2] = shiftedAgain;
                        args[1] = mixedAgain;
                        args[0] = (int) leftAgain;
                        // Same id as the first half-round, so once cached, both half-rounds share
                        // one method.
                        Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-406600959);
                        if (method == null) {
                            method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(View.MeasureSpec.getSize(0)
                                    + 170, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 68,
                                    (char) (39424 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))))
                                    .getMethod("", int.class, int.class, int.class, int.class);
                            com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-406600959,
                                    method);
                        }
                        charValue1 = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    block[0] = charValue1;
                    sum -= 40503;
                }
                // After 16 rounds the transformed pair is stored at the same two positions it was
                // read from.
                output[cursor.position] = block[0];
                output[cursor.position + 1] = block[1];
                try {
                    Object[] args = new Object[2];
                    // The cursor is passed as both arguments to the step method, which must move
                    // position forward or the while loop never ends.
                    args[1] = cursor;
                    args[0] = cursor;
                    Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(829015240);
                    if (method == null) {
                        method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(ViewConfiguration.getPressedStateDuration()
                                >> 16, 44 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                .getMethod("", Object.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(829015240,
                                method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int blockHop = $11 + 55;
                $10 = blockHop % 128;
                int blockParity = blockHop % 2;
            }
            // length must lie between 0 and the input length, as String's offset constructor
            // requires; characters past it are dropped.
            out[0] = new String(output, 0, length);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to a type variable is erased, so the Throwable is thrown as-is without a
     * checked-exception declaration; the RuntimeException return type only lets callers write
     * throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
