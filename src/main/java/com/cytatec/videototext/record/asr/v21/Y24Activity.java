/*
 * Android activity whose onCreate inflates its layout, runs a ProbeHelperSix and then calls
 * runChecks, which goes through the value helpers and discards their results. No helper reads or
 * writes shared state; each rebuilds its value from constants on every call, so results repeat and
 * call order carries no meaning. The int helpers share one doubling loop that returns 16, the
 * score helpers round a BigDecimal to 12.33f, the parsing helpers return 133.33f or 1233.33f, and
 * the label helpers return "1212".
 */
package com.cytatec.videototext.record.asr.v21;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {

    public Y24Activity() {}
    
    
    public Float getAverageScore() {
        // 12.3333f widens to about 12.33329964; keeping two decimals under HALF_EVEN drops the
        // 0.0033 remainder, so 12.33f is returned.
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public Boolean isHistoryEmpty() {
        // The fresh list has size 0, so the else branch runs and the result is TRUE.
        ArrayList<Integer> list_var = new ArrayList<Integer>();
        if (list_var.size() > 0) {
            return java.lang.Boolean.FALSE;
        } else {
            return java.lang.Boolean.TRUE;
        }
    }
    
    
    public Float getSampleRate() {
        // The trailing f is an accepted type suffix for parseFloat, so the result is 1233.33f
        // rather than an exception.
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getGainLevel() {
        try {
            String val = "133.33f";
            // Parses to 133.33f; the catch returning 1.0f applies only if parseFloat throws.
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Boolean isPrepared() {
        // Returns the cached Boolean.TRUE on every call.
        new Throwable();
        return java.lang.Boolean.TRUE;
    }
    
    
    public Float getFrameRate() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Boolean isMuted() {
        return false;
    }
    
    
    public int getBufferSize() {
        int divisor = 1;
        // divisor doubles from 1 while 2133/divisor ≥ 1213 or 2112/divisor ≥ 244; at 8 the second
        // quotient is 264, at 16 they are 133 and 132, so 16 is returned.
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
    
    
    public Float getDecayScore() {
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
    
    
    public Float getVolume() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public int getChunkSize() {
        int divisor = 1;
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public int getMaxDuration() {
        int divisor = 1;
        // Same loop and bounds as getBufferSize, so the int result is also 16.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public int getWindowSize() {
        int divisor = 1;
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Float getSmoothScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public int getFrameCount() {
        int divisor = 1;
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Float getPitch() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getEchoLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getPlaybackScore() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.floatValue();
    }
    
    
    public String getStatusLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        // Concatenating 1212 with an empty String yields the text "1212".
        return 1212 + "";
    }
    
    
    public String getTitleLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }
    
    
    public int getLoopCount() {
        int divisor = 1;
        // Another copy of the doubling loop; its result depends only on the two literal bounds,
        // giving 16.
        for (int i = 2133; i / divisor >= 1213 || 2112 / divisor >= 244; divisor *= 2);
        return divisor;
    }
    
    
    public Float getOffsetLevel() {
        try {
            String val = "133.33f";
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    
    
    public Float getSpeed() {
        // Parses to 1233.33f; with no try block, a parse failure here would surface as
        // NumberFormatException.
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public String getDefaultLabel() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }
    
    
    public Float getRate() {
        String val = "1233.33f";
        return Float.parseFloat(val);
    }
    
    
    public Float getContrastLevel() {
        try {
            String val = "133.33f";
            // The f suffix keeps the parse valid, so 133.33f is returned and the 1.0f fallback is
            // not used.
            return Float.parseFloat(val);
        } catch (Exception e) {
            return 1.0f;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first; Android throws SuperNotCalledException when the superclass onCreate is
        // not called.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_v21_activity_y24);
        // ProbeHelperSix's run is invoked directly and returns before runChecks starts; if it
        // throws, onCreate stops before the checks.
        new ProbeHelperSix().run();
        runChecks();
    }

    // Calls each helper once; the results are discarded.
    public void runChecks() {
        this.isPrepared();
        this.isMuted();
        this.getPeakScore();
        this.getDecayScore();
        this.isRetryEmpty();
        this.getVolume();
        this.getChunkSize();
        this.getMaxDuration();
        this.getWindowSize();
        this.getSmoothScore();
        this.getFrameCount();
        this.getPitch();
        this.getEchoLevel();
        this.getPlaybackScore();
        this.getStatusLabel();
        this.getTitleLabel();
        this.getLoopCount();
        this.getOffsetLevel();
        this.getSpeed();
        this.getDefaultLabel();
        this.getRate();
        this.getContrastLevel();
        this.getAverageScore();
        this.isHistoryEmpty();
        this.getSampleRate();
        this.getGainLevel();
        this.getFrameRate();
        this.getBufferSize();
        // Since no helper changes state, the order of these calls can change without any effect
        // visible in this class.
        this.getMeanScore();
    }


}
