package com.cytatec.videototext.record.asr.w22;

/**
 * Helper an activity of this package builds in onCreate before its checks; like the other helpers
 * here it has no fields and no Android dependencies.
 */
public class ProbeHelperThree {

    /**
     * Runs ten empty iterations and returns; no state is read or written.
     */
    public void idleLoop() {
        int idx = 0;
        while (idx < 10) {
            idx = idx + 1;
        }
    }
}
