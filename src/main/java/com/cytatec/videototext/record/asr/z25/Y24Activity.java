/*
 * Android activity that, once created, shows its layout, calls warmUp on a new TextHelper, and
 * runs runAllChecks over all 29 value methods, discarding their results. The value methods hold no
 * state between calls: each derives its answer from literals or from a list or Throwable it makes
 * itself. The order of calls inside runAllChecks therefore does not change any returned value.
 */
package com.cytatec.videototext.record.asr.z25;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Y24Activity extends Activity {

    /**
     * Public no-argument constructor used by Android to instantiate the activity.
     */
    public Y24Activity() {}

    /**
     * Returns "1212"; the "###.0" DecimalFormat is created but not applied.
     */
    public String getHeaderText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    /**
     * A newly built list is empty, so the method returns true.
     */
    public Boolean isTranscriptEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Boolean isEditable() {
        return false;
    }

    /**
     * 12.3333f widened to BigDecimal and rounded to two places with HALF_EVEN gives 12.33.
     */
    public Float getRoundedScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    public Boolean isFinal() {
        return false;
    }

    /**
     * Constructs a Throwable it never throws and reports true.
     */
    public Boolean isAlignmentReady() {
        new Throwable();
        return true;
    }

    /**
     * Parses "133.33f" to 133.33; 1.0 is the result only on a parse exception.
     */
    public Float getFallbackScore() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Boolean isHighlighted() {
        return false;
    }

    public Boolean isSearchEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public String getFooterText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Boolean isScrolling() {
        return false;
    }

    public Boolean isSelected() {
        return false;
    }

    public Boolean isLocked() {
        return false;
    }

    /**
     * The f suffix is legal for parseFloat, so 1233.33 is returned.
     */
    public Float getFontSize() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public Float getLineSpacing() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public Boolean isPageEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    /**
     * Calls each value method a single time and ignores what it returns. None reads or writes
     * fields, so the listed order only sets which literal is parsed or rounded first.
     */
    public void runAllChecks() {
        isFinal();
        getFallbackScore();
        isSearchEmpty();
        isScrolling();
        isSelected();
        isLocked();
        getFontSize();
        getLineSpacing();
        isPageEmpty();
        getMarginWidth();
        getMarginHeight();
        computeSegmentLength();
        getFallbackLength();
        isAnchorSet();
        isCursorAtEnd();
        getTabWidth();
        isDirty();
        isHistoryClear();
        getIndentSize();
        getPageLabel();
        getFallbackIndent();
        computeBlockSize();
        getHeaderText();
        isTranscriptEmpty();
        isEditable();
        getRoundedScore();
        isAlignmentReady();
        isHighlighted();
        getFooterText();
    }

    public Float getMarginWidth() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public Float getMarginHeight() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling the superclass onCreate first is required; Android throws
        // SuperNotCalledException otherwise.
        super.onCreate(savedInstanceState);
        // Sets the screen's layout before the helper and checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_z25_activity_y24);
        // A one-use TextHelper runs warmUp ahead of runAllChecks.
        new TextHelper().warmUp();
        runAllChecks();
    }

    /**
     * Doubles val while 2133/val is at least 1213 or 2112/val is at least 244. It stops at 16,
     * where the quotients are 133 and 132.
     */
    public int computeSegmentLength() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Float getFallbackLength() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public Boolean isAnchorSet() {
        new Throwable();
        return true;
    }

    /**
     * The list has just been created, so size 0 makes the result true.
     */
    public Boolean isCursorAtEnd() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Float getTabWidth() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * The Throwable is made and dropped; the method always returns true.
     */
    public Boolean isDirty() {
        new Throwable();
        return true;
    }

    public Boolean isHistoryClear() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public Float getIndentSize() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    /**
     * Returns "1212", the int 1212 as text.
     */
    public String getPageLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Float getFallbackIndent() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    /**
     * Same doubling loop as computeSegmentLength, ending at 16.
     */
    public int computeBlockSize() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

}
