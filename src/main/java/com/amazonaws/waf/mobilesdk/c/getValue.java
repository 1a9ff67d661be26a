/*
 * Gathers per-key results from several configuration sources and turns each into a result object
 * with a status. getMaxErrorTokenRefreshDelays asks createConfigurations for four sources in a
 * fixed order and merges their key-to-supplier maps into one map. It then calls buildDelay once
 * for every valueOf_2 constant, which runs that key's supplier and records either the value or a
 * status and message chosen by the exception type. decodeString builds the message text for keys
 * with no supplier, using the four key chars that the static initializer sets on class load.
 */
package com.amazonaws.waf.mobilesdk.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.state.CipherState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class getValue {
    // Control-flow counters checked by the parity branches below.
    private static int stateSeed;
    private static int stateIndex;

    static {
        stateIndex = 1;
        // The decode rounds read keyA to keyD, so these must be set before any decodeString call;
        // running initKeys in the static initializer ensures that on class load.
        initKeys();
        int state = stateSeed + 73;
        stateIndex = state % 128;
        int parity = state % 2;
    }

    /**
     * Returns exactly one result per valueOf_2 constant, in the enum's declared order, whether or
     * not any source supplies that key. Exceptions from the reflective decode helpers pass out
     * unchanged through sneakyThrow, even checked ones.
     */
    public static List<com.amazonaws.waf.mobilesdk.publicmodel.getMaxErrorTokenRefreshDelayMSec> getMaxErrorTokenRefreshDelays(Context context, com.amazonaws.waf.mobilesdk.token.WAFConfiguration wafConfiguration) {
        try {
            int unused = 2 % 2;
            ArrayList arrayList = new ArrayList();
            HashMap hashMap = new HashMap();
            List<WAFConfiguration> list = null;
            try {
                // The list order sets precedence, because each later source's map is merged over
                // the earlier ones.
                list = createConfigurations(context, wafConfiguration);
                Iterator<WAFConfiguration> it = list.iterator();
                while (it.hasNext()) {
                    int state = stateSeed + 57;
                    stateIndex = state % 128;
                    int parity = state % 2;
                    // putAll overwrites existing entries, so when two sources map the same key,
                    // the supplier from the source later in the list is the one used.
                    hashMap.putAll(it.next().getMaxErrorTokenRefreshDelayMSec());
                }
                // This loop walks every enum constant rather than the merged map, so a key that no
                // source supplies reaches buildDelay with a null supplier and still gets an entry.
                for (com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2 key : Arrays.asList(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.values())) {
                    arrayList.add(buildDelay(key, (WAFToken) hashMap.get(key)));
                }
            } catch (Throwable th) {
                // list is still null when createConfigurations itself threw, and then the sources
                // are not walked.
                if (list != null) {
                    Iterator<WAFConfiguration> it2 = list.iterator();
                    while (it2.hasNext()) {
                        int state = stateSeed + 1;
                        stateIndex = state % 128;
                        if (state % 2 == 0) {
                            it2.next();
                            ((Object) null).hashCode();
                            throw null;
                        }
                        it2.next();
                    }
                }
                // The original throwable is rethrown as is, so the caller sees the first failure
                // and not a wrapped one.
                throw th;
            }
            for (WAFConfiguration configuration : list) {
            }
            int state = stateIndex + 95;
            stateSeed = state % 128;
            if (state % 2 != 0) {
                int crash = 31 / 0;
            }
            return arrayList;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fills a builder seeded with the key's SDKError() value. The supplier is called here and not
     * during merging, so each getter runs only when its key is built. Every failure becomes a
     * status and message on the result instead of escaping. A null supplier is treated as a
     * missing key.
     */
    private static com.amazonaws.waf.mobilesdk.publicmodel.getMaxErrorTokenRefreshDelayMSec buildDelay(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2 key, WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError> supplier) {
        int unused = 2 % 2;
        int state = stateIndex + 23;
        stateSeed = state % 128;
        // The builder's key field is set before the try block, so the key is present even when the
        // supplier throws.
        com.amazonaws.waf.mobilesdk.publicmodel.getMaxErrorTokenRefreshDelayMSec.valueOf provider_builder = com.amazonaws.waf.mobilesdk.publicmodel.getMaxErrorTokenRefreshDelayMSec.values().WAFToken(key.SDKError());
        try {
            if (state % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            if (supplier == null) {
                // A missing supplier gets the getValue.SDKError status, and its message is a
                // decoded prefix followed by the key's SDKError() text.
                com.amazonaws.waf.mobilesdk.publicmodel.getMaxErrorTokenRefreshDelayMSec.valueOf statusBuilder = provider_builder.values(com.amazonaws.waf.mobilesdk.a.valueOf.getValue.SDKError);
                StringBuilder message = new StringBuilder();
                int length = TextUtils.indexOf("", '0', 0, 0) + 29;
                Object[] decoded = new Object[1];
                decodeString("", length, decoded);
                statusBuilder.valueOf(message.append(((String) decoded[0]).intern()).append(key.SDKError()).toString());
            } else {
                // supplier.get() is the call that actually runs a source's getter, which is why
                // the catch clauses below cover it. On success, the result's values() becomes the
                // payload.
                provider_builder.SDKError(supplier.get().values());
                int next = stateIndex + 125;
                stateSeed = next % 128;
                int parity = next % 2;
            }
        } catch (com.amazonaws.waf.mobilesdk.e.WAFToken e) {
            TextUtils.indexOf("", '0', 0, 0);
            key.SDKError();
            // Exceptions of type e.WAFToken and SecurityException both map to the getValue.values
            // status, with the exception's own message.
            provider_builder.values(com.amazonaws.waf.mobilesdk.a.valueOf.getValue.values).valueOf(e.getMessage());
        } catch (SecurityException e2) {
            TextUtils.lastIndexOf("", '0', 0);
            key.SDKError();
            provider_builder.values(com.amazonaws.waf.mobilesdk.a.valueOf.getValue.values).valueOf(e2.getMessage());
        } catch (com.amazonaws.waf.mobilesdk.e.valueOf e3) {
            AudioTrack.getMinVolume();
            key.SDKError();
            // e.valueOf maps to the separate getValue.getValue status.
            provider_builder.values(com.amazonaws.waf.mobilesdk.a.valueOf.getValue.getValue).valueOf(e3.getMessage());
        } catch (com.amazonaws.waf.mobilesdk.e.getValue e4) {
            ViewConfiguration.getEdgeSlop();
            key.SDKError();
            // e.getValue, which valueOf.getTokenProvider declares, shares the getValue.SDKError
            // status with the missing-supplier case.
            provider_builder.values(com.amazonaws.waf.mobilesdk.a.valueOf.getValue.SDKError).valueOf(e4.getMessage());
        } catch (Exception e5) {
            Drawable.resolveOpacity(0, 0);
            key.SDKError();
            // Any other Exception also falls back to getValue.SDKError. An Error is not caught
            // here and passes to the caller.
            provider_builder.values(com.amazonaws.waf.mobilesdk.a.valueOf.getValue.SDKError).valueOf(e5.getMessage());
        }
        // Every path that returns normally reaches this build call, whether the supplier
        // succeeded, was missing or threw an Exception.
        return provider_builder.SDKError();
    }

    /**
     * Creates a new list of sources on each call, each bound to the given context. Only the first
     * source also receives the WAF configuration.
     */
    private static List<WAFConfiguration> createConfigurations(Context context, com.amazonaws.waf.mobilesdk.token.WAFConfiguration wafConfiguration) {
        int unused = 2 % 2;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new getTokenRefreshDelaySec(context, wafConfiguration));
        arrayList.add(new getMaxErrorTokenRefreshDelayMSec(context));
        arrayList.add(new valueOf(context));
        arrayList.add(new values(context));
        int state = stateIndex + 83;
        stateSeed = state % 128;
        int parity = state % 2;
        return arrayList;
    }


    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    /**
     * These four chars act as round keys in decodeString. keyB and keyC are first XORed with a
     * long constant and narrowed to char, while keyD and keyA are used directly.
     */
    static void initKeys() {
        keyA = '\ua40d';
        keyB = '\udc31';
        keyC = '\ue395';
        keyD = '\uf89b';
    }

    private static int decodeIndex = 1;
    private static int decodeOffset;

    // Decodes an encoded string two characters at a time; the round helpers are loaded
    // reflectively and cached by id.
    private static void decodeString(String str, int length, Object[] out) {
        try {
            int unused = 2 % 2;
            char[] cArr = str != null ? str.toCharArray() : null;
            CipherState cipherState = new CipherState();
            char[] res = new char[cArr.length];
            cipherState.index = 0;
            char[] src = new char[2];
            // Each pass decodes one pair of chars: src[0] is the left half and src[1] the right
            // half of a 16-round Feistel-style block.
            while (cipherState.index < cArr.length) {
                int id = decodeOffset + 97;
                decodeIndex = id % 128;
                if (id % 2 == 0) {
                    src[1] = cArr[cipherState.index];
                    src[1] = cArr[cipherState.index];
                } else {
                    src[0] = cArr[cipherState.index];
                    src[1] = cArr[cipherState.index + 1];
                }
                int id2 = decodeOffset + 71;
                decodeIndex = id2 % 128;
                int id3 = id2 % 2;
                // delta starts at 58224 and drops by 40503 after each of the 16 rounds. It is
                // added into both half-round mixes, so every round uses a different value.
                int delta = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = src[1];
                    char left = src[0];
                    // In Java, + binds tighter than ^, so this evaluates as (left + delta) XOR
                    // ((left << 4) + the narrowed keyB term).
                    int mixed = left + delta ^ (left << 4) + (char) (int) (keyB ^ 0x881c247f9a550380L);
                    int shifted = left >>> 5;
                    char roundKey = keyD;
                    char xor;
                    try {
                        Object[] objArr2 = new Object[4];
                        objArr2[3] = (int) roundKey;
                        objArr2[2] = shifted;
                        objArr2[1] = mixed;
                        objArr2[0] = (int) right;
                        // The helper Method is cached under this int id. Both half-rounds look up
                        // the same id, so only the first lookup in the process resolves it by
                        // reflection.
                        Object obj = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-406600959);
                        if (obj == null) {
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            obj = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(170
                                    - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                    (byte) KeyEvent.getModifierMetaStateMask() + 69,
                                    (char) (39424 - View.resolveSizeAndState(0, 0, 0))))
                                    .getMethod("", int.class, int.class, int.class, int.class);
                            com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-406600959, obj);
                        }
                        xor = (Character) ((Method) obj).invoke(null, objArr2);
                    } catch (Throwable th) {
                        // A reflective invoke wraps the helper's exception, so the cause is
                        // rethrown to surface the helper's own exception type.
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    // The right half is replaced before the second half-round, which then mixes
                    // the new value into the left half.
                    src[1] = xor;
                    char left2 = src[0];
                    int mixed2 = xor + delta ^ (xor << 4) + (char) (int) (keyC ^ 0x881c247f9a550380L);
                    int shifted2 = xor >>> 5;
                    char roundKey2 = keyA;
                    char xor2;
                    try {
                        Object[] objArr3 = new Object[4];
                        objArr3[3] = (int) roundKey2;
                        objArr3[2] = shifted2;
                        objArr3[1] = mixed2;
                        objArr3[0] = (int) left2;
                        Object obj = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-406600959);
                        if (obj == null) {
                            obj = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError((KeyEvent.getMaxKeyCode() >> 16)
                                    + 170, ExpandableListView.getPackedPositionType(0L) + 68,
                                    (char) (39424 - TextUtils.indexOf("", ""))))
                                    .getMethod("", int.class, int.class, int.class, int.class);
                            com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-406600959, obj);
                        }
                        xor2 = (Character) ((Method) obj).invoke(null, objArr3);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    src[0] = xor2;
                    delta -= 40503;
                }
                // The decoded pair is written back at the same two positions it was read from.
                res[cipherState.index] = src[0];
                res[cipherState.index + 1] = src[1];
                try {
                    Object[] objArr4 = new Object[2];
                    objArr4[1] = cipherState;
                    objArr4[0] = cipherState;
                    // cipherState is the only argument to this call, and index is not changed
                    // anywhere else in the loop. The loop therefore ends only if this helper
                    // advances index.
                    Object obj2 = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(829015240);
                    if (obj2 == null) {
                        obj2 = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(android.os.Process.myTid() >> 22,
                                44 - Gravity.getAbsoluteGravity(0, 0), (char) (TextUtils.indexOf("", '0', 0) + 1)))
                                .getMethod("", Object.class, Object.class);
                        com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(829015240, obj2);
                    }
                    ((Method) obj2).invoke(null, objArr4);
                } catch (Throwable th2) {
                    Throwable cause2 = th2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th2;
                }
            }
            // Only the first length chars of the decoded buffer become the string, which is
            // returned through out[0].
            out[0] = new String(res, 0, length);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // with its real type. Callers write throw sneakyThrow(...) only so the compiler sees the
        // path end.
        throw (T) thrown;
    }
}
