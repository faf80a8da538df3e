/*
 * Android activity whose onCreate inflates its layout, runs a ProbeHelperOne and then calls
 * runChecks, which invokes the value helpers in turn and drops their results. No helper touches a
 * field: each rebuilds its value from literals on every call, so repeated calls agree and the
 * order inside runChecks carries no dependency. Float helpers parse a numeric string or round a
 * BigDecimal to two places, int helpers double a divisor in a loop, String helpers return "1212",
 * and Boolean helpers return constants or test a freshly built empty list.
 */
package com.cytatec.videototext.record.asr.v21;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class V21Activity extends Activity {

    public V21Activity() {}
    
    
    public Boolean isMuted() {
        return false;
    }
    
    
    public Float getFrameRate() {
        // Float.parseFloat accepts a trailing f or d type suffix, so "1233.33f" parses to 1233.33f
        // instead of throwing NumberFormatException.
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public String getStatusLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        // Adding an empty String turns the int into the text "1212", with no decimal separator or
        // fraction.
        return 1212 + "";
    }
    
    
    public Boolean isPrepared() {
        new Throwable();
        return java.lang.Boolean.TRUE;
    }
    
    
    public Float getAverageScore() {
        // new BigDecimal(float) widens to double and keeps its exact binary value, about
        // 12.33329964, not 12.3333; scale 2 with HALF_EVEN drops the 0.00329964 remainder, leaving
        // 12.33, which floatValue returns as 12.33f.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public String getHeaderLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }
    
    
    public Float getSampleRate() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getMaxDuration() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public String getDefaultLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }
    
    
    public Float getPitch() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getNoiseLevel() {
        try {
            String val = "133.33f";
            // The string parses thanks to the allowed f suffix, giving 133.33f; the catch branch
            // returning 1.0f runs only if parsing throws.
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Boolean isQueueEmpty() {
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        // The list was created empty on the line above, so size() is 0, the else branch is taken
        // and TRUE comes back on every call.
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
    
    
    public Boolean isBacklogEmpty() {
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
    
    
    public Float getPeakScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public int getChunkSize() {
        int divisor = 1;
        // The loop body is empty and i stays 2133; divisor doubles while 2133/divisor ≥ 1213 or
        // 2112/divisor ≥ 244. At 8 the second test still holds (2112/8 = 264), while at 16 the
        // quotients are 133 and 132, so 16 is returned.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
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
    
    
    public Float getGainLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getPlaybackGain() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public int getBufferSize() {
        int divisor = 1;
        // Same bounds as getChunkSize, so this also returns 16; the doubling keeps every result a
        // power of two.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public String getCaptionLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }
    
    
    public Boolean isConnected() {
        new Throwable();
        return java.lang.Boolean.TRUE;
    }
    
    
    public Boolean isDisabled() {
        return false;
    }
    
    
    public Boolean isSilent() {
        return false;
    }
    
    
    public Boolean isHidden() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first; Android throws SuperNotCalledException when an Activity subclass skips
        // the superclass onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_v21_activity_v21);
        // run is called directly on the thread executing onCreate and finishes before runChecks
        // starts; an exception from it ends onCreate before the checks.
        new ProbeHelperOne().run();
        runChecks();
    }

    // Calls each helper once; the results are discarded.
    public void runChecks() {
        this.getStatusLabel();
        this.getHeaderLabel();
        this.getFooterLabel();
        this.isPrepared();
        this.getFrameRate();
        this.getPeakScore();
        this.getChunkSize();
        this.getMaxDuration();
        this.isLocked();
        this.getDefaultLabel();
        this.getNoiseLevel();
        this.getVolume();
        this.getEchoLevel();
        this.isQueueEmpty();
        this.getPlaybackGain();
        this.getMeanScore();
        this.getDecayLevel();
        this.isDisabled();
        this.isBacklogEmpty();
        this.getCaptionLabel();
        this.isSilent();
        this.isConnected();
        this.isMuted();
        this.isHidden();
        this.getSampleRate();
        this.getBufferSize();
        this.getPitch();
        this.getGainLevel();
        this.getAverageScore();
    }

    public String getFooterLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        // Like the other label helpers, the int 1212 concatenated with an empty String, so the
        // text is "1212".
        return 1212 + "";
    }


}
