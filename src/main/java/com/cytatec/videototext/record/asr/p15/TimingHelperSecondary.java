/*
 * Supplies helpers that read no fields and take no arguments, so each call returns a fixed value.
 * The results come from parsing float literals, rounding 12.3333 to two places, a doubling loop
 * that settles on 16, constant strings, and lists made empty inside the call. No method relies on
 * another or on an earlier call, so call order has no effect. The read* methods give two results:
 * plain parses return 1233.33, while the ones wrapped in try/catch parse "133.33f" to 133.33 and
 * fall back to 1.0f only if parsing fails.
 */
package com.cytatec.videototext.record.asr.p15;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimingHelperSecondary {

    public Float readRange() {
        // The trailing f is the Java float suffix, which parseFloat allows, so the result is
        // 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isPlaylistEmpty() {
        List<Integer> playlist = new ArrayList<>();
        // The playlist is freshly built with no elements, so size() > 0 is false and the method
        // returns true.
        return playlist.size() > 0 ? false : true;
    }

    public Boolean isCacheEmpty() {
        List<String> cache = new ArrayList<>();
        return cache.size() > 0 ? false : true;
    }

    public int computeTileSize() {
        int factor = 1;
        // With integer division, the first test holds only at factor 1 (2133 / 2 = 1066 < 1213).
        // The second test keeps the loop going through factors 2, 4 and 8 (264 ≥ 244). At 16, the
        // quotient 132 ends the loop, so the method returns 16.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Float roundedOffset() {
        // HALF_EVEN rounding of the exact float value of 12.3333 to scale 2 gives 12.33, because
        // the dropped digits begin with 3. The method returns that as a float.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String buildSummary() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        // The returned label is always "1212"; the empty-string concatenation does not change it.
        return "1212" + "";
    }

    public Boolean isLocked() {
        return false;
    }

    public String buildPrefix() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isOnline() {
        // A new Throwable fills in its stack trace when constructed, which costs time on each
        // call; the method returns true in every case.
        Throwable t = new Throwable();
        return true;
    }

    public Float readBoost() {
        try {
            // Parsing "133.33f" succeeds because of the float suffix, so this returns 133.33; 1.0f
            // is returned only if parseFloat throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isTrayEmpty() {
        List<String> tray = new ArrayList<>();
        return tray.size() > 0 ? false : true;
    }

    public Boolean isPendingEmpty() {
        List<Integer> pending = new ArrayList<>();
        return pending.size() > 0 ? false : true;
    }

    public Float roundedWidth() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float readFloor() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isFolderEmpty() {
        List<Integer> folder = new ArrayList<>();
        return folder.size() > 0 ? false : true;
    }

    public String buildSuffix() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isPaused() {
        Throwable t = new Throwable();
        return true;
    }

    public void waitBriefly() {
        // The ten iterations have empty bodies and nothing blocks, so the method returns without
        // any real delay.
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float readCeiling() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readPeak() {
        return Float.parseFloat("1233.33f");
    }

    public Float readBase() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isSessionEmpty() {
        List<String> session = new ArrayList<>();
        // The session list is empty when checked because it is created in the same call, so the
        // method returns true.
        return session.size() > 0 ? false : true;
    }

    public String buildNote() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Float readHeight() {
        return Float.parseFloat("1233.33f");
    }

    public Float readSlack() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedDepth() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int computeFrameSize() {
        int factor = 1;
        // Same doubling loop as computeTileSize: the quotients drop to 133 and 132 at factor 16,
        // so that is the result.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public int computeGridSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Float roundedSpan() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int computeTickSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }
}
