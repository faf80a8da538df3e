/*
 * Holds up to ten numbered settings in an int array, with a bitmask recording which ids were
 * actually set, so an explicit zero can be told apart from an absent value. Getters test the id's
 * bit and fall back to a caller default or a fixed one when it is clear. merge copies only the set
 * entries of another instance.
 */
package app.http2;

import java.util.Arrays;

public final class Settings2 {
    public static final int COUNT = 10;
    public static final int DEFAULT_INITIAL_WINDOW_SIZE = 65535;
    public static final int ENABLE_PUSH = 2;
    public static final int HEADER_TABLE_SIZE = 1;
    public static final int INITIAL_WINDOW_SIZE = 7;
    public static final int MAX_CONCURRENT_STREAMS = 4;
    public static final int MAX_FRAME_SIZE = 5;
    public static final int MAX_HEADER_LIST_SIZE = 6;
    /**
     * Bit n is set when values[n] holds an assigned value; for example, setting ids 1 and 7 gives
     * 0b10000010.
     */
    public int presentFlags;
    public final int[] values = new int[COUNT];

    /**
     * Clears all flags and values.
     */
    public void clear() {
        presentFlags = 0;
        Arrays.fill(values, 0);
    }

    public Settings2 set(int id, int value) {
        // Ids outside 0..9 are dropped silently and leave both the mask and the array unchanged.
        if (id < 0 || id >= values.length) {
            return this; // Discard unknown settings.
        }

        int bit = 1 << id;
        presentFlags |= bit;
        values[id] = value;

        return this;
    }

    public boolean isSet(int id) {
        int bit = 1 << id;
        return (presentFlags & bit) != 0;
    }

    public int getHeaderTableSize() {
        // 2 is 1 << HEADER_TABLE_SIZE; -1 signals that the setting is absent.
        return (presentFlags & 2) != 0 ? values[HEADER_TABLE_SIZE] : -1;
    }

    public int valueAt(int i) {
        return values[i];
    }

    public int size() {
        // Counts distinct ids present, so setting the same id twice still counts once.
        return Integer.bitCount(presentFlags);
    }

    public int getMaxConcurrentStreams(int defaultValue) {
        // The masks 16, 32 and 64 in this and the next two getters are 1 << 4, 1 << 5 and 1 << 6,
        // the bits of the ids each one reads.
        return (presentFlags & 16) != 0 ? values[MAX_CONCURRENT_STREAMS] : defaultValue;
    }

    public int getMaxFrameSize(int defaultValue) {
        return (presentFlags & 32) != 0 ? values[MAX_FRAME_SIZE] : defaultValue;
    }

    public int getMaxHeaderListSize(int defaultValue) {
        return (presentFlags & 64) != 0 ? values[MAX_HEADER_LIST_SIZE] : defaultValue;
    }

    public int getInitialWindowSize() {
        return (presentFlags & 128) != 0 ? values[INITIAL_WINDOW_SIZE] : DEFAULT_INITIAL_WINDOW_SIZE;
    }

    public boolean getEnablePush(boolean defaultValue) {
        // True only when a present ENABLE_PUSH value equals 1, so a stored 0 or 2 gives false;
        // when absent, defaultValue is mapped to 1 or 0 and compared the same way.
        return ((presentFlags & 4) != 0 ? values[ENABLE_PUSH] : defaultValue ? 1 : 0) == 1;
    }

    /**
     * Updates this with the settings in {@code other}.
     */
    public void merge(Settings2 other) {
        for (int i = 0; i < COUNT; i++) {
            // Ids unset in other keep this instance's current value; set ones overwrite it.
            if (!other.isSet(i)) continue;
            set(i, other.valueAt(i));
        }
    }
}
