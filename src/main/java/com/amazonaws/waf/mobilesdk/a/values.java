/*
 * Converts a getValue object to and from a JSON object with eight named members, as a Gson
 * TypeAdapter. read hands the whole object to readFields, and write casts its argument and hands
 * it to writeValue. Both methods get their member names from decode, which builds each name from a
 * string, a length and a shift using a character table and reflectively loaded helper methods.
 * Nested objects and list elements are read and written through adapters looked up on the Gson
 * instance given to the constructor. The static counters are shared by every instance and call,
 * and almost every method advances them modulo 128.
 */
package com.amazonaws.waf.mobilesdk.a;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.a.e.WAFConfiguration;
import com.amazonaws.waf.mobilesdk.b.WAFToken;
import com.amazonaws.waf.mobilesdk.publicmodel.getMaxErrorTokenRefreshDelayMSec;
import com.amazonaws.waf.mobilesdk.publicmodel.isTokenNullOrEmpty;
import com.amazonaws.waf.mobilesdk.publicmodel.valueOf;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An instance is tied to one Gson, from which it fetches the adapters for nested members; all
 * other state is static and so is common to every instance.
 */
public final class values extends TypeAdapter {
    /**
     * Set once by the constructor and used for every nested valueOf object, for list elements and
     * by writeList.
     */
    private Gson gson;

    /**
     * Counters that only decode reads and advances, each new value kept below 128 by the modulo.
     */
    private static int stateA;
    private static int stateB = 1;
    /**
     * decode passes this character through a reflectively loaded method, and the result,
     * mappedKey, serves as the row width when turning a row and column into an index into the
     * table.
     */
    private static char keyChar = 12135;
    /**
     * Counters advanced by read, write, readFields, writeValue and writeList, each new value kept
     * below 128.
     */
    private static int flagA = 1;
    private static int flagB;
    /**
     * decode maps each element into a fresh local copy on every call, so this static array is
     * never reassigned; it is empty as declared.
     */
    private static char[] table = {};

    @Override
    public final Object read(JsonReader reader) throws IOException {
        int unused = 2 % 2;
        // Advances flagB to (flagA + 43) mod 128 before parsing; for example, flagA 1 gives flagB
        // 44.
        int next = flagA + 43;
        flagB = next % 128;
        int parity = next % 2;
        // All parsing happens in readFields, and this method only wraps it with counter updates.
        getValue value = readFields(reader);
        int after = flagA + 69;
        flagB = after % 128;
        int parityAfter = after % 2;
        return value;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        int unused = 2 % 2;
        int next = flagB + 71;
        flagA = next % 128;
        int parity = next % 2;
        // The cast throws ClassCastException if the value is not a getValue, before anything is
        // written.
        writeValue(writer, (getValue) value);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int after = flagA + 37;
        flagB = after % 128;
        int parityAfter = after % 2;
    }

    /**
     * Only stores the Gson; no adapters are fetched until a read or write needs them.
     */
    public values(Gson gsonInstance) {
        gson = gsonInstance;
    }

