/*
 * Converts valueOf objects to and from JSON for Gson as a flat object whose two string members map
 * to valueOf.valueOf and valueOf.getValue. Field names come from a, called with an int key, and
 * reading matches incoming names by hashCode before confirming with equals against the decoded
 * name. a turns each character into a long through a reflectively loaded function, XORs it with a
 * fixed mask, then copies the results out as chars, with reflected calls stepping a shared
 * CharCursor. The counters WAFToken_2 and values are rewritten modulo 128 as methods run.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.state.CharCursor;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Raw TypeAdapter: read returns the built valueOf as Object, and write casts its argument to
 * valueOf.
 */
public final class values extends TypeAdapter {
    private static int $10;
    private static int $11 = 1;
    /**
     * WAFToken_2 and values are counters shared by all methods, rewritten as a hop modulo 128;
     * they choose branches but never reach the JSON data.
     */
    private static int WAFToken_2;
    /**
     * Only read, never assigned; inside a it is XORed with a second long constant to form the mask
     * applied to every decoded long.
     */
    private static long valueOf = -9074402042778344311L;
    private static int values = 1;

    @Override
    public final Object read(JsonReader reader) throws IOException {
        int i = 2 % 2;
        int hop = values + 19;
        WAFToken_2 = hop % 128;
        int parity = hop % 2;
        valueOf result = WAFToken(reader);
        if (parity != 0) {
            int fault = 42 / 0;
        }
        return result;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        int i = 2 % 2;
        int hop = values + 9;
        WAFToken_2 = hop % 128;
        int parity = hop % 2;
        // A null value fails with NullPointerException at source.valueOf inside SDKError, after
        // beginObject has been written.
        SDKError(writer, (valueOf) value);
        int hopAfter = values + 49;
        WAFToken_2 = hopAfter % 128;
        int parityAfter = hopAfter % 2;
    }

