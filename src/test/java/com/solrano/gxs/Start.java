package com.solrano.gxs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside surefire: the backend stand-in on the port of the server_url setting, then the
 * manifest's launcher under Robolectric (through JUnit, Robolectric's only public entry point), walked as a
 * new user would; the screen is written to target/start.png. Run: mvn -q test-compile exec:exec@start
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        backend.BackendServer.start(18080);
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "started OK" : "start FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
