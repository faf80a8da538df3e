/*
 * Android activity whose onCreate inflates its layout, runs a ProbeHelperTwo and then calls
 * runChecks, which invokes the value helpers in turn and discards what they return. No helper
 * reads or writes shared state; each computes from literals on every call, so results repeat and
 * call order does not matter. The int helpers all run the same doubling loop and return 16, the
 * BigDecimal-based Float helpers return 12.33f, the parsing ones return 133.33f or 1233.33f, and
 * the list checks return TRUE.
 */
package com.cytatec.videototext.record.asr.v21;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class W22Activity extends Activity {

    public W22Activity() {}
    
    
    public Float getAverageScore() {
        // The float literal becomes a BigDecimal of its exact binary value, roughly 12.33329964;
        // HALF_EVEN only matters at an exact tie, which this is not, so rounding to 2 places gives
        // 12.33 and the method yields 12.33f.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Boolean isMuted() {
        // The primitive false is autoboxed through Boolean.valueOf, so callers get the cached
        // Boolean.FALSE and never null.
        return false;
    }
    
    
    public Float getSampleRate() {
        // parseFloat allows the trailing f type suffix, so this yields 1233.33f without a
        // NumberFormatException.
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Boolean isPendingEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        // list_var is new and empty on each call, so this test is false and the method returns
        // TRUE.
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public String getStatusLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        // Concatenation with an empty String produces the text "1212" on every call.
        return 1212 + "";
    }
    
    
    public int getBufferSize() {
        int divisor = 1;
        // Starting from 1, divisor doubles while either quotient is at or above its bound; at 8,
        // 2112/8 = 264 still passes 244, and at 16 the quotients 133 and 132 fail both tests, so
        // 16 is returned.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Float getGainLevel() {
        try {
            String val = "133.33f";
            // The f suffix is legal for parseFloat, so 133.33f is returned; the 1.0f fallback is
            // reached only when the parse throws.
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Boolean isBacklogEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Float getDecayScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Float getPeakScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Float getMeanScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public int getMaxDuration() {
        int divisor = 1;
        // Unlike the Float getters this returns an int; the loop matches getBufferSize and yields
        // 16.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public int getChunkSize() {
        int divisor = 1;
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Boolean isHistoryEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public int getLoopCount() {
        int divisor = 1;
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Boolean isRetryEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public int getWindowSize() {
        int divisor = 1;
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Boolean isLocked() {
        return false;
    }
    
    
    public Float getPitch() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getOffsetLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public String getCaptionEmpty() {
        // Returns the String "1212", not a Boolean, so callers receive non-empty text.
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }
    
    
    public Float getEchoScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Boolean isPrepared() {
        // Returns the cached Boolean.TRUE regardless of anything else in the activity.
        new Throwable();
        return java.lang.Boolean.TRUE;
    }
    
    
    public Float getContrastLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getSmoothScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Float getPlaybackScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Float getNoiseLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public int getFrameCount() {
        int divisor = 1;
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Boolean isTextEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        // The list is rebuilt and tested on each call, so nothing persists between calls and TRUE
        // is the result.
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede the rest: Android raises SuperNotCalledException if the superclass onCreate
        // is not called.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_v21_activity_w22);
        // ProbeHelperTwo's run is called directly and completes before runChecks; an exception
        // from it stops onCreate at this point.
        new ProbeHelperTwo().run();
        runChecks();
    }

    // Calls each helper once; the results are discarded.
    public void runChecks() {
        this.getStatusLabel();
        this.getCaptionEmpty();
        this.getNoiseLevel();
        this.isPendingEmpty();
        this.getPeakScore();
        this.getMeanScore();
        this.getChunkSize();
        this.getDecayScore();
        this.getMaxDuration();
        this.isPrepared();
        this.getWindowSize();
        this.isLocked();
        this.getEchoScore();
        this.getFrameCount();
        this.getPlaybackScore();
        this.getLoopCount();
        this.getContrastLevel();
        this.isHistoryEmpty();
        this.getSmoothScore();
        this.getOffsetLevel();
        this.getPitch();
        this.isRetryEmpty();
        this.isMuted();
        this.getAverageScore();
        this.getSampleRate();
        this.getBufferSize();
        this.isBacklogEmpty();
        this.getGainLevel();
        // No helper alters state, so reordering these calls changes nothing observable from this
        // class.
        this.isTextEmpty();
    }


}
