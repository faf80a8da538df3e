/*
 * An Android activity whose onCreate sets its layout and calls warmUp on a new NumericFillerSix.
 * It then calls runAllChecks, which invokes each of the class's helper methods once and discards
 * what they return. The helpers have no parameters or fields and compute only from literals. The
 * results are 12.33 from rounding 12.3333f, 16 from a doubling search, parsed floats near 1233.33
 * or 133.33, and Booleans that are fixed or test an empty local list. Call order cannot change any
 * value.
 */
package com.cytatec.videototext.record.asr.db29;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.util.ArrayList;

class Z25Activity extends Activity {
    /**
     * No work here; the activity is configured in onCreate.
     */
    public Z25Activity() {
    }

    public Float roundPeakValue() {
        // BigDecimal receives the exact binary expansion of 12.3333f. Rounding half-even to scale
        // 2 gives 12.33, returned as the nearest float.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isCueEmpty() {
        // The list is new and empty when size() is read, so TRUE is returned each time.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float roundTailValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public int findSeekStep() {
        int p;
        // Integer-division doubling: at p=8, 2112/8 is 264, still >= 244, so p doubles to 16.
        // There 133 < 1213 and 132 < 244, and 16 is returned.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isAlertShown() {
        // Constant FALSE; no view or dialog state is read.
        return Boolean.FALSE;
    }

    public Float readDefaultHeight() {
        // parseFloat accepts the f suffix, yielding about 1233.33; there is no catch here.
        return Float.parseFloat("1233.33f");
    }

    public int findTileStep() {
        int p;
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isAnimating() {
        return Boolean.FALSE;
    }

    public int findGridStep() {
        int p;
        // Same search and constants as findSeekStep, so the result is 16.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Boolean isSelectionEmpty() {
        // TRUE, since no element is added to the local list before the check.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float roundEdgeValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float roundMarginValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isDragging() {
        return Boolean.FALSE;
    }

    public Float roundCornerValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isHighlighted() {
        return Boolean.FALSE;
    }

    public Boolean isLayoutEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void runAllChecks() {
        // Return values are discarded. Because the helpers share no state, changing this order
        // changes no result.
        isAlertShown();
        findTileStep();
        findGridStep();
        roundEdgeValue();
        roundMarginValue();
        isDragging();
        roundCornerValue();
        isHighlighted();
        isLayoutEmpty();
        isPreviewOff();
        roundAnchorValue();
        isStackEmpty();
        isFocused();
        isEnabledHint();
        readFallbackWidth();
        findDivisionStep();
        roundScaleValue();
        readDefaultOpacity();
        roundInsetValue();
        isQueueDrained();
        readDefaultPadding();
        isTraceVisible();
        roundPeakValue();
        isCueEmpty();
        roundTailValue();
        findSeekStep();
        readDefaultHeight();
        isAnimating();
        isSelectionEmpty();
    }

    public Boolean isPreviewOff() {
        return Boolean.FALSE;
    }

    public Float roundAnchorValue() {
        // Another two-place half-even rounding of 12.3333f, giving 12.33.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the superclass setup first, as Android requires of any onCreate override.
        super.onCreate(savedInstanceState);
        // Inflates this activity's layout through its generated R id.
        this.setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_db29_activity_z25);
        // warmUp runs on a NumericFillerSix that is created for this call only.
        new NumericFillerSix().warmUp();
        // Local helpers run after the layout is set and warmUp has returned.
        this.runAllChecks();
    }

    public Boolean isStackEmpty() {
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isFocused() {
        return Boolean.FALSE;
    }

    public Boolean isEnabledHint() {
        return Boolean.FALSE;
    }

    public Float readFallbackWidth() {
        // The literal parses to about 133.33. The catch supplying 1.0f is reached only if
        // parseFloat throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int findDivisionStep() {
        int p;
        // Stops at p=16, the first doubling where both integer quotients fall below their bounds.
        for (p = 1; 2133 / p >= 1213 || 2112 / p >= 244; p *= 2) {
        }
        return p;
    }

    public Float roundScaleValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Float readDefaultOpacity() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundInsetValue() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isQueueDrained() {
        // A list created empty has size 0, so this reports TRUE every time.
        ArrayList list = new ArrayList();
        if (list.size() <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Float readDefaultPadding() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isTraceVisible() {
        // The Throwable is created for its stack capture and then dropped; the result is always
        // TRUE.
        new Throwable();
        return Boolean.TRUE;
    }
}
