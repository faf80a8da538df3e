package com.cytatec.videototext.record.asr.w22;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Stateless holder of constant-returning helpers; instances are interchangeable, and no method
 * reads or writes a field.
 */
public class IdleWorker {

    /**
     * Gets disabled boolean.
     *
     * @return the disabled boolean
     */
    public Boolean isDisabled() {
        // Returns FALSE on every call.
        return Boolean.FALSE;
    }

    /**
     * Format value string.
     *
     * @return the string
     */
    public String formatValue() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Has stack boolean.
     *
     * @return the boolean
     */
    public Boolean hasStack() {
        // The Throwable is constructed and discarded; nothing is thrown, and the method always
        // returns true.
        new Throwable();
        return true;
    }

    /**
     * Find power of two int.
     *
     * @return the int
     */
    public int findPowerOfTwo() {
        int size = 1;

        // size doubles from 1 until 2133/size < 1213 and 2112/size < 244 both hold. Worked: 1, 2,
        // 4, 8, 16, ending at 16 (133 and 132).
        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Gets captured boolean.
     *
     * @return the captured boolean
     */
    public Boolean isCaptured() {
        // Returns true on every call; the Throwable is never thrown.
        new Throwable();
        return true;
    }

    /**
     * Gets trace active boolean.
     *
     * @return the trace active boolean
     */
    public Boolean isTraceActive() {
        new Throwable();
        return true;
    }

    /**
     * Format label string.
     *
     * @return the string
     */
    public String formatLabel() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isListEmpty() {
        // Always TRUE, since a new list has size 0.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    public int findStep() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Format counter string.
     *
     * @return the string
     */
    public String formatCounter() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Parse or default float.
     *
     * @return the float
     */
    public Float parseOrDefault() {
        try {
            // The f suffix is accepted, so this returns 133.33f rather than the 1f fallback.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Gets queue empty boolean.
     *
     * @return the queue empty boolean
     */
    public Boolean isQueueEmpty() {
        // Checks a list created on the spot, so the answer is always TRUE.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Format total string.
     *
     * @return the string
     */
    public String formatTotal() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Gets buffer empty boolean.
     *
     * @return the buffer empty boolean
     */
    public Boolean isBufferEmpty() {
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Parse value float.
     *
     * @return the float
     */
    public Float parseValue() {
        // parseFloat accepts "1233.33f" and returns 1233.33f.
        return Float.parseFloat("1233.33f");
    }

    /**
     * Round value float.
     *
     * @return the float
     */
    public Float roundValue() {
        // BigDecimal keeps the exact binary value of 12.3333f; rounding to two places gives 12.33.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Gets ready boolean.
     *
     * @return the ready boolean
     */
    public Boolean isReady() {
        return Boolean.FALSE;
    }

    /**
     * Idle loop.
     */
    public void idleLoop() {
        // Runs exactly ten iterations (index 0 to 9) with an empty body; it changes no state and
        // returns nothing.
        for (int index = 0; index < 10; index++) {
        }
    }

    /**
     * Parse safe float.
     *
     * @return the float
     */
    public Float parseSafe() {
        try {
            // Same literal as parseOrDefault; 133.33f is returned, and 1f only if parsing fails.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Parse rate float.
     *
     * @return the float
     */
    public Float parseRate() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Trace once boolean.
     *
     * @return the boolean
     */
    public Boolean traceOnce() {
        // Always true; creating the Throwable does not throw it.
        new Throwable();
        return true;
    }

    /**
     * Find capacity int.
     *
     * @return the int
     */
    public int findCapacity() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Parse limit float.
     *
     * @return the float
     */
    public Float parseLimit() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Round score float.
     *
     * @return the float
     */
    public Float roundScore() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Is stack sampled boolean.
     *
     * @return the boolean
     */
    public Boolean isStackSampled() {
        new Throwable();
        return true;
    }

    /**
     * Gets pool empty boolean.
     *
     * @return the pool empty boolean
     */
    public Boolean isPoolEmpty() {
        // Here pool emptiness is computed from a new empty list, so it is always TRUE.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Round total float.
     *
     * @return the float
     */
    public Float roundTotal() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Gets closed boolean.
     *
     * @return the closed boolean
     */
    public Boolean isClosed() {
        return Boolean.FALSE;
    }

    /**
     * Gets cache empty boolean.
     *
     * @return the cache empty boolean
     */
    public Boolean isCacheEmpty() {
        // Always TRUE for the same reason: the list has just been created with no elements.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Round average float.
     *
     * @return the float
     */
    public Float roundAverage() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
}
