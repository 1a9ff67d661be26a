// Stand-in for the TestFlight SDK (not served here); see the class comment.
package com.testflightapp.lib;

/**
 * Stand-in for the TestFlight SDK (not served by any registry): only the members the app calls.
 * It sends the checkpoints passed nowhere.
 */
public class TestFlight {
    public static boolean isActive() {
        return true;
    }

    public static void passCheckpoint(String checkpointName) {
    }
}
