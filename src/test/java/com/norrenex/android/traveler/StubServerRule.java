package com.norrenex.android.traveler;

import example.travelapi.TravelApiServer;

import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in server (stubs/server) for a test class:
 * {@code @ClassRule public static StubServerRule server = new StubServerRule();}
 * It starts before the class's first test and stops after its last.
 */
public class StubServerRule extends ExternalResource {

    private TravelApiServer mServer;

    @Override
    protected void before() throws Throwable {
        mServer = TravelApiServer.start();
    }

    @Override
    protected void after() {
        mServer.stop();
    }

    /** Starts a new server after a test stopped this one (server().stop()). */
    public void restart() throws Exception {
        mServer = TravelApiServer.start();
    }

    public TravelApiServer server() {
        return mServer;
    }

    /** The latest request whose path contains pathPart, or null. */
    public TravelApiServer.Recorded lastRequest(String pathPart) {
        return mServer.lastRequest(pathPart);
    }

    /** Bodies posted to UserData/accumulator so far. */
    public List<String> userData() {
        return mServer.userData();
    }
}
