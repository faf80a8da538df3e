package com.cytatec.videototext.record.asr.c2;

/**
 * Helper an activity of this package builds in onCreate before its checks; like the other helpers
 * here it has no fields and no Android dependencies.
 */
public class WarmupHelperFive {

    /**
     * Runs ten empty iterations and returns; no state is read or written.
     */
    public void pauseBriefly() {
        int number = 0;
        while (number < 10) {
            number++;
        }
    }
}