    // Reads the two string fields; unknown names are skipped and nulls consumed.
    private static valueOf WAFToken(JsonReader reader) throws IOException {
        int i = 2 % 2;
        valueOf result = new valueOf();
        reader.beginObject();
        // name keeps the most recent member name and is not cleared after use; each following
        // value token is matched against it.
        String name = null;
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            JsonToken nameToken = JsonToken.NAME;
            int field = 0;
            // A NAME token only records the name; its value is handled on the next pass of the
            // loop.
            if (token == nameToken) {
                int nameHop = values + 45;
                WAFToken_2 = nameHop % 128;
                if (nameHop % 2 != 0) {
                    name = reader.nextName();
                    int fault = 20 / 0;
                    continue;
                }
                name = reader.nextName();
                continue;
            }
            if (name != null) {
                int valueHop = WAFToken_2 + 89;
                values = valueHop % 128;
                int parity = valueHop % 2;
                // A JSON null goes straight to nextNull below, leaving the matching field at its
                // default.
                if (token != JsonToken.NULL) {
                    // The hashCode picks a candidate and equals against the decoded name confirms
                    // it: 3206119 leads to field 1 (getValue), 100358090 keeps field 0 (valueOf),
                    // and any other hash or a failed equals gives -1, so the value is skipped.
                    int hashCode = name.hashCode();
                    if (hashCode != 3206119) {
                        if (hashCode == 100358090) {
                            // View.MeasureSpec.getMode(0) is 0, so the key passed to a is 20771.
                            int key = 20771 - View.MeasureSpec.getMode(0);
                            Object[] decoded = new Object[1];
                            a("", key, decoded);
                            if (!name.equals(((String) decoded[0]).intern())) {
                                field = -1;
                            }
                        } else {
                            field = -1;
                        }
                    } else {
                        // getMirror('0') returns '0' (48), since digits have no mirror, so the key
                        // is 48 + 29053 = 29101, the same key SDKError builds for the second
                        // field.
                        int key = AndroidCharacter.getMirror('0') + 29053;
                        Object[] decoded = new Object[1];
                        a("", key, decoded);
                        if (name.equals(((String) decoded[0]).intern())) {
                            field = 1;
                        } else {
                            field = -1;
                        }
                    }
                    if (field != 0) {
                        if (field != 1) {
                            reader.skipValue();
                            continue;
                        }
                        // Both fields use nextString, so a number comes back in string form, while
                        // a boolean, object or array throws IllegalStateException.
                        result.getValue = reader.nextString();
                        continue;
                    }
                    result.valueOf = reader.nextString();
                    continue;
                }
            }
            // Consumes a null value; names that matched nothing never get here, because their
            // values were skipped above.
            reader.nextNull();
        }
        // endObject needs every member consumed, which the loop does by reading, skipping or
        // nulling each value.
        reader.endObject();
        return result;
    }

    /**
     * Writes valueOf first and getValue second; the second key is 29100 plus the sign of the
     * thread's CPU time.
     */
    private static void SDKError(JsonWriter writer, valueOf source) throws IOException {
        int i = 2 % 2;
        int hop = WAFToken_2 + 17;
        values = hop % 128;
        int parity = hop % 2;
        writer.beginObject();
        int firstKey = TextUtils.getCapsMode("", 0, 0) + 20771;
        Object[] firstName = new Object[1];
        a("", firstKey, firstName);
        writer.name(((String) firstName[0]).intern()).value(source.valueOf);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // currentThreadTimeMillis is not below -1, so the comparison yields 1 and the key becomes
        // 29101, matching the key read uses for getValue.
        int secondKey = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 29100;
        Object[] secondName = new Object[1];
        a("", secondKey, secondName);
        writer.name(((String) secondName[0]).intern()).value(source.getValue);
        writer.endObject();
        int hopAfter = values + 41;
        WAFToken_2 = hopAfter % 128;
        if (hopAfter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string character by character; the transform and the
    // cursor step are looked up reflectively and cached by id.
    private static void a(String encoded, int key, Object[] out) {
        try {
            int i = 2 % 2;
            int hop = $10 + 25;
            $11 = hop % 128;
            int parity = hop % 2;
            // A null input stays null and fails with NullPointerException at input.length.
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            CharCursor cursor = new CharCursor();
            // The key is placed on the cursor before any transform, so the reflected per-character
            // function can reach it through its cursor arguments.
            cursor.key = key;
            int length = input.length;
            // The first pass stores one long per input character; narrowing to char waits for the
            // second pass.
            long[] decoded = new long[length];
            cursor.position = 0;
            while (cursor.position < input.length) {
                int index = cursor.position;
                char c = input[cursor.position];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = cursor;
                    args[1] = cursor;
                    // The character goes in as an int, alongside the cursor twice; the reflected
                    // function returns a boxed Long.
                    args[0] = (int) c;
                    Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(37765458);
                    if (method == null) {
                        int first = ViewConfiguration.getScrollBarSize() >> 8;
                        int second = 44 - KeyEvent.keyCodeFromString("");
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(first, second,
                                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)))
                                .getMethod("", int.class, Object.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(37765458,
                                method);
                    }
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The mask is the XOR of two long constants; valueOf never changes, so every
                // character gets the same mask.
                decoded[index] = longValue ^ (valueOf ^ 0x95c6161b88badef9L);
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    // The step method has one id in both passes, so it is resolved once and
                    // reused; each loop depends on it to move cursor.position forward.
                    Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-353669740);
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError((packedPositionForGroup < 0L ? -1
                                : packedPositionForGroup == 0L ? 0 : 1) + 170, 68 - KeyEvent.getDeadChar(0, 0),
                                (char) (39424 - TextUtils.indexOf("", "")))).getMethod("", Object.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-353669740,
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
            }
            char[] output = new char[length];
            // Reset so the second pass walks the same indices from the start.
            cursor.position = 0;
            while (cursor.position < input.length) {
                int loopHop = $11 + 71;
                $10 = loopHop % 128;
                int loopParity = loopHop % 2;
                // Narrowing keeps only the low 16 bits of each long, e.g. a decoded 0x10041
                // becomes the char 0x0041.
                output[cursor.position] = (char) (int) decoded[cursor.position];
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-353669740);
                    if (method == null) {
                        method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(ExpandableListView.getPackedPositionChild(0L)
                                + 171, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 68,
                                (char) (TextUtils.indexOf("", "", 0) + 39424)))
                                .getMethod("", Object.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-353669740,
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
            }
            // The result keeps every decoded character, one per input character.
            out[0] = new String(output);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The erased cast rethrows any Throwable unchanged without declaring it; returning
     * RuntimeException only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
