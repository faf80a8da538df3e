package com.cytatec.videototext.record.asr.w22;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity that loads its layout and then calls each check method in a fixed sequence, discarding
 * every result.
 */
class X23Activity extends Activity {

    /**
     * No-argument constructor required for the platform to create the activity.
     */
    public X23Activity() {}

    @Override
    public void onCreate(Bundle bundle) {
        // Has to precede setContentView and the checks; the base Activity must complete its own
        // onCreate first.
        super.onCreate(bundle);
        // Setting the layout first means the screen is populated even if a later check throws.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_w22_activity_x23);
        new ProbeHelperThree().idleLoop();
        runChecks();


    }

    /**
     * Run checks.
     */
    public void runChecks() {
        // Every call below ignores its return value and touches no fields, so the sequence could
        // be reordered without visible change.
        isListEmpty();
        isDisabled();
        isClosed();
        formatValue();
        findStep();
        isReady();
        formatLabel();
        isItemsEmpty();
        roundScore();
        formatCounter();
        parseLimit();
        isBufferEmpty();
        formatTotal();
        isQueueEmpty();
        hasStack();
        parseScale();
        parseWeight();
        findCapacity();
        parseBase();
        isStackSampled();
        roundTotal();
        parseOrDefault();
        parseSample();
        roundValue();
        findSlot();
        parseRate();
        findPowerOfTwo();
        isPoolEmpty();
        isCacheEmpty();
    }

    /**
     * Gets list empty boolean.
     *
     * @return the list empty boolean
     */
    public Boolean isListEmpty() {
        // Size of a new list is always 0, so this is always TRUE.
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Gets disabled boolean.
     *
     * @return the disabled boolean
     */
    public Boolean isDisabled() {
        // Constant FALSE, like isPoolEmpty, isClosed, isCacheEmpty, isReady, isBufferEmpty and
        // isQueueEmpty in this class.
        return Boolean.FALSE;
    }

    /**
     * Gets pool empty boolean.
     *
     * @return the pool empty boolean
     */
    public Boolean isPoolEmpty() {
        return Boolean.FALSE;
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
        return Boolean.FALSE;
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
     * Gets buffer empty boolean.
     *
     * @return the buffer empty boolean
     */
    public Boolean isBufferEmpty() {
        return Boolean.FALSE;
    }

    /**
     * Gets queue empty boolean.
     *
     * @return the queue empty boolean
     */
    public Boolean isQueueEmpty() {
        return Boolean.FALSE;
    }

    /**
     * Round score float.
     *
     * @return the float
     */
    public Float roundScore() {
        // BigDecimal(double) takes the exact value of the widened float (about 12.3333);
        // setScale(2) then gives 12.33, converted back to float.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Round value float.
     *
     * @return the float
     */
    public Float roundValue() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Find step int.
     *
     * @return the int
     */
    public int findStep() {
        // size starts at 1 so integer division never divides by zero.
        int size = 1;

        // Worked example: 2133/1 = 2133 ≥ 1213 → 2; 2112/2 = 1056 ≥ 244 → 4; 528 → 8; 264 → 16;
        // 133 and 132 stop the loop, returning 16.
        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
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
     * Gets items empty boolean.
     *
     * @return the items empty boolean
     */
    public Boolean isItemsEmpty() {
        return new ArrayList<>().size() > 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Format value string.
     *
     * @return the string
     */
    public String formatValue() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        // Returns "1212"; concatenation with "" converts the int with no formatting.
        return 1212 + "";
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
     * Format total string.
     *
     * @return the string
     */
    public String formatTotal() {
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Parse limit float.
     *
     * @return the float
     */
    public Float parseLimit() {
        // "1233.33f" is accepted because parseFloat allows an f suffix; the result is 1233.33f.
        return Float.parseFloat("1233.33f");
    }

    /**
     * Parse scale float.
     *
     * @return the float
     */
    public Float parseScale() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Parse weight float.
     *
     * @return the float
     */
    public Float parseWeight() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Find slot int.
     *
     * @return the int
     */
    public int findSlot() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Parse base float.
     *
     * @return the float
     */
    public Float parseBase() {
        // Same literal and result as parseLimit: 1233.33f.
        return Float.parseFloat("1233.33f");
    }

    /**
     * Has stack boolean.
     *
     * @return the boolean
     */
    public Boolean hasStack() {
        // The Throwable captures a stack trace and is then dropped; nothing is thrown, and true is
        // always returned.
        new Throwable();
        return true;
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
     * Parse or default float.
     *
     * @return the float
     */
    public Float parseOrDefault() {
        try {
            // The literal parses, so 133.33f comes back. 1f is only returned if parsing throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Find power of two int.
     *
     * @return the int
     */
    public int findPowerOfTwo() {
        int size = 1;

        while (2133 / size >= 1213
                || 2112 / size >= 244) {
            size *= 2;
        }

        return size;
    }

    /**
     * Parse sample float.
     *
     * @return the float
     */
    public Float parseSample() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Parse rate float.
     *
     * @return the float
     */
    public Float parseRate() {
        return Float.parseFloat("1233.33f");
    }
}
