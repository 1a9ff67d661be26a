/*
 * Converts ConfigRecord objects to and from JSON for Gson. read and write delegate to readRecord
 * and writeRecord, which map three JSON members onto recordType, numericValue and recordFormat.
 * Each member name is produced at call time by decryptString. decryptString takes a slice of
 * encodedChars and runs it through per-character steps loaded by reflection, then through
 * rotation, reversal and a shift. Reflected methods are kept in DynamicLoader.methodCache, so each
 * cache key costs one reflective lookup and later calls reuse the result.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazonaws.waf.mobilesdk.loader.DynamicLoader;
import com.decoder.state.IndexHolder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;

public final class ConfigRecordAdapter extends TypeAdapter<ConfigRecord> {
    // Counters of the obfuscated control flow.
    private static int decodeSeed;
    private static int decodeState = 1;
    private static int flowState = 1;
    private static int flowSeed;
    /**
     * Source table that decryptString maps character by character and then slices by offset and
     * length. Because it is non-null, the per-character mapping branch runs.
     */
    private static char[] encodedChars = {};

    @Override // com.google.gson.TypeAdapter
    public final ConfigRecord read(JsonReader jsonReader) throws IOException {
        int i = 2 % 2;
        int i2 = flowSeed + 67;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // All parsing is done by readRecord. The counter update around it leaves the record
        // unchanged.
        ConfigRecord configRecord = readRecord(jsonReader);
        if (i3 == 0) {
            int i4 = 36 / 0;
        }
        return configRecord;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, ConfigRecord configRecord) throws IOException {
        int i = 2 % 2;
        int i2 = flowSeed + 43;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // All output is produced by writeRecord. This method adds only the counter bookkeeping.
        writeRecord(jsonWriter, configRecord);
        if (i3 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Walks the object's members in order and remembers the last name seen in str. On the value
     * that follows, it routes that value to one field of a fresh ConfigRecord. Fields whose
     * members are absent, null or unrecognised keep their defaults.
     */
    private static ConfigRecord readRecord(JsonReader jsonReader) throws IOException {
        int i = 2 % 2;
        ConfigRecord configRecord = new ConfigRecord();
        jsonReader.beginObject();
        String str = null;
        while (jsonReader.hasNext()) {
            int i2 = flowSeed + 49;
            flowState = i2 % 128;
            int i3 = i2 % 2;
            // Names and values alternate inside an object. A NAME token therefore only updates
            // str, and the next iteration consumes its value.
            JsonToken peek = jsonReader.peek();
            if (peek == JsonToken.NAME) {
                int i4 = flowState + 5;
                flowSeed = i4 % 128;
                if (i4 % 2 != 0) {
                    jsonReader.nextName();
                    ((Object) null).hashCode();
                    throw null;
                }
                str = jsonReader.nextName();
                continue;
            }
            // A null value is consumed with nextNull rather than parsed, which leaves the matching
            // field untouched. str is not cleared, but the next NAME replaces it before any
            // further value arrives.
            if (str != null && peek != JsonToken.NULL) {
                // Index of the field the current name refers to, -1 if none.
                int field = 0;
                // Switching on the hash first narrows the candidates to one decoded name. The
                // equals check then rejects other strings that share that hash code and maps them
                // to -1.
                switch (str.hashCode()) {
                    case 3373707: {
                        String[] strArr = new String[1];
                        decryptString("", true, new int[]{}, strArr);
                        if (str.equals(strArr[0].intern())) {
                            int i5 = flowState + 23;
                            flowSeed = i5 % 128;
                            int i6 = i5 % 2;
                        } else {
                            field = -1;
                        }
                        break;
                    }
                    case 3594628: {
                        String[] strArr2 = new String[1];
                        decryptString("", true, new int[]{}, strArr2);
                        if (str.equals(strArr2[0].intern())) {
                            field = 2;
                        } else {
                            field = -1;
                        }
                        break;
                    }
                    case 111972721: {
                        String[] strArr3 = new String[1];
                        decryptString("", true, new int[]{}, strArr3);
                        if (str.equals(strArr3[0].intern())) {
                            int i5 = flowSeed + 67;
                            flowState = i5 % 128;
                            if (i5 % 2 != 0) {
                                field = 1;
                            }
                        } else {
                            field = -1;
                        }
                        break;
                    }
                    default:
                        field = -1;
                        break;
                }
                // Indexes 0 and 2 parse enum values from strings through fromValue, and index 1
                // reads a double. Any other index skips the whole value, nested objects or arrays
                // included, so unknown members do not break parsing.
                if (field == 0) {
                    configRecord.recordType = WAFConfiguration.RecordType.fromValue(jsonReader.nextString());
                } else if (field == 1) {
                    configRecord.numericValue = jsonReader.nextDouble();
                } else if (field == 2) {
                    configRecord.recordFormat = WAFConfiguration.RecordFormat.fromValue(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            } else {
                jsonReader.nextNull();
            }
        }
        // endObject requires every member to be consumed, and the skipValue and nextNull branches
        // make sure of that.
        jsonReader.endObject();
        return configRecord;
    }

    /**
     * Emits the three members in a fixed order. recordType and recordFormat must be non-null,
     * because toString is called on them directly. A failure partway leaves a partly written
     * object in the writer.
     */
    private static void writeRecord(JsonWriter jsonWriter, ConfigRecord configRecord) throws IOException {
        int i = 2 % 2;
        int i2 = flowSeed + 49;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        jsonWriter.beginObject();
        // Each member name is decoded into a fresh one-element array right before use and then
        // interned. This gives the same names that readRecord compares against.
        String[] strArr = new String[1];
        decryptString("", true, new int[]{}, strArr);
        jsonWriter.name(strArr[0].intern()).value(configRecord.recordType.toString());
        String[] strArr2 = new String[1];
        decryptString("", true, new int[]{}, strArr2);
        jsonWriter.name(strArr2[0].intern()).value(configRecord.numericValue);
        String[] strArr3 = new String[1];
        decryptString("", true, new int[]{}, strArr3);
        jsonWriter.name(strArr3[0].intern()).value(configRecord.recordFormat.toString());
        jsonWriter.endObject();
        int i4 = flowSeed + 17;
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string into out[0]; the per-char steps run through reflectively loaded methods.
    private static void decryptString(String str, boolean reverse, int[] params, Object[] out) {
        // params is read as offset, length, shift and rotation, in that order. The steps run as
        // table mapping, slicing, chained mixing, rotation, reversal and shift. Because these
        // steps do not commute, reordering them changes the output.
        try {
            int i = 2 % 2;
            byte[] bytes = (byte[]) (str != null ? str.getBytes("") : str);
            IndexHolder holder = new IndexHolder();
            // params must hold at least four entries. Reading them all up front makes a short
            // array fail before any work is done.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            // When the table is present, every character first passes through a one-argument
            // method fetched by reflection. The results replace the table for the slicing below.
            char[] table = encodedChars;
            if (table != null) {
                int i2 = decodeSeed + 27;
                decodeState = i2 % 128;
                int i3 = i2 % 2;
                int tableLength = table.length;
                char[] decodedTable = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    char c = table[index];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        // The method is cached under a fixed key, so the class lookup and
                        // getMethod run once. Later calls read it straight from
                        // DynamicLoader.methodCache.
                        Object method = DynamicLoader.methodCache.get(-752380990);
                        if (method == null) {
                            method = ((Class) DynamicLoader.loadClass((ViewConfiguration.getEdgeSlop()
                                    >> 16) + 314, 52 - View.MeasureSpec.getSize(0), (char) TextUtils.indexOf("", "")))
                                    .getMethod("", int.class);
                            DynamicLoader.methodCache.put(-752380990, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decodedTable[index] = charValue;
                }
                table = decodedTable;
            }
            char[] chars = new char[length];
            // Copies table[offset, offset+length) into chars. If offset plus length runs past the
            // end of the table, arraycopy throws.
            System.arraycopy(table, offset, chars, 0, length);
            // When a byte array is present, each output character depends on its input character
            // and on the previous output character, starting from the zero character. This makes
            // the mixing a chain that must run in order. A byte equal to 1 picks one two-argument
            // method and any other byte picks another, so bytes must be at least length long.
            if (bytes != null) {
                char[] mixed = new char[length];
                holder.index = 0;
                char previous = '\0';
                while (holder.index < length) {
                    if (bytes[holder.index] == 1) {
                        int i2 = decodeSeed + 105;
                        decodeState = i2 % 128;
                        if (i2 % 2 == 0) {
                            int position = holder.index;
                            char current = chars[holder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = DynamicLoader.methodCache.get(1491205858);
                                if (method == null) {
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    method = ((Class) DynamicLoader.loadClass((elapsedRealtime < 0L
                                            ? -1 : elapsedRealtime == 0L ? 0 : 1) + 365,
                                            TextUtils.indexOf("", '0') + 55,
                                            (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 58814)))
                                            .getMethod("", int.class, int.class);
                                    DynamicLoader.methodCache.put(1491205858, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            mixed[position] = charValue;
                            ((Object) null).hashCode();
                            throw null;
                        }
                        int position = holder.index;
                        char current = chars[holder.index];
                        char charValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            Object method = DynamicLoader.methodCache.get(1491205858);
                            if (method == null) {
                                method = ((Class) DynamicLoader.loadClass(366 - Color.alpha(0),
                                        53 - ExpandableListView.getPackedPositionChild(0L),
                                        (char) (58814 - (android.os.Process.myTid() >> 22))))
                                        .getMethod("", int.class, int.class);
                                DynamicLoader.methodCache.put(1491205858, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        mixed[position] = charValue;
                    } else {
                        int position = holder.index;
                        char current = chars[holder.index];
                        char charValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            Object method = DynamicLoader.methodCache.get(-275538702);
                            if (method == null) {
                                method = ((Class) DynamicLoader.loadClass((ViewConfiguration.getMaximumFlingVelocity()
                                        >> 16) + 170, 68 - KeyEvent.getDeadChar(0, 0),
                                        (char) ((android.os.Process.myPid() >> 22) + 39424)))
                                        .getMethod("", int.class, int.class);
                                DynamicLoader.methodCache.put(-275538702, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        mixed[position] = charValue;
                    }
                    // previous carries the character just produced into the next link of the
                    // chain.
                    previous = mixed[holder.index];
                    // The loop has no increment of its own. holder.index advances only through
                    // this reflective call, which receives the holder as both arguments, so the
                    // loop would not end if this call stopped moving the index.
                    try {
                        Object[] args = new Object[2];
                        args[1] = holder;
                        args[0] = holder;
                        Object method = DynamicLoader.methodCache.get(2115613236);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            method = ((Class) DynamicLoader.loadClass((zoomControlsTimeout < 0L ? -1
                                    : zoomControlsTimeout == 0L ? 0 : 1) + 419,
                                    (ViewConfiguration.getScrollBarSize() >> 8) + 59,
                                    (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 37159)))
                                    .getMethod("", Object.class, Object.class);
                            DynamicLoader.methodCache.put(2115613236, method);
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
                chars = mixed;
            }
            int start;
            // Rotates left by rotation places. With length 5 and rotation 2, abcde becomes cdeab,
            // because copy[2..4] moves to the front and copy[0..1] moves to the tail. rotation
            // must not exceed length, or tail turns negative and arraycopy throws.
            if (rotation > 0) {
                char[] copy = new char[length];
                start = 0;
                System.arraycopy(chars, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, chars, tail, rotation);
                System.arraycopy(copy, rotation, chars, 0, tail);
            } else {
                start = 0;
            }
            // Builds the reversed order in a second buffer, where position i takes
            // chars[length-1-i]. For example, abc becomes cba.
            if (reverse) {
                char[] reversed = new char[length];
                while (true) {
                    holder.index = start;
                    if (holder.index >= length) {
                        break;
                    }
                    int i2 = decodeSeed + 9;
                    decodeState = i2 % 128;
                    int i3 = i2 % 2;
                    reversed[holder.index] = chars[length - holder.index - 1];
                    start = holder.index + 1;
                }
                chars = reversed;
            }
            // Subtracts params[2] from each character, so with shift 3 the character d (100)
            // becomes a (97). Values below the shift wrap around through the char cast.
            if (shift > 0) {
                int i2 = decodeSeed + 53;
                decodeState = i2 % 128;
                int i3 = i2 % 2;
                int next = 0;
                while (true) {
                    holder.index = next;
                    if (holder.index >= length) {
                        break;
                    }
                    chars[holder.index] = (char) (chars[holder.index] - params[2]);
                    next = holder.index + 1;
                }
            }
            // The result is returned through out[0] because the method itself returns nothing.
            // Callers read it from the array they passed in.
            out[0] = new String(chars);
        } catch (Throwable undeclared) {
            // A throwable from any step, checked or not, leaves this method unchanged through
            // rethrow, even though no exception is declared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...), so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
