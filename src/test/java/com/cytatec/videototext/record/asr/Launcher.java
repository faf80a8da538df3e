package com.cytatec.videototext.record.asr;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside the test suite, as a user would: the local server, then the launcher
 * activity under Robolectric (see {@link LaunchApp}); prints the view tree and writes screenshots.
 * Run with: mvn -q test-compile exec:exec@run-app  (-Dapp.out=DIR to choose where PNGs go)
 */
public final class Launcher {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
