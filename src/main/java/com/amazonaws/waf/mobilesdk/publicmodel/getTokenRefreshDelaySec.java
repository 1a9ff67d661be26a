/*
 * Converts between JSON objects and getValue challenge-response instances as a Gson TypeAdapter.
 * read hands parsing to SDKError, which walks the object's name/value pairs and fills four fields,
 * and write hands output to getValue, which emits the same four fields in a fixed order. Every
 * JSON key is produced at run time by the static method a from the encoded tables and a tuple of
 * seed arguments, so no key appears as a literal here. The Gson instance given to the constructor
 * supplies the nested adapter for valueOf values, and static counters are updated modulo 128 along
 * the way.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Raw TypeAdapter: read returns Object and write casts its argument to getValue, so passing any
 * other type to write fails with ClassCastException.
 */
public final class getTokenRefreshDelaySec extends TypeAdapter {
    /**
     * Gson instance from the constructor, used only to look up the adapter for nested valueOf
     * objects when reading and when writing.
     */
    private Gson SDKError_3;
    // Counters that drive the opaque branches of the string decoder.
    private static int $10;
    private static int $11 = 1;
    // Encoded string tables read by the decoder.
    private static short[] isTokenNullOrEmpty;
    private static byte[] valueOf = {-65, -70, 74, -70, 65, 76, -70, 70, 126, 113, -128, 107, -125, 124, 121, -122, 126,
            109, 107, 125, 13, 110, 98, 97, 113, 97, 120, 127, 97, 125, 4, -54, -44, -44, 14, 15, -41, 71, 71, 71, 71};
    /**
     * Integer keys consumed by a: WAFToken_2 and values are passed to the two-argument reflective
     * call and also XORed with the shared 64-bit constant as offsets, while getValue goes only to
     * the four-argument reflective call.
     */
    private static int WAFToken_2 = -1500445339;
    private static int values = 856364786;
    private static int getValue = 1523122724;
    // Counters that drive the opaque branches of the read and write paths.
    private static int builder = 1;
    /**
     * Both counters are only ever reassigned as a non-negative sum modulo 128, so they stay within
     * 0..127.
     */
    private static int WAFConfiguration_2;

    /**
     * Keeps the Gson instance so nested valueOf objects use whatever adapter that Gson has
     * registered for valueOf.
     */
    public getTokenRefreshDelaySec(Gson gson) {
        SDKError_3 = gson;
    }

