/*
 * Holds a token string plus a value that is fixed once from a Builder: a preset object for the two
 * preset kinds, or else a one-entry HashMap whose key is decoded at runtime by decryptString and
 * whose value is the builder's label or ValueFormatter's output. Callers get a Builder from
 * builder(), set its fields and call build(), which passes through the package-private constructor
 * to the private one. The static counters are shared by all instances and are moved modulo 128 by
 * each accessor, and their parity picks which branch runs. decryptString turns each character into
 * a long through two reflected static methods that share one CipherState, then narrows the longs
 * back to chars.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazonaws.waf.mobilesdk.model.ValueSpec;
import com.amazonaws.waf.mobilesdk.runtime.ReflectionCache;
import com.amazonaws.waf.mobilesdk.util.ValueFormatter;
import com.guard.cipher.CipherState;

import java.lang.reflect.Method;
import java.util.HashMap;

public class TokenRefreshDelayConfig {
    /**
     * Shared counter, kept in 0..127 by each update, whose parity selects branches in the
     * accessors; it starts at 1.
     */
    private static int flagCounter = 1;
    /**
     * Partner counter to flagCounter; each accessor writes one from the other plus a constant,
     * modulo 128.
     */
    private static int tokenState;

    /**
     * The pair decryptCounter/decryptSeed plays the same alternating role inside decryptString as
     * flagCounter/tokenState do elsewhere.
     */
    private static int decryptCounter;
    private static int decryptSeed = 1;


    /**
     * Mask key read by decryptString for every decoded character; it has no initializer and is set
     * only by initWafKey.
     */
    private static long wafKey;

    private static final String placeholder = null;

    static {
        // Must run before any instance exists, because the constructor calls decryptString, which
        // reads wafKey.
        initWafKey();
        // With flagCounter at its initial 1, i is 26, so tokenState becomes 26 and the odd-parity
        // test below is false.
        int i = flagCounter + 25;
        tokenState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Entry point used by Builder.build(); the byte argument is ignored and only selects this
     * overload, which forwards to the private constructor.
     */
    TokenRefreshDelayConfig(Builder builder, byte b) {
        this(builder);
    }

    /**
     * Returns the value chosen by the constructor; it also advances tokenState and flagCounter as
     * a side effect.
     */
    public final Object getValue() {
        int i = 2 % 2;
        int i1 = flagCounter + 1;
        int i2 = i1 % 128;
        tokenState = i2;
        if (i1 % 2 != 0) {
            throw null;
        }
        Object obj = this.value;
        // flagCounter becomes (tokenState + 27) mod 128, e.g. tokenState 2 gives 29.
        i2 += 27;
        flagCounter = i2 % 128;
        int i3 = i2 % 2;
        return obj;
    }

    /**
     * Returns the token exactly as given to Builder.setToken, which is null when setToken was
     * never called.
     */
    public final String getToken() {
        int i = 2 % 2;
        int i1 = flagCounter + 25;
        int i2 = tokenState = i1 % 128;
        int i3 = i1 % 2;
        String str = this.token;
        // flagCounter is rewritten from tokenState plus 15, modulo 128, so the next accessor sees
        // a different parity pattern.
        int i4 = i2 + 15;
        flagCounter = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 62 / 0;
        }
        return str;
    }
    /**
     * Copied from the builder without a null check.
     */
    private String token;
    /**
     * Never null after construction: one of the two preset objects or a single-entry HashMap.
     */
    private Object value;

    /**
     * Kinds are compared by identity; any kind other than the two presets and LABEL, including
     * null, goes to the ValueFormatter branch.
     */
    private TokenRefreshDelayConfig(Builder builder) {
        this.token = builder.token;
        if (ValueSpec.Kind.PRIMARY_PRESET == builder.kind) {
            this.value = WAFConfiguration.Presets.PRIMARY;
        } else if (ValueSpec.Kind.SECONDARY_PRESET == builder.kind) {
            this.value = WAFConfiguration.Presets.SECONDARY;
        } else {
            HashMap hashMap = new HashMap();
            if (ValueSpec.Kind.LABEL == builder.kind) {
                // The key handed to decryptString comes from a platform call; the decoded and
                // interned string becomes the map key for the label.
                int ix = AndroidCharacter.getMirror('0') + 14573;
                Object[] out = new Object[1];
                decryptString("", ix, out);
                hashMap.put(((String) out[0]).intern(), builder.label);
            } else {
                int ix = 28901 - TextUtils.indexOf("", "", 0);
                Object[] out = new Object[1];
                decryptString("", ix, out);
                // ValueFormatter receives both the kind and the suffix; the suffix may be null
                // because setSuffix does not normalise it.
                hashMap.put(((String) out[0]).intern(), ValueFormatter.format(builder.kind, builder.suffix));
            }
            // The map always holds exactly one entry, since each branch above makes one put.
            this.value = hashMap;
        }
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        int i1 = flagCounter + 27;
        tokenState = i1 % 128;
        String format;
        if (i1 % 2 != 0) {
            int ix = 20665 - (ViewConfiguration.getMaximumFlingVelocity() - 7);
            Object[] out = new Object[1];
            decryptString("", ix, out);
            String pattern = ((String) out[0]).intern();
            Object[] args = new Object[4];
            args[0] = this.token;
            args[0] = this.value.toString();
            format = String.format(pattern, args);
        } else {
            // The decode key is built from a platform value shifted right by 16 bits.
            int ix = 18661 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] out = new Object[1];
            decryptString("", ix, out);
            // value.toString() cannot meet a null value, because every constructor path assigns
            // one.
            format = String.format(((String) out[0]).intern(), this.token, this.value.toString());
        }
        int i3 = tokenState + 61;
        flagCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 85 / 0;
        }
        return format;
    }

    /**
     * Sets the mask applied in decryptString; it is called from the static initializer.
     */
    static void initWafKey()
    {
        wafKey = 729444689502541769L;
    }
    /**
     * Each call returns a new Builder with kind LABEL, empty label and suffix, and a null token.
     */
    public static Builder builder() {
        int i = 2 % 2;
        Builder builder = new Builder();
        int i2 = tokenState + 101;
        flagCounter = i2 % 128;
        int i3 = i2 % 2;
        return builder;
    }

    // Decodes an encoded string with the given key and stores the result in out[0].
    private static void decryptString(String str, int key, Object[] out) {
        // Every throwable, checked ones from reflection included, reaches the outer catch and
        // leaves through rethrow without being wrapped.
        try {
            int i = 2 % 2;
            int i1 = decryptSeed + 81;
            decryptCounter = i1 % 128;
            Object charArray;
            if (i1 % 2 != 0) {
                int i3 = 25 / 0;
                charArray = str == null ? str : str.toCharArray();
            } else {
                charArray = str == null ? str : str.toCharArray();
            }
            char[] cArr = (char[]) charArray;
            // Holds the key and the running index that both loops and both reflected methods
            // share.
            CipherState state = new CipherState();
            state.key = key;
            int length = cArr.length;
            // One long per input character, filled by the first pass and narrowed to chars by the
            // second.
            long[] jArr = new long[length];
            state.index = 0;
            // No line in this method moves state.index inside the loop; the loop relies on the
            // reflected two-argument call to move it forward.
            while (state.index < cArr.length) {
                int i4 = decryptCounter + 9;
                decryptSeed = i4 % 128;
                if (i4 % 2 == 0) {
                    int i6 = state.index;
                    char c = cArr[state.index];
                    long longValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) c;
                        // Methods are cached under an integer id, so loadClass and getMethod run
                        // only on the first miss and later calls reuse the same Method.
                        Object method = ReflectionCache.methodCache.get(37765458);
                        if (method == null) {
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            method = ((Class) ReflectionCache.loadClass(packedPositionForGroup < 0L
                                    ? -1 : packedPositionForGroup == 0L ? 0 : 1, 43 - TextUtils.indexOf("", '0', 0),
                                    (char) KeyEvent.keyCodeFromString("")))
                                    .getMethod("", int.class, Object.class, Object.class);
                            ReflectionCache.methodCache.put(37765458, method);
                        }
                        // invoke with a null target calls a static method, and its boxed result is
                        // unboxed to long.
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable th) {
                        // Reflection wraps the real exception, so the cause is rethrown when
                        // present and the wrapper only when there is none.
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    // On this branch the per-character value is reduced modulo a quantity derived
                    // from wafKey.
                    jArr[i6] = longValue % (wafKey + -7654406209155703047L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.methodCache.get(-353669740);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(170
                                    - ExpandableListView.getPackedPositionType(0L),
                                    68 - (android.os.Process.myTid() >> 22),
                                    (char) (TextUtils.indexOf("", '0') + 39425)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methodCache.put(-353669740, method);
                        }
                        ((Method) method).invoke(null, args);
                        // Skips the odd-parity code below so that each character is processed only
                        // once per iteration.
                        continue;
                    } catch (Throwable th2) {
                        Throwable cause = th2.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th2;
                    }
                }
                // Path for odd i4: the same per-character call, but the result is masked with XOR
                // against a quantity derived from wafKey.
                int i7 = state.index;
                char c2 = cArr[state.index];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) c2;
                    Object method = ReflectionCache.methodCache.get(37765458);
                    if (method == null) {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        method = ((Class) ReflectionCache.loadClass(complexToFraction > 0.0F ? 1
                                : complexToFraction == 0.0F ? 0 : -1,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 43,
                                (char) (ViewConfiguration.getEdgeSlop() >> 16)))
                                .getMethod("", int.class, Object.class, Object.class);
                        ReflectionCache.methodCache.put(37765458, method);
                    }
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable th3) {
                    Throwable cause2 = th3.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th3;
                }
                // Storing at i7, read before the call, keeps the slot fixed even though the
                // reflected calls share state.
                jArr[i7] = longValue ^ (wafKey ^ 0x95c6161b88badef9L);
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.methodCache.get(-353669740);
                    if (method == null) {
                        int i8 = 170 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        method = ((Class) ReflectionCache.loadClass(i8,
                                68
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                (char) (39423 - android.os.Process.getGidForName(""))))
                                .getMethod("", Object.class, Object.class);
                        ReflectionCache.methodCache.put(-353669740, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable th4) {
                    Throwable cause3 = th4.getCause();
                    if (cause3 != null) {
                        throw cause3;
                    }
                    throw th4;
                }
            }
            // Output buffer of the same length as the input.
            char[] cArr2 = new char[length];
            // Reset because the first pass left state.index at the end of the input.
            state.index = 0;
            int i8 = decryptSeed + 111;
            decryptCounter = i8 % 128;
            int i12 = i8 % 2;
            while (state.index < cArr.length) {
                int i9 = decryptSeed + 27;
                decryptCounter = i9 % 128;
                if (i9 % 2 != 0) {
                    cArr2[state.index] = (char) (int) jArr[state.index];
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.methodCache.get(-353669740);
                        if (method == null) {
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            method = ((Class) ReflectionCache.loadClass(171
                                    - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                    68 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                    (char) (TextUtils.getOffsetAfter("", 0) + 39424)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methodCache.put(-353669740, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable th6) {
                        Throwable cause5 = th6.getCause();
                        if (cause5 != null) {
                            throw cause5;
                        }
                        throw th6;
                    }
                    int i10 = 78 / 0;
                    continue;
                }
                // Casting through int keeps only the low 16 bits of each long as the character.
                cArr2[state.index] = (char) (int) jArr[state.index];
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.methodCache.get(-353669740);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int i13 = 171 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                        int i14 = 68 - TextUtils.indexOf("", "");
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        method = ((Class) ReflectionCache.loadClass(i13, i14,
                                (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                + 39423))).getMethod("", Object.class, Object.class);
                        ReflectionCache.methodCache.put(-353669740, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable th7) {
                    Throwable cause6 = th7.getCause();
                    if (cause6 != null) {
                        throw cause6;
                    }
                    throw th7;
                }
            }
            // The decoded string goes back through out[0], because the method returns void.
            out[0] = new String(cArr2);
        } catch (Throwable thrown) {
            // rethrow never returns, and the throw here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked throwable passes without being declared, and the
        // RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }

    public static final class Builder {
        /**
         * LABEL by default, so a builder whose kind is never set produces a map holding the label.
         */
        private ValueSpec.Kind kind = ValueSpec.Kind.LABEL;
        private String label = "";
        private String suffix = "";
        private String token;

        public final Builder setToken(String str) {
            this.token = str;
            return this;
        }

        public final Builder setLabel(String str) {
            // A null label becomes an empty string, so the constructor never stores null as a
            // label.
            this.label = str == null ? "" : str;
            return this;
        }

        public final Builder setKind(ValueSpec.Kind kind) {
            // null is accepted here and later routes construction to the ValueFormatter branch.
            this.kind = kind;
            return this;
        }

        public final Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current fields, so one builder can
         * produce several configs.
         */
        public final TokenRefreshDelayConfig build() {
            return new TokenRefreshDelayConfig(this, (byte) 0);
        }
    }
}
