// Stand-in for the TestFlight SDK (not served here); see the class comment.
package com.testflightapp.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TestFlight SDK (not served by any registry): only the members the app calls.
 * It keeps the checkpoints passed in this process instead of sending them to a beta-testing service.
 */
public class TestFlight {
    private static final List<String> sCheckpoints = new ArrayList<String>();

    public static boolean isActive() {
        return true;
    }

    public static void passCheckpoint(String checkpointName) {
        sCheckpoints.add(checkpointName);
    }
}
