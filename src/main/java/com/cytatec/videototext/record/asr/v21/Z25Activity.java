/*
 * Android activity whose onCreate inflates its layout, runs a ProbeHelperFive and then calls
 * runChecks, which invokes the value helpers in turn and drops their results. Every helper
 * rebuilds its value from literals and touches no field, so results repeat and the order of calls
 * carries no dependency. Status helpers such as isReady, isConnected and isPrepared return TRUE,
 * the flag helpers return false, the list checks return TRUE, the int helpers return 16, and Float
 * helpers give 12.33f, 133.33f or 1233.33f.
 */
package com.cytatec.videototext.record.asr.v21;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {

    public Z25Activity() {}
    
    
    public Float getSampleRate() {
        // parseFloat accepts the trailing f suffix, so this returns 1233.33f.
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getAverageScore() {
        // The exact binary value of 12.3333f, about 12.33329964, rounds under HALF_EVEN at scale 2
        // to 12.33, returned as 12.33f.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Float getGainLevel() {
        try {
            String val = "133.33f";
            // Parses to 133.33f; the 1.0f fallback is reached only if parseFloat throws.
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public String getStatusLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        // The int 1212 joined with an empty String gives the text "1212".
        return 1212 + "";
    }
    
    
    public Boolean isPrepared() {
        new Throwable();
        return java.lang.Boolean.TRUE;
    }
    
    
    public Boolean isMuted() {
        return false;
    }
    
    
    public Boolean isConnected() {
        // Returns Boolean.TRUE on every call.
        new Throwable();
        return java.lang.Boolean.TRUE;
    }
    
    
    public Float getFrameRate() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Boolean isQueueEmpty() {
        // The list was just created, so it is empty and TRUE is returned.
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Float getNoiseLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public int getBufferSize() {
        int divisor = 1;
        // divisor doubles from 1 while 2133/divisor ≥ 1213 or 2112/divisor ≥ 244; 16 is the first
        // value clearing both (133 and 132), so 16 is returned.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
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
    
    
    public Boolean isLocked() {
        return false;
    }
    
    
    public Float getVolume() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Boolean isHidden() {
        // false is autoboxed through Boolean.valueOf, so callers get the cached Boolean.FALSE and
        // never null.
        return false;
    }
    
    
    public Boolean isBacklogEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Float getEchoLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getDecayScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Boolean isReady() {
        // Boolean.TRUE comes back on every call.
        new Throwable();
        return java.lang.Boolean.TRUE;
    }
    
    
    public Float getPitch() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Boolean isSilent() {
        return false;
    }
    
    
    public Float getSpeed() {
        String val = "1233.33f";
        // With no try block, a parse failure here would propagate; as written it yields 1233.33f.
        return Float.parseFloat(val);
    }
    
    
    public Boolean isTextEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Float getRate() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public int getChunkSize() {
        int divisor = 1;
        // Same loop as getBufferSize, so the result is also 16.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Boolean isPendingEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Boolean isDisabled() {
        return false;
    }
    
    
    public String getCaptionLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first; Android throws SuperNotCalledException if an Activity skips the
        // superclass onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_v21_activity_z25);
        // ProbeHelperFive's run is called directly and finishes before runChecks; an exception
        // from it stops onCreate here.
        new ProbeHelperFive().run();
        runChecks();
    }

    // Calls each helper once; the results are discarded.
    public void runChecks() {
        this.isPrepared();
        this.isConnected();
        this.isQueueEmpty();
        this.getBufferSize();
        this.getPeakScore();
        this.getMeanScore();
        this.getVolume();
        this.isHidden();
        this.isLocked();
        this.isBacklogEmpty();
        this.getEchoLevel();
        this.getDecayScore();
        this.isReady();
        this.getPitch();
        this.isSilent();
        this.getSpeed();
        this.isTextEmpty();
        this.getRate();
        this.getChunkSize();
        this.isPendingEmpty();
        this.isDisabled();
        this.getCaptionLabel();
        this.getSampleRate();
        this.getAverageScore();
        this.getGainLevel();
        this.getStatusLabel();
        this.isMuted();
        this.getFrameRate();
        // The helpers share no state, so each call here returns the same value whatever ran before
        // it.
        this.getNoiseLevel();
    }


}
