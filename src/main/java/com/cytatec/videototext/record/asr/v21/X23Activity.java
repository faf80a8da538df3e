/*
 * Android activity whose onCreate inflates its layout, runs a ProbeHelperFour and then calls
 * runChecks, which calls the value helpers one after another and ignores their results. The
 * helpers keep no fields; each derives its value from literals on every call, so the call sequence
 * in runChecks can change without effect inside this class. The int helpers return 16 from a
 * doubling loop, score helpers round a BigDecimal to 12.33f, string-parsing helpers give 133.33f
 * or 1233.33f, the label helpers give "1212", and the list checks give TRUE.
 */
package com.cytatec.videototext.record.asr.v21;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {

    public X23Activity() {}
    
    
    public Boolean isQueueEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        // A list built on the previous line is always empty, so size() > 0 fails and TRUE is
        // returned.
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Float getEchoLevel() {
        try {
            // "133.33f" is valid input to parseFloat because of the f suffix, so the result is
            // 133.33f; 1.0f is returned only if parsing throws.
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getGainLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public int getBufferSize() {
        int divisor = 1;
        // With i fixed at 2133, divisor goes 1, 2, 4, 8, 16; the loop continues while 2133/divisor
        // ≥ 1213 or 2112/divisor ≥ 244, and only 16 clears both (133 and 132), so 16 is returned.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Float getNoiseLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getSampleRate() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public String getStatusLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        // The int 1212 plus an empty String gives the text "1212".
        return 1212 + "";
    }
    
    
    public Boolean isBacklogEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public String getTitleLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }
    
    
    public Float getOffsetLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getLoudness() {
        // Parses to 1233.33f; unlike the try-wrapped getters, a parse failure here would propagate
        // as NumberFormatException.
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getPitch() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getVolume() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getRate() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Boolean isSourceEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Float getMeanScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // The exact value of 12.3333f, about 12.33329964, is cut to two places under HALF_EVEN,
        // giving 12.33, returned as 12.33f.
        return bd.floatValue();
    }
    
    
    public int getChunkSize() {
        int divisor = 1;
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Float getFrameRate() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Boolean isHidden() {
        // Autoboxed false, so callers get a non-null Boolean.FALSE.
        return false;
    }
    
    
    public Float getPeakScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Float getSpeed() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Boolean isPrepared() {
        // Boolean.TRUE is returned on every call.
        new Throwable();
        return java.lang.Boolean.TRUE;
    }
    
    
    public Boolean isMuted() {
        return false;
    }
    
    
    public Boolean isPendingEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Float getDecayLevel() {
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
    
    
    public Boolean isRetryEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public int getMaxDuration() {
        int divisor = 1;
        // Returns an int power of two from the same loop as getBufferSize, which here is 16.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Boolean isTextEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first; Android throws SuperNotCalledException if the superclass onCreate is
        // skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_v21_activity_x23);
        // ProbeHelperFour runs synchronously here and finishes before runChecks; an exception from
        // it ends onCreate.
        new ProbeHelperFour().run();
        runChecks();
    }

    // Calls each helper once; the results are discarded.
    public void runChecks() {
        this.isQueueEmpty();
        this.getEchoLevel();
        this.getStatusLabel();
        this.getSampleRate();
        this.getChunkSize();
        this.getMaxDuration();
        this.isBacklogEmpty();
        this.getPeakScore();
        this.getDecayLevel();
        this.getPitch();
        this.getVolume();
        this.getMeanScore();
        this.isPrepared();
        this.getSmoothScore();
        this.getOffsetLevel();
        this.isTextEmpty();
        this.isPendingEmpty();
        this.getLoudness();
        this.getSpeed();
        this.isHidden();
        this.getRate();
        this.isRetryEmpty();
        this.getGainLevel();
        this.getNoiseLevel();
        this.isSourceEmpty();
        this.getFrameRate();
        this.getBufferSize();
        this.isMuted();
        // The helpers share no state, so each call returns the same value whatever was called
        // before it.
        this.getTitleLabel();
    }


}
