/*
 * Supplies a set of attribute values, each wrapped in an SDKError object, through a map from
 * valueOf_2 keys to method references built by getMaxErrorTokenRefreshDelayMSec. Most producers
 * wrap an empty string. valueOf wraps the app package name, and getTokenRefreshDelaySec reports
 * whether a SharedPreferences entry is missing. builder returns a stored random UUID, saving one
 * first if needed, and getMaxRetryCount joins a fresh UUID with a suffix picked by the
 * configuration's background-refresh flag. Every preference file name, key, suffix and message
 * comes from the private decoder a, which writes its String into out[0]. The methods advance
 * static step counters shared across all instances as they run.
 */
package com.amazonaws.waf.mobilesdk.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.runtime.text.DecodeCursor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class getTokenRefreshDelaySec
  implements WAFConfiguration
{
  /**
   * Step counter shared only by the decoder a; after each update it holds step % 128 of a
   * non-negative sum, so it stays in 0..127.
   */
  private static int $10;
  private static int $11 = 1;
  /**
   * Char table that a copies its slices from; filled by getApplicationIntegrationURL in the static
   * initializer before any decode runs.
   */
  private static char[] WAFToken_2;
  /**
   * The public methods update these two counters alternately; values starts at 1 and valueOf_3 at
   * 0, so every stored value stays in 0..127.
   */
  private static int valueOf_3;
  private static int values;
  /**
   * Context used for the package name and for the preference file; valueOf,
   * getTokenRefreshDelaySec and builder dereference it without a null check.
   */
  private Context getValue;
  /**
   * Read only by getMaxRetryCount, where its isBackgroundRefreshEnabled flag picks the suffix.
   */
  private com.amazonaws.waf.mobilesdk.token.WAFConfiguration SDKError;

  static
  {
    values = 1;
    // Runs before any decode can happen, because a reads WAFToken_2 and the table must be assigned
    // first.
    getApplicationIntegrationURL();
    // values was just set to 1 and valueOf_3 is still 0, so the first step here is 0 + 61 = 61.
    int step = valueOf_3 + 61;
    values = step % 128;
    if (step % 2 == 0)
    {
      ((Object) null).hashCode();
      throw null;
    }
  }

  /**
   * Stores both references as given; nothing is validated or copied.
   */
  public getTokenRefreshDelaySec(Context context, com.amazonaws.waf.mobilesdk.token.WAFConfiguration configuration)
  {
    this.getValue = context;
    this.SDKError = configuration;
  }

  public com.amazonaws.waf.mobilesdk.a.SDKError getValue()
  {
    int parity = 2 % 2;
    // The value is the same empty string on every call, whatever the instance or counter state.
    com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
    int step = values + 85;
    valueOf_3 = step % 128;
    if (step % 2 != 0)
    {
      int quotient = 36 / 0;
    }
    return result;
  }

  public com.amazonaws.waf.mobilesdk.a.SDKError SDKError()
  {
    int parity = 2 % 2;
    com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
    int step = values + 41;
    valueOf_3 = step % 128;
    if (step % 2 != 0)
    {
      ((Object) null).hashCode();
      throw null;
    }
    return result;
  }

  public com.amazonaws.waf.mobilesdk.a.SDKError valueOf()
  {
    int parity = 2 % 2;
    // The only producer whose value depends on the Context: the application's package name.
    com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError(this.getValue.getPackageName());
    int step = valueOf_3 + 23;
    values = step % 128;
    int stepParity = step % 2;
    return result;
  }

  public com.amazonaws.waf.mobilesdk.a.SDKError values()
  {
    int parity = 2 % 2;
    com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
    int step = valueOf_3 + 97;
    values = step % 128;
    if (step % 2 == 0)
    {
      ((Object) null).hashCode();
      throw null;
    }
    return result;
  }

  public com.amazonaws.waf.mobilesdk.a.SDKError WAFToken()
  {
    int parity = 2 % 2;
    com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
    int step = values + 123;
    valueOf_3 = step % 128;
    int stepParity = step % 2;
    return result;
  }

  public com.amazonaws.waf.mobilesdk.a.SDKError WAFConfiguration()
  {
    int parity = 2 % 2;
    com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
    int step = valueOf_3 + 113;
    values = step % 128;
    if (step % 2 == 0)
    {
      throw null;
    }
    return result;
  }

  public com.amazonaws.waf.mobilesdk.a.SDKError isTokenNullOrEmpty()
  {
    int parity = 2 % 2;
    com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError("");
    int step = valueOf_3 + 17;
    values = step % 128;
    int stepParity = step % 2;
    return result;
  }

  // Reports whether no id has been stored in the preferences yet.
  public com.amazonaws.waf.mobilesdk.a.SDKError getTokenRefreshDelaySec()
  {
    Context context = this.getValue;
    // Each decode allocates its own key array and one-slot output array; a writes the String into
    // out[0], which is read at once.
    int[] prefsKey = {};
    Object[] prefsOut = new Object[1];
    a(null, true, prefsKey, prefsOut);
    // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this application alone.
    SharedPreferences preferences = context.getSharedPreferences(((String) prefsOut[0]).intern(), 0);
    int[] entryKey = {};
    Object[] entryOut = new Object[1];
    a("", false, entryKey, entryOut);
    // Wraps the text "true" while the entry is absent and "false" once builder has stored it, so
    // the value is a string rather than a Boolean.
    String missing = Boolean.toString(!preferences.contains(((String) entryOut[0]).intern()));
    return new com.amazonaws.waf.mobilesdk.a.SDKError(missing);
  }

  // Returns the stored id, creating and saving a random one on first use.
  public com.amazonaws.waf.mobilesdk.a.SDKError builder()
  {
    int parity = 2 % 2;
    Context context = this.getValue;
    int[] prefsKey = {};
    Object[] prefsOut = new Object[1];
    a(null, true, prefsKey, prefsOut);
    SharedPreferences preferences = context.getSharedPreferences(((String) prefsOut[0]).intern(), 0);
    int[] entryKey = {};
    Object[] entryOut = new Object[1];
    a("", false, entryKey, entryOut);
    // Writes only when the entry is missing, so repeated calls keep returning the first UUID
    // stored on this device.
    if (!preferences.contains(((String) entryOut[0]).intern()))
    {
      SharedPreferences.Editor editor = preferences.edit();
      int[] writeKey = {};
      Object[] writeOut = new Object[1];
      a("", false, writeKey, writeOut);
      // apply() persists to disk asynchronously, but SharedPreferences updates its in-memory copy
      // at once, so the getString below sees the new value in the same call.
      editor.putString(((String) writeOut[0]).intern(), UUID.randomUUID().toString()).apply();
      int step = valueOf_3 + 35;
      values = step % 128;
      int stepParity = step % 2;
    }
    int[] readKey = {};
    Object[] readOut = new Object[1];
    a("", false, readKey, readOut);
    // A null default distinguishes an absent entry from a stored string.
    String storedId = preferences.getString(((String) readOut[0]).intern(), null);
    if (storedId != null)
    {
      com.amazonaws.waf.mobilesdk.a.SDKError result = new com.amazonaws.waf.mobilesdk.a.SDKError(storedId);
      int step = valueOf_3 + 17;
      values = step % 128;
      int stepParity = step % 2;
      return result;
    }
    int[] messageKey = {};
    Object[] messageOut = new Object[1];
    a("", true, messageKey, messageOut);
    String message = ((String) messageOut[0]).intern();
    // Reached only when getString yields null; the message is decoded with reverse set and thrown
    // as that exception type.
    throw new com.amazonaws.waf.mobilesdk.e.getValue(message);
  }

  public com.amazonaws.waf.mobilesdk.a.SDKError getMaxRetryCount()
  {
    int parity = 2 % 2;
    // Begins with a fresh random UUID, so two calls never share the same prefix even under the
    // same configuration.
    StringBuilder builder = new StringBuilder().append(UUID.randomUUID().toString());
    String suffix;
    // Both branches decode with reverse set and differ only in the flags argument, null versus an
    // empty string, which decides whether a runs its mixing pass.
    if (this.SDKError.isBackgroundRefreshEnabled())
    {
      int step = values + 55;
      valueOf_3 = step % 128;
      int stepParity = step % 2;
      int[] key = {};
      Object[] out = new Object[1];
      a(null, true, key, out);
      suffix = ((String) out[0]).intern();
      int nextStep = values + 119;
      valueOf_3 = nextStep % 128;
      int nextParity = nextStep % 2;
    }
    else
    {
      int[] key = {};
      Object[] out = new Object[1];
      a("", true, key, out);
      suffix = ((String) out[0]).intern();
    }
    String combined = builder.append(suffix).toString();
    return new com.amazonaws.waf.mobilesdk.a.SDKError(combined);
  }

  @Override
  public final Map<com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2, WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>> getMaxErrorTokenRefreshDelayMSec()
  {
    int parity = 2 % 2;
    // A new map is built on each call, and its values are method references, so no producer runs
    // until the caller invokes an entry.
    Map map = new HashMap<>();
    // Key names do not match method names; for example, the isTokenNullOrEmpty key maps to the
    // getTokenRefreshDelaySec method. Keep each pairing as it is when editing.
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.values,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getValue);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFToken_2,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::SDKError);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.valueOf,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::valueOf);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getValue,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::values);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.SDKError,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFToken);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.builder,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::WAFConfiguration);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getTokenRefreshDelaySec,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::isTokenNullOrEmpty);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.isTokenNullOrEmpty,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getTokenRefreshDelaySec);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.WAFConfiguration,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::builder);
    map.put(com.amazonaws.waf.mobilesdk.a.valueOf.valueOf_2.getMaxErrorTokenRefreshDelayMSec,
        (WAFToken<com.amazonaws.waf.mobilesdk.a.SDKError>) this::getMaxRetryCount);
    int step = values + 73;
    valueOf_3 = step % 128;
    int stepParity = step % 2;
    return map;
  }

  // Decodes an encoded string from the shared char table and stores it in out[0].
  private static void a(String flags, boolean reverse, int[] key, Object[] out)
  {
    try
    {
      // A null flags skips the mixing pass below. Otherwise its bytes choose, per position, which
      // of two helpers combines a char with the previous output char.
      Object flagSource = flags;
      int parity = 2 % 2;
      if (flags != null)
      {
        int step = $10 + 73;
        $11 = step % 128;
        int stepParity = step % 2;
        // getBytes with a charset name can throw a checked exception, which the outer catch
        // rethrows unchecked.
        flagSource = flags.getBytes("");
      }
      byte[] flagBytes = (byte[]) flagSource;
      DecodeCursor cursor = new DecodeCursor();
      // Key layout: [0] start offset into the table, [1] length of the result, [2] amount
      // subtracted from each char, [3] rotation amount; fewer than four entries throws
      // ArrayIndexOutOfBoundsException.
      int offset = key[0];
      int count = key[1];
      int shift = key[2];
      int rotation = key[3];
      char[] source = WAFToken_2;
      if (source != null)
      {
        int base = $11;
        int step = base + 1;
        $10 = step % 128;
        int stepParity = step % 2;
        int sourceLength = source.length;
        char[] mapped = new char[sourceLength];
        int nextStep = base + 51;
        $10 = nextStep % 128;
        int nextParity = nextStep % 2;
        // Maps each table char through a helper method found by reflection; the Method is cached
        // in WAFConfiguration$ApplicationIntegrationURL under an int key, so later calls reuse it.
        for (int index = 0; index < sourceLength; index++)
        {
          char current = source[index];
          char charValue;
          try
          {
            Object[] args = {(int) current};
            Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-752380990);
            if (method == null)
            {
              float pointLength = PointF.length(0.0F, 0.0F);
              method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(314
                  - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                  52 - View.combineMeasuredStates(0, 0), (char) Gravity.getAbsoluteGravity(0, 0)))
                  .getMethod("", int.class);
              com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-752380990,
                  method);
            }
            charValue = (Character) ((Method) method).invoke(null, args);
          }
          catch (Throwable e)
          {
            // Method.invoke wraps the helper's exceptions in InvocationTargetException; rethrowing
            // the cause surfaces the helper's own exception, falling back to the wrapper when
            // there is none.
            Throwable cause = e.getCause();
            if (cause != null)
            {
              throw cause;
            }
            throw e;
          }
          mapped[index] = charValue;
        }
        source = mapped;
      }
      char[] decoded = new char[count];
      // Throws if offset + count runs past the end of the table, or if either value is negative.
      System.arraycopy(source, offset, decoded, 0, count);
      if (flagBytes != null)
      {
        char[] mixed = new char[count];
        cursor.index = 0;
        char previous = '\0';
        // previous holds the last output char and starts at '\0', so each position depends on the
        // one before. With count 3, position 0 combines with '\0', position 1 with mixed[0] and
        // position 2 with mixed[1].
        while (cursor.index < count)
        {
          int step = $10 + 55;
          $11 = step % 128;
          // Both arms of the ternary test the same condition: a byte of 1 selects the first helper
          // and any other byte the second. flagBytes shorter than count throws.
          if (step % 2 == 0 ? flagBytes[cursor.index] == 1 : flagBytes[cursor.index] == 1)
          {
            int position = cursor.index;
            char current = decoded[cursor.index];
            char charValue;
            try
            {
              Object[] args = new Object[2];
              args[1] = (int) previous;
              args[0] = (int) current;
              Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(1491205858);
              if (method == null)
              {
                method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(TextUtils.indexOf("", "",
                    0) + 366, 54 - View.getDefaultSize(0, 0),
                    (char) (TextUtils.getCapsMode("", 0, 0) + 58814)))
                    .getMethod("", int.class, int.class);
                com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(1491205858,
                    method);
              }
              charValue = (Character) ((Method) method).invoke(null, args);
            }
            catch (Throwable e)
            {
              Throwable cause = e.getCause();
              if (cause != null)
              {
                throw cause;
              }
              throw e;
            }
            mixed[position] = charValue;
          }
          else
          {
            int position = cursor.index;
            char current = decoded[cursor.index];
            char charValue;
            try
            {
              Object[] args = new Object[2];
              args[1] = (int) previous;
              args[0] = (int) current;
              Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(-275538702);
              if (method == null)
              {
                int firstArg = Drawable.resolveOpacity(0, 0) + 170;
                int secondArg = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 68;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(firstArg, secondArg,
                    (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                    + 39425))).getMethod("", int.class, int.class);
                com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(-275538702,
                    method);
              }
              charValue = (Character) ((Method) method).invoke(null, args);
            }
            catch (Throwable e)
            {
              Throwable cause = e.getCause();
              if (cause != null)
              {
                throw cause;
              }
              throw e;
            }
            mixed[position] = charValue;
            int nextStep = $11 + 65;
            $10 = nextStep % 128;
            int nextParity = nextStep % 2;
          }
          previous = mixed[cursor.index];
          // Advances the cursor through a reflectively loaded helper.
          try
          {
            // The loop has no increment of its own, so it ends only because this call moves
            // cursor.index forward.
            Object[] args = new Object[2];
            args[1] = cursor;
            args[0] = cursor;
            Object method = com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.get(2115613236);
            if (method == null)
            {
              int firstArg = View.MeasureSpec.makeMeasureSpec(0, 0) + 420;
              float minVolume = AudioTrack.getMinVolume();
              method = ((Class) com.amazonaws.waf.mobilesdk.b.WAFToken.SDKError(firstArg,
                  (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 59,
                  (char) (Color.rgb(0, 0, 0) + 16814375))).getMethod("", Object.class, Object.class);
              com.amazonaws.waf.mobilesdk.b.WAFToken.WAFConfiguration$ApplicationIntegrationURL.put(2115613236,
                  method);
            }
            ((Method) method).invoke(null, args);
          }
          catch (Throwable e)
          {
            Throwable cause = e.getCause();
            if (cause != null)
            {
              throw cause;
            }
            throw e;
          }
        }
        decoded = mixed;
      }
      int start;
      // Rotates left by rotation. With count 5 and rotation 2, "abcde" gives split 3: copy[0..2)
      // "ab" lands at 3..4 and copy[2..5) "cde" at 0..2, giving "cdeab". A rotation above count
      // makes split negative and arraycopy throws.
      if (rotation > 0)
      {
        char[] copy = new char[count];
        start = 0;
        System.arraycopy(decoded, 0, copy, 0, count);
        int split = count - rotation;
        System.arraycopy(copy, 0, decoded, split, rotation);
        System.arraycopy(copy, rotation, decoded, 0, split);
      }
      else
      {
        start = 0;
      }
      // Mirrors the array using cursor.index as the index; continuing the example, "cdeab" becomes
      // "baedc".
      if (reverse)
      {
        char[] reversed = new char[count];
        while (true)
        {
          cursor.index = start;
          if (cursor.index >= count)
          {
            break;
          }
          reversed[cursor.index] = decoded[count - cursor.index - 1];
          start = cursor.index + 1;
        }
        decoded = reversed;
      }
      // Subtracts key[2] from every char; with a shift of 3, 'd' (100) becomes 'a' (97). The char
      // cast wraps results modulo 65536.
      if (shift > 0)
      {
        int position = 0;
        while (true)
        {
          cursor.index = position;
          if (cursor.index >= count)
          {
            break;
          }
          int step = $11 + 17;
          $10 = step % 128;
          int stepParity = step % 2;
          decoded[cursor.index] = (char) (decoded[cursor.index] - key[2]);
          position = cursor.index + 1;
        }
      }
      // The caller reads the result from out[0] and interns it before use.
      out[0] = new String(decoded);
    }
    catch (Throwable error)
    {
      // Any Throwable, checked or not, escapes through rethrow$, so a needs no throws clause and
      // its callers need no try block.
      throw rethrow$(error);
    }
  }

  /**
   * Assigns the table that a reads; the static initializer calls it before any decode.
   */
  static void getApplicationIntegrationURL()
  {
    WAFToken_2 = new char[]{};
  }

  /**
   * The cast to T is unchecked and erased, so the original Throwable is thrown unchanged. The
   * RuntimeException return type only lets callers write "throw rethrow$(...)", and the method
   * never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