    /**
     * Builds a getValue from one JSON object; the reader must be at BEGIN_OBJECT or beginObject
     * throws. Each name is remembered in str and the following value is routed by it: str's
     * hashCode picks one of four candidate cases, and only an exact equals against the decoded key
     * confirms the match, since different strings can share a hash. Unknown keys are skipped and
     * JSON nulls are consumed, leaving the field at its default.
     */
    private getValue SDKError(JsonReader jsonReader) throws IOException {
        int i = 2 % 2;
        getValue challengeResponse = new getValue();
        jsonReader.beginObject();
        // Holds the most recent key until its value has been consumed.
        String str = null;
        while (jsonReader.hasNext()) {
            JsonToken peek = jsonReader.peek();
            // A NAME token only updates str; continuing makes the next token the value for that
            // name.
            if (peek == JsonToken.NAME) {
                str = jsonReader.nextName();
                continue;
            }
            if (str != null) {
                int step = WAFConfiguration_2 + 15;
                builder = step % 128;
                if (step % 2 == 0) {
                    JsonToken nullToken = JsonToken.NULL;
                    ((Object) null).hashCode();
                    throw null;
                }
                // A JSON null bypasses key matching and falls through to nextNull, so a null for
                // any key leaves that field unset (null, or 0 for the int).
                if (peek != JsonToken.NULL) {
                    int hashCode = str.hashCode();
                    // field starts at 0, which routes to the nested valueOf adapter; the second
                    // case keeps 0 when its decoded key matches, while a hash hit whose text
                    // differs sets -1.
                    int field = 0;
                    // Example: a key whose hashCode is none of the four case values goes to
                    // default, field becomes -1 and skipValue discards the value, including any
                    // nested object or array.
                    switch (hashCode) {
                        case 603197846:
                            {
                                // The five seeds are fixed constants shifted by Android calls on
                                // zero or empty input; a turns them into the key text that str
                                // must equal for this hash.
                                byte xorKey = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 14);
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                int lengthSeed = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 19;
                                short addend = (short) (-50 - View.combineMeasuredStates(0, 0));
                                int mixSeed = (ViewConfiguration.getWindowTouchSlop() >> 8) + 61339904;
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int indexSeed = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)
                                        + 1785064540;
                                Object[] decoded = new Object[1];
                                a(xorKey, lengthSeed, addend, mixSeed, indexSeed, decoded);
                                // equals compares content, so the match does not depend on the
                                // intern call.
                                if (str.equals(((String) decoded[0]).intern())) {
                                    int mix = builder + 97;
                                    int mixed = WAFConfiguration_2 = mix % 128;
                                    int mixParity = mix % 2;
                                    int next = mixed + 39;
                                    builder = next % 128;
                                    if (next % 2 == 0) {
                                        int unused = 5 / 5;
                                    }
                                    field = 2;
                                    break;
                                }
                                field = -1;
                                break;
                            }
                        case 1402633315:
                            {
                                // Same scheme as the first case with a different seed tuple; this
                                // tuple must stay in step with the first name written by getValue,
                                // or written objects would not read back into the same field.
                                byte xorKey = (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7);
                                int lengthSeed = View.MeasureSpec.getMode(0) - 25;
                                short addend = (short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 1);
                                int mixSeed = 61339904 - View.MeasureSpec.getMode(0);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                int indexSeed = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1785064522;
                                Object[] decoded = new Object[1];
                                a(xorKey, lengthSeed, addend, mixSeed, indexSeed, decoded);
                                if (str.equals(((String) decoded[0]).intern())) {
                                    break;
                                }
                                field = -1;
                                break;
                            }
                        case 1536908355:
                            {
                                byte xorKey = (byte) (TextUtils.getTrimmedLength("") - 96);
                                int lengthSeed = -26 - ExpandableListView.getPackedPositionGroup(0L);
                                short addend = (short) ((ViewConfiguration.getTouchSlop() >> 8) + 21);
                                int mixSeed = MotionEvent.axisFromString("") + 61339905;
                                int indexSeed = TextUtils.getOffsetBefore("", 0) + 1785064553;
                                Object[] decoded = new Object[1];
                                a(xorKey, lengthSeed, addend, mixSeed, indexSeed, decoded);
                                if (str.equals(((String) decoded[0]).intern())) {
                                    field = 3;
                                    break;
                                }
                                field = -1;
                                break;
                            }
                        case 1829500859:
                            {
                                byte xorKey = (byte) (View.MeasureSpec.getSize(0) + 63);
                                int lengthSeed = (ViewConfiguration.getKeyRepeatDelay() >> 16) - 24;
                                short addend = (short) (View.getDefaultSize(0, 0) + 1);
                                int mixSeed = 61339905 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                int indexSeed = Gravity.getAbsoluteGravity(0, 0) + 1785064531;
                                Object[] decoded = new Object[1];
                                a(xorKey, lengthSeed, addend, mixSeed, indexSeed, decoded);
                                if (str.equals(((String) decoded[0]).intern())) {
                                    int mix = WAFConfiguration_2 + 107;
                                    builder = mix % 128;
                                    if (mix % 2 == 0) {
                                        break;
                                    }
                                    field = 1;
                                    break;
                                }
                                field = -1;
                                break;
                            }
                        default:
                            field = -1;
                            break;
                    }
                    // Dispatch on field: 3 reads a string into WAFToken, 2 converts a string
                    // through WAFConfiguration.SDKError.WAFToken, 1 reads an int, 0 uses the
                    // valueOf adapter, and any other value is skipped.
                    if (field != 0) {
                        if (field != 1) {
                            if (field != 2) {
                                if (field != 3) {
                                    jsonReader.skipValue();
                                    continue;
                                }
                                challengeResponse.WAFToken = jsonReader.nextString();
                                continue;
                            }
                            // The value arrives as a JSON string and is converted before storing;
                            // nextString throws if the token is not a string or number.
                            challengeResponse.SDKError = WAFConfiguration.SDKError.WAFToken(jsonReader.nextString());
                            int after = WAFConfiguration_2 + 31;
                            builder = after % 128;
                            int afterParity = after % 2;
                            continue;
                        }
                        // nextInt throws NumberFormatException when the number does not fit an int
                        // exactly, for example 1.5.
                        challengeResponse.getValue = jsonReader.nextInt();
                        continue;
                    }
                    // Gson's valueOf adapter consumes the entire nested value before the loop
                    // resumes with the next name.
                    challengeResponse.values = (valueOf) SDKError_3.getAdapter(valueOf.class).read(jsonReader);
                    continue;
                }
            }
            // Consumes the null token so the loop can advance to the next name.
            jsonReader.nextNull();
        }
        // endObject needs every member consumed, which holds because each value is read, skipped
        // or consumed as null above.
        jsonReader.endObject();
        return challengeResponse;
    }

    /**
     * Writes the four fields as one JSON object in a fixed order: nested valueOf, the int,
     * SDKError's toString, then the WAFToken string. Each name comes from its own call to a; keep
     * every tuple in step with the read case for the same field, since read accepts a key only
     * when it equals the decoded text.
     */
    private void getValue(JsonWriter jsonWriter, getValue challengeResponse) throws IOException {
        int i = 2 % 2;
        int step = builder + 79;
        WAFConfiguration_2 = step % 128;
        int parity = step % 2;
        jsonWriter.beginObject();
        float length = PointF.length(0.0F, 0.0F);
        byte xorKey = (byte) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 7);
        float complexToFloat = TypedValue.complexToFloat(0);
        int lengthSeed = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 25;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        short addend = (short) (1 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
        int mixSeed = (ViewConfiguration.getWindowTouchSlop() >> 8) + 61339904;
        int indexSeed = 1785064522 - TextUtils.indexOf("", '0', 0);
        Object[] decoded = new Object[1];
        a(xorKey, lengthSeed, addend, mixSeed, indexSeed, decoded);
        jsonWriter.name(((String) decoded[0]).intern());
        // Nested object goes through the same Gson adapter that SDKError uses to read it back.
        SDKError_3.getAdapter(valueOf.class).write(jsonWriter, challengeResponse.values);
        byte xorKey2 = (byte) (63 - TextUtils.indexOf("", "", 0, 0));
        int lengthSeed2 = -24 - (ViewConfiguration.getTapTimeout() >> 16);
        short addend2 = (short) (1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
        float complexToFloat1 = TypedValue.complexToFloat(0);
        int mixSeed2 = 61339905 - (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1);
        int indexSeed2 = ExpandableListView.getPackedPositionGroup(0L) + 1785064531;
        Object[] decoded2 = new Object[1];
        a(xorKey2, lengthSeed2, addend2, mixSeed2, indexSeed2, decoded2);
        // value(long) receives the widened int, so it is written as a JSON number.
        jsonWriter.name(((String) decoded2[0]).intern()).value(challengeResponse.getValue);
        byte xorKey3 = (byte) (13 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
        int lengthSeed3 = TextUtils.lastIndexOf("", '0') - 19;
        long uptimeMillis = SystemClock.uptimeMillis();
        short addend3 = (short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 51);
        int mixSeed3 = Color.rgb(0, 0, 0) + 78117120;
        int indexSeed3 = View.combineMeasuredStates(0, 0) + 1785064540;
        Object[] decoded3 = new Object[1];
        a(xorKey3, lengthSeed3, addend3, mixSeed3, indexSeed3, decoded3);
        // toString is called directly, so SDKError must be non-null when writing.
        jsonWriter.name(((String) decoded3[0]).intern()).value(challengeResponse.SDKError.toString());
        byte xorKey4 = (byte) (View.resolveSize(0, 0) - 96);
        int lengthSeed4 = -27 - TextUtils.lastIndexOf("", '0', 0);
        short addend4 = (short) (20 - android.os.Process.getGidForName(""));
        int mixSeed4 = 61339904 - View.MeasureSpec.getMode(0);
        int indexSeed4 = 1785064552 - ImageFormat.getBitsPerPixel(0);
        Object[] decoded4 = new Object[1];
        a(xorKey4, lengthSeed4, addend4, mixSeed4, indexSeed4, decoded4);
        // JsonWriter.value(String) writes JSON null for a null WAFToken, or drops the pair if the
        // writer does not serialize nulls.
        jsonWriter.name(((String) decoded4[0]).intern()).value(challengeResponse.WAFToken);
        jsonWriter.endObject();
        int next = WAFConfiguration_2 + 79;
        builder = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Gson's deserialization entry point; all parsing happens in SDKError, and the counter updates
     * around it do not touch the returned object.
     */
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        int i = 2 % 2;
        int step = WAFConfiguration_2 + 61;
        builder = step % 128;
        int parity = step % 2;
        getValue challengeResponse = SDKError(jsonReader);
        int next = WAFConfiguration_2 + 21;
        builder = next % 128;
        int nextParity = next % 2;
        return challengeResponse;
    }

    /**
     * Gson's serialization entry point; casts obj to getValue and passes it to the private writer.
     */
    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        int i = 2 % 2;
        int step = builder + 113;
        WAFConfiguration_2 = step % 128;
        int parity = step % 2;
        getValue(jsonWriter, (getValue) obj);
        if (parity != 0) {
            int trap = 50 / 0;
        }
        int next = WAFConfiguration_2 + 119;
        builder = next % 128;
        int nextParity = next % 2;
    }

    // Decodes one of the obfuscated strings from the encoded tables and stores it in out[0].
    private static void a(byte xorKey, int lengthSeed, short addend, int mixSeed, int indexSeed, Object[] out) {
        // Works in three phases: a reflective call on lengthSeed and WAFToken_2 yields length; if
        // that is -1, length is recomputed from a table entry chosen through indexSeed; then, for
        // a positive length, one character is obtained through the four-argument reflective call
        // and each further character is derived from the one before. Any exception, including ones
        // raised inside the reflective calls, leaves through rethrow$.
        try {
            int i = 2 % 2;
            // state is shared with the four-argument reflective call: index is set before it,
            // current is read after it, and the loop then reuses index, current, previous and
            // position.
            com.decoder.state.DecodeState state = new com.decoder.state.DecodeState();
            StringBuilder result = new StringBuilder();
            int offset = WAFToken_2;
            int length;
            try {
                Object[] args = new Object[2];
                args[1] = offset;
                args[0] = lengthSeed;
                // Each reflective Method is resolved once and cached in a shared map under a fixed
                // integer key, so later calls skip the class lookup.
                Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(758770702);
                if (method == null) {
                    method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(314 - KeyEvent.getDeadChar(0, 0),
                            52 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                            .getMethod("m", int.class, int.class);
                    com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(758770702, method);
                }
                length = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int tableMode;
            // -1 selects table mode, where length is recomputed from a table entry; any other
            // result is used as the length directly.
            if (length == -1) {
                tableMode = 1;
            } else {
                tableMode = 0;
            }
            if (tableMode != 0) {
                // Each byte is transformed through a reflective single-int call into a new array,
                // so valueOf itself is never modified here.
                byte[] table = valueOf;
                if (table != null) {
                    int tableLength = table.length;
                    byte[] decodedTable = new byte[tableLength];
                    int index = 0;
                    while (index < tableLength) {
                        int step = $10 + 89;
                        $11 = step % 128;
                        if (step % 2 == 0) {
                            byte encoded = table[index];
                            byte plain;
                            try {
                                Object[] args = {(int) encoded};
                                Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-750921231);
                                if (method == null) {
                                    method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(TextUtils.indexOf("",
                                            '0', 0) + 315, 52 - TextUtils.indexOf("", "", 0, 0),
                                            (char) TextUtils.indexOf("", ""))).getMethod("s", int.class);
                                    com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-750921231,
                                            method);
                                }
                                plain = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedTable[index] = plain;
                            index %= 0;
                        } else {
                            byte encoded = table[index];
                            byte plain;
                            try {
                                Object[] args = {(int) encoded};
                                Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-750921231);
                                if (method == null) {
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(314
                                            - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                            52 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                            (char) View.MeasureSpec.getSize(0))).getMethod("s", int.class);
                                    com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-750921231,
                                            method);
                                }
                                plain = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedTable[index] = plain;
                            index++;
                        }
                        int next = $11 + 3;
                        $10 = next % 128;
                        int nextParity = next % 2;
                    }
                    table = decodedTable;
                }
                // table is non-null exactly when valueOf is, so the byte branch runs whenever
                // valueOf exists and the short-table branch covers a null valueOf.
                if (table != null) {
                    byte[] original = valueOf;
                    int indexKey = getTokenRefreshDelaySec.values;
                    int tableIndex;
                    try {
                        Object[] args = new Object[2];
                        args[1] = indexKey;
                        args[0] = indexSeed;
                        Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(758770702);
                        if (method == null) {
                            method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(314 - Color.green(0),
                                    52 - (android.os.Process.myTid() >> 22), (char) Drawable.resolveOpacity(0, 0)))
                                    .getMethod("m", int.class, int.class);
                            com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(758770702,
                                    method);
                        }
                        tableIndex = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Both operands are XORed with the same 64-bit constant and truncated, and the
                    // byte cast wraps their sum into -128..127; a zero or negative result makes
                    // the string empty.
                    length = (byte) ((byte) (int) (original[tableIndex] ^ 0xab788888a6910547L)
                            + (int) (WAFToken_2 ^ 0xab788888a6910547L));
                } else {
                    length = (short) ((short) (int) (isTokenNullOrEmpty[indexSeed
                            + (int) (getTokenRefreshDelaySec.values ^ 0xab788888a6910547L)] ^ 0xab788888a6910547L)
                            + (int) (WAFToken_2 ^ 0xab788888a6910547L));
                }
            }
            // A non-positive length skips decoding, so out[0] receives an empty string.
            if (length > 0) {
                // The start combines indexSeed, length and the XOR-adjusted values key, with 1
                // added in table mode. Example: indexSeed 10, length 5, adjusted key 0 in table
                // mode gives start 13 and state.index 14.
                int start = indexSeed + length - 2 + (int) (getTokenRefreshDelaySec.values ^ 0xab788888a6910547L);
                int adjust;
                if (tableMode != 0) {
                    int step = $11 + 57;
                    $10 = step % 128;
                    int parity = step % 2;
                    adjust = 1;
                } else {
                    adjust = 0;
                }
                state.index = start + adjust;
                int mixKey = getValue;
                Object appended;
                try {
                    Object[] args = new Object[4];
                    args[3] = result;
                    args[2] = mixKey;
                    args[1] = mixSeed;
                    args[0] = state;
                    Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-1446163839);
                    if (method == null) {
                        int classSeed = 420 - View.MeasureSpec.getMode(0);
                        int nameSeed = ExpandableListView.getPackedPositionGroup(0L) + 59;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(classSeed, nameSeed,
                                (char) (37160 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1))))
                                .getMethod("r", Object.class, int.class, int.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-1446163839,
                                method);
                    }
                    appended = ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((StringBuilder) appended).append(state.current);
                state.previous = state.current;
                byte[] table = valueOf;
                if (table != null) {
                    int step = $10 + 75;
                    $11 = step % 128;
                    int tableLength;
                    byte[] decodedTable;
                    int index;
                    if (step % 2 == 0) {
                        tableLength = table.length;
                        decodedTable = new byte[tableLength];
                        index = 1;
                    } else {
                        tableLength = table.length;
                        decodedTable = new byte[tableLength];
                        index = 0;
                    }
                    for (; index < tableLength; index++) {
                        decodedTable[index] = (byte) (int) (table[index] ^ 0xab788888a6910547L);
                    }
                    table = decodedTable;
                }
                // useBytes is 1 exactly when valueOf is non-null, which sends the loop to the byte
                // table; otherwise the short table is read.
                int useBytes = table != null ? 1 : 0;
                // position starts at 1, so the loop runs length - 1 times and appends one
                // character to result per step.
                state.position = 1;
                while (state.position < length) {
                    if ((useBytes ^ 1) != 1) {
                        byte encoded = (byte) (int) (valueOf[state.index--] ^ 0xab788888a6910547L);
                        // Each character is the previous one plus ((encoded + addend) narrowed to
                        // the element width) XOR xorKey, and index is decremented after each read
                        // so the table is walked downward. Example: previous 'A' (65), encoded 10,
                        // addend 2, xorKey 3 gives 12 ^ 3 = 15 and 65 + 15 = 80, which is 'P'.
                        state.current = (char) (state.previous + ((byte) (encoded + addend) ^ xorKey));
                    } else {
                        short encoded = (short) (int) (isTokenNullOrEmpty[state.index--] ^ 0xab788888a6910547L);
                        state.current = (char) (state.previous + ((short) (encoded + addend) ^ xorKey));
                    }
                    result.append(state.current);
                    state.previous = state.current;
                    state.position++;
                }
            }
            // out is an output slot: callers pass a one-element array and read element 0
            // afterwards.
            out[0] = result.toString();
        } catch (Throwable thrown) {
            // Lets checked throwables escape a method that declares none.
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
