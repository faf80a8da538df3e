/*
 * Activity that in onCreate sets its layout, creates a SampleValuesTertiary, calls its idleLoop,
 * then runs runAllChecks. runAllChecks calls 29 of this class's own value methods in a fixed order
 * and ignores their results. Here isOpen, isEnabled and isReady return false with no Throwable
 * built, while the same names in Y24Activity build a Throwable and return true. No fields exist,
 * so the methods depend on nothing but literals.
 */
package com.cytatec.videototext.record.asr.u20;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {

    public Z25Activity() {}

    public Boolean isDisabled() {
        return false;
    }

    public Boolean isActive() {
        // The Throwable records a stack trace when constructed but is not thrown, so true is
        // returned.
        new Throwable();
        return true;
    }

    public Boolean isListEmpty() {
        // Checks a list that was just created and so is always empty; the result is true.
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean isHidden() {
        return false;
    }

    public Float roundedFloat() {
        // Widening 12.3333f to double gives a value slightly below 12.3333, which rounds half-even
        // to 12.33 at scale 2.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isQueueEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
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

    public Boolean isVisible() {
        new Throwable();
        return true;
    }

    public String formatDefaultText() {
        // Returns "1212" from concatenating the int with an empty string; the formatter plays no
        // part.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isLocked() {
        return false;
    }

    public String formatLabelText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findPowerOfTwo() {
        int powerOfTwo = 1;
        // Trace: p = 1, 2, 4 and 8 each keep one bound satisfied (2112/8 = 264 >= 244); at 16 the
        // quotients are 133 and 132, so 16 is returned.
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Float parseLargeFloat() {
        // The f suffix is valid Float.parseFloat input, so the value is 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Float readLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isPending() {
        return false;
    }

    /**
     * Every return value is discarded; since the methods share no state, changing the order leaves
     * each result the same.
     */
    public void runAllChecks() {
        roundedFloat();
        isBufferEmpty();
        isVisible();
        isLocked();
        formatLabelText();
        findPowerOfTwo();
        parseLargeFloat();
        readLargeFloat();
        isPending();
        roundedResult();
        formatCountText();
        computePowerOfTwo();
        formatTotalText();
        isMuted();
        tryParseFloat();
        formatSummaryText();
        isOpen();
        parseFloatSafely();
        isEnabled();
        isReady();
        readFloatOrDefault();
        isPoolEmpty();
        isDisabled();
        isActive();
        isListEmpty();
        isHidden();
        isQueueEmpty();
        roundedValue();
        formatDefaultText();
    }

    public Float roundedResult() {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public String formatCountText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    /**
     * Identical loop to findPowerOfTwo, returning 16.
     */
    public int computePowerOfTwo() {
        int powerOfTwo = 1;
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public String formatTotalText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isMuted() {
        return false;
    }

    public Float tryParseFloat() {
        // 133.33 is returned because the literal parses; 1f only if parseFloat throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public String formatSummaryText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isOpen() {
        // Returns false directly, unlike the Throwable-then-true form this name takes in
        // Y24Activity.
        return false;
    }

    public Float parseFloatSafely() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isEnabled() {
        return false;
    }

    public Boolean isReady() {
        return false;
    }

    public Float readFloatOrDefault() {
        // Parses to 133.33 through the same try path as tryParseFloat.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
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
        // The superclass onCreate runs first, as Android requires, before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_u20_activity_z25);

        // The SampleValuesTertiary object is local and used only for its idleLoop call.
        SampleValuesTertiary sampleValuesTertiary=new SampleValuesTertiary();
        sampleValuesTertiary.idleLoop();

        // Called after the layout is in place; its computed values are not kept.
        runAllChecks();
    }


}
