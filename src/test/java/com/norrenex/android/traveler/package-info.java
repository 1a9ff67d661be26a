/**
 * Tests here run without Robolectric's Conscrypt security provider: installed first in the JVM,
 * it breaks the JDK's own TLS, which the stand-in server (stubs/server) serves with.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.norrenex.android.traveler;

import org.robolectric.annotation.ConscryptMode;
