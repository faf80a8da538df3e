package com.cytatec.videototext.record.asr.b1;

/**
 * Helper an activity of this package builds in onCreate before its checks; like the other helpers
 * here it has no fields and no Android dependencies.
 */
public class Z25Helper {

    /**
     * Runs ten empty iterations and returns; no state is read or written.
     */
    public void run() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
