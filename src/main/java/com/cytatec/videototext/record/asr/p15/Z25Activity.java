/*
 * An Android screen whose onCreate sets its layout, calls prepare() on a new SilenceHelperFour and
 * then runs runAllChecks. runAllChecks invokes every other method of the class once and ignores
 * the returned values. None of those methods reads a field or takes an argument, so each returns a
 * fixed result. The rounders give 12.33, the size loops 16, the string builders "1212", the
 * readers 1233.33 or 133.33 depending on whether they use try/catch, and the emptiness checks
 * true. In this screen, isHidden builds a Throwable and returns true, while the isHidden methods
 * in the other files return false.
 */
package com.cytatec.videototext.record.asr.p15;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Z25Activity extends Activity {

    public Z25Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires this super call; leaving it out makes the framework throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_p15_activity_z25);
        // The helper is created only for prepare() and is not kept by the activity afterwards.
        new SilenceHelperFour().prepare();
        // Runs on the main thread within onCreate, so the total time of these calls delays the
        // screen.
        runAllChecks();
    }

    public Boolean isOnline() {
        // The Throwable created here captures the stack trace on each call; the result is true
        // either way.
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isQueueEmpty() {
        List<Integer> queue = new ArrayList<>();
        // The list is new, so its size is 0 and the method returns true.
        return queue.size() > 0 ? false : true;
    }

    public String buildSuffix() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public int computeGridSize() {
        int factor = 1;
        // Doubling stops at the first factor where both integer quotients fall below their limits.
        // At factor 8, 2112/8 = 264 is still ≥ 244; at factor 16, 132 and 133 end the loop, so the
        // method returns 16.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Float roundedDepth() {
        // new BigDecimal(12.3333f) holds the float's exact binary value; rounding HALF_EVEN to
        // scale 2 gives 12.33, which floatValue returns.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean isPendingEmpty() {
        List<Integer> pending = new ArrayList<>();
        return pending.size() > 0 ? false : true;
    }

    public Boolean isFolderEmpty() {
        List<String> folder = new ArrayList<>();
        return folder.size() > 0 ? false : true;
    }

    public Float roundedTarget() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String buildTitle() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        // Returns "1212" regardless of the DecimalFormat pattern or locale.
        return "1212" + "";
    }

    public Float readThreshold() {
        // readThreshold here is a plain parse of "1233.33f" with no try/catch, so it returns
        // 1233.33 and a parse failure would propagate.
        return Float.parseFloat("1233.33f");
    }

    public Boolean isConnected() {
        Throwable t = new Throwable();
        return true;
    }

    public Float readCeiling() {
        try {
            // The f suffix parses cleanly, so this returns 133.33; the 1.0f fallback applies only
            // if parseFloat throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readSlack() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isBufferEmpty() {
        List<Integer> buffer = new ArrayList<>();
        return buffer.size() > 0 ? false : true;
    }

    public Float roundedBias() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void runAllChecks() {
        // None of the returned values is stored, so the order of these calls changes no result;
        // each method simply runs once.
        isOnline();
        isQueueEmpty();
        buildSuffix();
        computeGridSize();
        roundedDepth();
        isPendingEmpty();
        isFolderEmpty();
        roundedTarget();
        buildTitle();
        readThreshold();
        isConnected();
        readCeiling();
        readSlack();
        isBufferEmpty();
        roundedBias();
        readTimeout();
        isRunning();
        roundedWidth();
        isActive();
        readHeight();
        isStackEmpty();
        isHidden();
        isReady();
        roundedOffset();
        readRange();
        roundedSpan();
        computeBlockSize();
        buildCaption();
        roundedMargin();
    }

    public Float readTimeout() {
        try {
            // In this screen, readTimeout uses the try/catch form and parses "133.33f", so it
            // returns 133.33 rather than 1233.33.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isRunning() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundedWidth() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean isActive() {
        Throwable t = new Throwable();
        return true;
    }

    public Float readHeight() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isStackEmpty() {
        List<String> stack = new ArrayList<>();
        return stack.size() > 0 ? false : true;
    }

    public Boolean isHidden() {
        // This isHidden returns true and also builds a Throwable, which records a stack trace on
        // each call.
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isReady() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundedOffset() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float readRange() {
        // parseFloat accepts the f suffix, so the result is 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Float roundedSpan() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int computeBlockSize() {
        int factor = 1;
        // Same loop as computeGridSize, so it returns 16 through the same steps: 1, 2, 4 and 8
        // continue, and 16 stops.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public String buildCaption() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        // Returns the fixed text "1212"; the empty-string concatenation does not change it.
        return "1212" + "";
    }

    public Float roundedMargin() {
        // HALF_EVEN rounding at scale 2 gives 12.33 from the exact float value of 12.3333,
        // returned as a boxed Float.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
}