    /**
     * Builds a fresh getValue from one JSON object, consuming tokens from the reader up to and
     * including the closing brace. Members it does not match are skipped, and JSON nulls leave the
     * matching field at its default.
     */
    private getValue readFields(JsonReader reader) throws IOException {
        int unused = 2 % 2;
        getValue value = new getValue();

        reader.beginObject();
        // Holds the last member name across loop passes, because a NAME token and its value arrive
        // in separate passes.
        String name = null;

        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            // A NAME token only records the name, and the value is handled on the next pass.
            if (token == JsonToken.NAME) {
                name = reader.nextName();
                int next = flagA + 11;
                flagB = next % 128;
                int parity = next % 2;
                continue;
            }
            // A value is matched only if a name came before it and it is not a JSON null;
            // otherwise control falls to nextNull below.
            if (name != null) {
                int next = flagB + 73;
                flagA = next % 128;
                int parity = next % 2;
                if (token != JsonToken.NULL) {
                    // Dispatch happens in two steps. The name's hashCode picks a case, then an
                    // equals check against the decoded name confirms it, so a hash that matches
                    // with a different name gives -1 and the value is skipped.
                    int hashCode = name.hashCode();
                    // Starts at 7, and case 955826371 only overrides it on a mismatch, so a
                    // confirmed match there selects the isTokenNullOrEmpty list.
                    int index = 7;
                    switch (hashCode) {
                        case -1357712437:
                            // For any pid below 4194304, myPid() >> 22 is 0, which gives length 6.
                            int length = 6 - (android.os.Process.myPid() >> 22);
                            byte shift = (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 53);
                            Object[] out = new Object[1];
                            decode(length, shift, "", out);
                            if (name.equals(((String) out[0]).intern())) {
                                int next2 = flagB + 33;
                                flagA = next2 % 128;
                                // The counter parity decides which field gets this value: an even
                                // sum selects index 2 (WAFToken) and an odd sum selects index 3
                                // (SDKError).
                                if (next2 % 2 == 0) {
                                    index = 2;
                                } else {
                                    index = 3;
                                }
                            } else {
                                index = -1;
                            }
                            break;
                        case -1326197564:
                            // Color.argb(0, 0, 0, 0) is 0, and resolveOpacity(0, 0) returns 0
                            // because both arguments are equal, so length2 is 6 and shift2 is 79.
                            int length2 = 6 - Color.argb(0, 0, 0, 0);
                            byte shift2 = (byte) (79 - Drawable.resolveOpacity(0, 0));
                            Object[] out2 = new Object[1];
                            decode(length2, shift2, "", out2);
                            if (name.equals(((String) out2[0]).intern())) {
                                int next2 = flagA + 75;
                                flagB = next2 % 128;
                                int parity2 = next2 % 2;
                                index = 4;
                            } else {
                                index = -1;
                            }
                            break;
                        case 166968901:
                            int length3 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 14;
                            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            byte shift3 = (byte) (109 - (keyTimeout < 0L ? -1 : (keyTimeout == 0L ? 0 : 1)));
                            Object[] out3 = new Object[1];
                            decode(length3, shift3, "", out3);
                            if (name.equals(((String) out3[0]).intern())) {
                                index = 6;
                            } else {
                                index = -1;
                            }
                            break;
                        case 955826371:
                            int length4 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 7;
                            long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                            byte shift4 = (byte) ((groupPosition < 0L ? -1 : (groupPosition == 0L ? 0 : 1)) + 13);
                            Object[] out4 = new Object[1];
                            decode(length4, shift4, "", out4);
                            if (!name.equals(((String) out4[0]).intern())) {
                                index = -1;
                            }
                            break;
                        case 1402633315:
                            int length5 = (ViewConfiguration.getPressedStateDuration() >> 16) + 9;
                            byte shift5 = (byte) (66 - View.getDefaultSize(0, 0));
                            Object[] out5 = new Object[1];
                            decode(length5, shift5, "", out5);
                            if (name.equals(((String) out5[0]).intern())) {
                                index = 0;
                            } else {
                                index = -1;
                            }
                            break;
                        case 1491946873:
                            long uptime = SystemClock.uptimeMillis();
                            int length6 = (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1)) + 7;
                            byte shift6 = (byte) (72 - ExpandableListView.getPackedPositionGroup(0L));
                            Object[] out6 = new Object[1];
                            decode(length6, shift6, "", out6);
                            if (name.equals(((String) out6[0]).intern())) {
                                index = 1;
                            } else {
                                index = -1;
                            }
                            break;
                        case 1536908355:
                            // AndroidCharacter.getMirror('0') returns '0' (48) because digits have
                            // no mirror form, so length7 is 8 here and length8 below is 7.
                            int length7 = 56 - AndroidCharacter.getMirror('0');
                            byte shift7 = (byte) (54 - (ViewConfiguration.getLongPressTimeout() >> 16));
                            Object[] out7 = new Object[1];
                            decode(length7, shift7, "", out7);
                            if (name.equals(((String) out7[0]).intern())) {
                                index = 2;
                            } else {
                                index = -1;
                            }
                            break;
                        case 2088265419:
                            int length8 = 55 - AndroidCharacter.getMirror('0');
                            byte shift8 = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 29);
                            Object[] out8 = new Object[1];
                            decode(length8, shift8, "", out8);
                            if (name.equals(((String) out8[0]).intern())) {
                                int next2 = flagB + 51;
                                flagA = next2 % 128;
                                int parity2 = next2 % 2;
                                index = 5;
                            } else {
                                index = -1;
                            }
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    // Each index stands for one field of getValue, and -1 or any other value falls
                    // to the default, which skips the member.
                    switch (index) {
                        case 0:
                            // The whole nested object is delegated to Gson's adapter for valueOf,
                            // which consumes it from the reader.
                            value.getValue = gson.getAdapter(valueOf.class).read(reader);
                            continue;
                        case 1:
                            value.valueOf = reader.nextString();
                            continue;
                        case 2:
                            value.WAFToken = reader.nextString();
                            continue;
                        case 3:
                            value.SDKError = reader.nextString();
                            continue;
                        case 4:
                            value.values = reader.nextString();
                            continue;
                        case 5:
                            // A new list replaces any earlier one, so if the member appears twice
                            // only the last array is kept; an empty array gives an empty list.
                            reader.beginArray();
                            value.builder = new ArrayList<>();
                            while (reader.hasNext()) {
                                getMaxErrorTokenRefreshDelayMSec item = gson.getAdapter(getMaxErrorTokenRefreshDelayMSec.class).read(reader);
                                value.builder.add(item);
                            }
                            reader.endArray();
                            continue;
                        case 6:
                            value.getMaxErrorTokenRefreshDelayMSec = reader.nextString();
                            continue;
                        case 7:
                            reader.beginArray();
                            value.getTokenRefreshDelaySec = new ArrayList<>();
                            while (reader.hasNext()) {
                                isTokenNullOrEmpty item = gson.getAdapter(isTokenNullOrEmpty.class).read(reader);
                                value.getTokenRefreshDelaySec.add(item);
                            }
                            reader.endArray();
                            continue;
                        // skipValue consumes an unknown member's value, including nested objects
                        // or arrays, so parsing goes on with the next name.
                        default:
                            reader.skipValue();
                            continue;
                    }
                }
            }
            // Reached for a JSON null that follows a name, which nextNull consumes so the field
            // keeps its default. It is also reached for a value with no name before it.
            reader.nextNull();
        }
        // The loop stops at the closing brace, which endObject consumes before the filled object
        // is returned.
        reader.endObject();
        return value;
    }

    /**
     * Writes all eight members in a fixed order, with names produced by decode. Fields are written
     * as they are, so null strings or a null nested object go through JsonWriter and the nested
     * adapter unchanged.
     */
    private void writeValue(JsonWriter writer, getValue value) throws IOException {
        int unused = 2 % 2;
        int next = flagB + 99;
        flagA = next % 128;
        int parity = next % 2;

        // The order of members matches the index order used by readFields: nested object, then
        // strings, then the builder list, string, and the last list.
        writer.beginObject();
        int length = (android.os.Process.myPid() >> 22) + 9;
        byte shift = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 66);
        Object[] out = new Object[1];
        decode(length, shift, "", out);
        writer.name(((String) out[0]).intern());
        // The nested object goes through the same Gson adapter that readFields uses to read it.
        gson.getAdapter(valueOf.class).write(writer, value.getValue);

        int length2 = (KeyEvent.getMaxKeyCode() >> 16) + 8;
        byte shift2 = (byte) ((ViewConfiguration.getPressedStateDuration() >> 16) + 72);
        Object[] out2 = new Object[1];
        decode(length2, shift2, "", out2);
        writer.name(((String) out2[0]).intern()).value(value.valueOf);

        int length3 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 8;
        byte shift3 = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 54);
        Object[] out3 = new Object[1];
        decode(length3, shift3, "", out3);
        writer.name(((String) out3[0]).intern()).value(value.WAFToken);

        int length4 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6;
        byte shift4 = (byte) (53 - Color.alpha(0));
        Object[] out4 = new Object[1];
        decode(length4, shift4, "", out4);
        writer.name(((String) out4[0]).intern()).value(value.SDKError);

        int length5 = 6 - Drawable.resolveOpacity(0, 0);
        byte shift5 = (byte) (Color.green(0) + 79);
        Object[] out5 = new Object[1];
        decode(length5, shift5, "", out5);
        writer.name(((String) out5[0]).intern()).value(value.values);

        int length6 = TextUtils.lastIndexOf("", '0', 0) + 8;
        byte shift6 = (byte) (TextUtils.getOffsetAfter("", 0) + 29);
        Object[] out6 = new Object[1];
        decode(length6, shift6, "", out6);
        writer.name(((String) out6[0]).intern());
        // The builder list is written as a JSON array through writeList.
        writeList(writer, value.builder);

        long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int length7 = (childPosition < 0L ? -1 : (childPosition == 0L ? 0 : 1)) + 15;
        byte shift7 = (byte) (108 - KeyEvent.normalizeMetaState(0));
        Object[] out7 = new Object[1];
        decode(length7, shift7, "", out7);
        writer.name(((String) out7[0]).intern()).value(value.getMaxErrorTokenRefreshDelayMSec);

        int length8 = 7 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        byte shift8 = (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 13);
        Object[] out8 = new Object[1];
        decode(length8, shift8, "", out8);
        writer.name(((String) out8[0]).intern());
        // The last member is the getTokenRefreshDelaySec list, also written through writeList.
        writeList(writer, value.getTokenRefreshDelaySec);

        writer.endObject();
        int after = flagB + 37;
        flagA = after % 128;
        int parityAfter = after % 2;
    }

    /**
     * Writes a list as a JSON array, using one adapter looked up once before the loop for every
     * element.
     */
    private <T> void writeList(JsonWriter writer, List<T> list) throws IOException {
        int unused = 2 % 2;
        writer.beginArray();
        // The TypeToken is built from the method's type variable T, and the adapter it returns is
        // used for every element.
        TypeAdapter adapter = gson.getAdapter(new TypeToken<T>() {});
        // The list must not be null, because iterator() is called on it directly.
        Iterator<T> iterator = list.iterator();
        int next = flagA + 99;
        flagB = next % 128;
        if (next % 2 != 0) {
            int unusedDiv = 4 / 5;
        }
        while (iterator.hasNext()) {
            int next2 = flagA + 35;
            flagB = next2 % 128;
            if (next2 % 2 != 0) {
                adapter.write(writer, iterator.next());
                throw null;
            } else {
                adapter.write(writer, iterator.next());
            }
        }
        writer.endArray();
    }

    // Builds a string of the given length from the substitution table and stores it in out[0].
    private static void decode(int length, byte shift, String text, Object[] out) {
        try {
            int unused = 2 % 2;
            // text must hold at least length characters, because both the pair loop and the
            // odd-length step index into textChars up to length - 1.
            char[] textChars = text != null ? text.toCharArray() : null;
            // A scratch object for the pair loop: its fields hold the position, the two characters
            // of the current pair and the row and column values that the reflective helpers fill
            // in.
            WAFConfiguration configuration = new WAFConfiguration();

            // Works on a local reference so the mapped copy never replaces the static table.
            char[] table = values.table;
            if (table != null) {
                int tableLength = table.length;
                char[] tableClone = new char[tableLength];
                for (int j = 0; j < tableLength; j++) {
                    char mapped;
                    try {
                        Object[] args = {(int) table[j]};
                        // Helper methods are cached in a static map under a fixed key. On a miss
                        // the method is looked up through WAFToken.SDKError and stored, so later
                        // calls and later table elements reuse it.
                        Object instance = WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(344897980);
                        if (instance == null) {
                            instance = ((Class) WAFToken.SDKError(Gravity.getAbsoluteGravity(0, 0) + 170, ImageFormat.getBitsPerPixel(0) + 69, (char) (ExpandableListView.getPackedPositionType(0L) + 39424))).getMethod("", Integer.TYPE);
                            WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(344897980, instance);
                        }
                        mapped = ((Character) ((Method) instance).invoke(null, args)).charValue();
                    } catch (Throwable e) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException, so rethrowing the cause lets the original
                        // exception propagate.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    tableClone[j] = mapped;
                }
                table = tableClone;
            }
            // keyChar goes through the same cached mapping method as the table, and the result
            // becomes mappedKey, used as the modulus and row width below.
            char keyValue = values.keyChar;
            char mappedKey;
            try {
                Object[] args2 = {(int) keyValue};
                Object instance2 = WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(344897980);
                if (instance2 == null) {
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    instance2 = ((Class) WAFToken.SDKError((threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1)) + 169, Color.alpha(0) + 68, (char) (39424 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)))).getMethod("", Integer.TYPE);
                    WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(344897980, instance2);
                }
                mappedKey = ((Character) ((Method) instance2).invoke(null, args2)).charValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            char[] result = new char[length];
            int startType;
            // With an odd length the last character is decoded alone by subtracting shift, and the
            // pairs cover the rest; for example, length 7 sets result[6] and leaves positions 0 to
            // 5 for three pairs.
            if (length % 2 != 0) {
                int lastIndex = length - 1;
                result[lastIndex] = (char) (textChars[lastIndex] - shift);
                startType = lastIndex;
            } else {
                startType = length;
            }
            // configuration.values is the pair's start position, which advances by 2 until it
            // reaches startType; a length of 0 or 1 skips the loop.
            if (startType > 1) {
                configuration.values = 0;
                while (configuration.values < startType) {
                    configuration.WAFToken = textChars[configuration.values];
                    configuration.getValue = textChars[configuration.values + 1];
                    // A pair of equal characters is handled without the table.
                    if (configuration.WAFToken == configuration.getValue) {
                        int next = stateA + 13;
                        stateB = next % 128;
                        if (next % 2 == 0) {
                            result[configuration.values] = (char) (configuration.WAFToken << shift);
                            result[configuration.values % 0] = (char) (configuration.getValue + shift);
                        } else {
                            result[configuration.values] = (char) (configuration.WAFToken - shift);
                            result[configuration.values + 1] = (char) (configuration.getValue - shift);
                        }
                    } else {
                        // A pair of unequal characters: the first helper fills in the row and
                        // column fields of configuration, and its return value is compared with
                        // the column of the second character.
                        int matchA;
                        try {
                            Object[] args3 = {configuration, configuration, (int) mappedKey, configuration, configuration, (int) mappedKey, configuration, configuration, (int) mappedKey, configuration, configuration, (int) mappedKey, configuration};
                            Object instance3 = WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(1599604455);
                            if (instance3 == null) {
                                instance3 = ((Class) WAFToken.SDKError(314 - View.combineMeasuredStates(0, 0), (android.os.Process.myTid() >> 22) + 52, (char) Color.argb(0, 0, 0, 0))).getMethod("", Object.class, Object.class, Integer.TYPE, Object.class, Object.class, Integer.TYPE, Object.class, Object.class, Integer.TYPE, Object.class, Object.class, Integer.TYPE, Object.class);
                                WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(1599604455, instance3);
                            }
                            matchA = ((Integer) ((Method) instance3).invoke(null, args3)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (matchA == configuration.WAFConfiguration) {
                            int matchB;
                            try {
                                Object[] args4 = {configuration, configuration, (int) mappedKey, (int) mappedKey, configuration, configuration, (int) mappedKey, (int) mappedKey, configuration, (int) mappedKey, configuration};
                                Object instance4 = WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(753166635);
                                if (instance4 == null) {
                                    instance4 = ((Class) WAFToken.SDKError(View.combineMeasuredStates(0, 0) + 314, 51 - TextUtils.lastIndexOf("", '0'), (char) View.MeasureSpec.getMode(0))).getMethod("", Object.class, Object.class, Integer.TYPE, Integer.TYPE, Object.class, Object.class, Integer.TYPE, Integer.TYPE, Object.class, Integer.TYPE, Object.class);
                                    WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(753166635, instance4);
                                }
                                matchB = ((Integer) ((Method) instance4).invoke(null, args4)).intValue();
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // The second character's index is its row times mappedKey plus its
                            // column; for example, mappedKey 5, row 2 and column 3 give 13.
                            int index = (configuration.SDKError * mappedKey) + configuration.WAFConfiguration;
                            result[configuration.values] = table[matchB];
                            result[configuration.values + 1] = table[index];
                        } else if (configuration.valueOf == configuration.SDKError) {
                            int next = stateA + 59;
                            stateB = next % 128;
                            int parity2 = next % 2;
                            configuration.builder = (configuration.builder + mappedKey - 1) % mappedKey;
                            configuration.WAFConfiguration = (configuration.WAFConfiguration + mappedKey - 1) % mappedKey;
                            int index1 = (configuration.valueOf * mappedKey) + configuration.builder;
                            int index2 = (configuration.SDKError * mappedKey) + configuration.WAFConfiguration;
                            result[configuration.values] = table[index1];
                            result[configuration.values + 1] = table[index2];
                        } else {
                            int index1 = (configuration.valueOf * mappedKey) + configuration.WAFConfiguration;
                            int index2 = (configuration.SDKError * mappedKey) + configuration.builder;
                            result[configuration.values] = table[index1];
                            result[configuration.values + 1] = table[index2];
                            int next = stateA + 69;
                            stateB = next % 128;
                            int parity2 = next % 2;
                        }
                    }
                    configuration.values += 2;
                }
            }
            int position = 0;
            while (position < length) {
                // Every position, including an odd final one, is XORed with 13722 after the pair
                // step and before the string is built.
                result[position] = (char) (result[position] ^ 13722);
                position += 1;
            }
            // The result goes out through the one-element array, which callers then read back as
            // out[0] and intern.
            out[0] = new String(result);
        } catch (Throwable e) {
            // Checked exceptions from reflection leave decode unchecked through sneakyThrow, so
            // callers need no throws clause; sneakyThrow itself throws, so nothing is returned
            // here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op, so the original throwable propagates unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
