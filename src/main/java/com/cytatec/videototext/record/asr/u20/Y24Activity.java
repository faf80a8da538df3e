/*
 * Activity whose onCreate sets its layout, creates a SampleValuesPrimary, calls its idleLoop, then
 * runs runAllChecks. runAllChecks calls 29 of this class's own methods in a fixed order, including
 * isOnline and pullLargeFloat, and discards every return value. The class has no fields, and each
 * method computes its value from literals, so the sequence produces the same values on every
 * launch.
 */
package com.cytatec.videototext.record.asr.u20;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {

    public Y24Activity() {}

    public Boolean isReady() {
        // Builds and discards a Throwable, which records a stack trace, then returns true.
        new Throwable();
        return true;
    }

    public String formatDefaultText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isListEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public String formatLabelText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isOnline() {
        // Same pattern as isReady: the Throwable is not thrown, so the result is true.
        new Throwable();
        return true;
    }

    public Float tryParseFloat() {
        // The literal parses as 133.33 because Float.parseFloat accepts a trailing f suffix, so
        // the 1f branch is reached only if parsing throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float parseFloatSafely() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isVisible() {
        new Throwable();
        return true;
    }

    public Boolean isDisabled() {
        return false;
    }

    public Boolean isHidden() {
        return false;
    }

    public int findPowerOfTwo() {
        int powerOfTwo = 1;
        // Stops once 2133/p < 1213 and 2112/p < 244. At p = 8, 264 >= 244 keeps it going; at p =
        // 16 both checks fail, so it returns 16.
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Float parseLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedFloat() {
        // 12.3333f becomes a double slightly below 12.3333 inside BigDecimal, and half-even
        // rounding at two places gives 12.33f.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isRunning() {
        new Throwable();
        return true;
    }

    public Boolean isQueueEmpty() {
        // The list is created empty inside the check, so size() > 0 is false and the method
        // returns true.
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean isOpen() {
        new Throwable();
        return true;
    }

    /**
     * Results of all calls are ignored, and the methods share no state, so the listed order does
     * not affect any value.
     */
    public void runAllChecks() {
        isOnline();
        parseFloatSafely();
        isDisabled();
        findPowerOfTwo();
        parseLargeFloat();
        roundedFloat();
        isRunning();
        isQueueEmpty();
        isOpen();
        readLargeFloat();
        isBufferEmpty();
        roundedValue();
        readFloatOrDefault();
        loadLargeFloat();
        fetchLargeFloat();
        roundedResult();
        getLargeFloat();
        parseFloatWithFallback();
        pullLargeFloat();
        isEnabled();
        isCacheEmpty();
        isPoolEmpty();
        isReady();
        formatDefaultText();
        isListEmpty();
        formatLabelText();
        tryParseFloat();
        isVisible();
        isHidden();
    }

    public Float readLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isBufferEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Float roundedValue() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float readFloatOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Float loadLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float fetchLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedResult() {
        // Same computation as roundedFloat, giving 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float parseFloatWithFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Parses "1233.33f", where the trailing f is an accepted suffix, returning 1233.33.
     */
    public Float pullLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isEnabled() {
        new Throwable();
        return true;
    }

    public Boolean isCacheEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
       }
    }

    public Boolean isPoolEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before the activity sets its content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_u20_activity_y24);

        // The SampleValuesPrimary instance is local, is used only for the idleLoop call and is not
        // kept afterwards.
        SampleValuesPrimary sampleValuesPrimary=new SampleValuesPrimary();
        sampleValuesPrimary.idleLoop();

        // Runs after the layout is set; nothing it returns is stored or displayed.
        runAllChecks();
    }


}
