/*
 * Defines an activity that, when created, sets its layout, runs warmUp on a new WarmUpHelperOne,
 * and then runs runAllChecks. runAllChecks calls this class's constant-returning methods in a
 * fixed sequence and discards their results. Those methods return values fixed by literals, such
 * as true, false, 16, 12.33, 133.33 and "1212", and they touch no fields, so the sequence has no
 * effect on the outcome.
 */
package com.cytatec.videototext.record.asr.i8;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class X23Activity extends Activity
{

    /**
     * Android creates activities through a no-argument constructor, so setup belongs in onCreate,
     * not here.
     */
    public X23Activity()
    {
    }

    public int findPowerOfTwo1()
    {
        int i;
        // Returns 16: doubling from 1, i=16 is the first value at which 2133/i < 1213 and 2112/i <
        // 244 (133 and 132).
        for(i = 1; (2133/i) >= 1213 || (2112/i) >= 244; i *= 2);
        return i;
    }

    public Float parseLargeRatio1()
    {
        // The trailing f is accepted by Float.parseFloat, so 1233.33f is returned.
        return Float.parseFloat("1233.33f");
    }

    public Boolean alwaysTrue1()
    {
        // Constructing the Throwable records a stack trace. It is not thrown, so true is returned.
        new Throwable();
        return true;
    }

    public Float safeParseRatio1()
    {
        try {
            // The parse succeeds with 133.33f. Only a parse failure would fall through to 1.0f.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysTrue2()
    {
        new Throwable();
        return true;
    }

    public Boolean alwaysFalse1()
    {
        return false;
    }

    public String formatCount1()
    {
        // Concatenation gives "1212", and the DecimalFormat built above does not take part.
        new DecimalFormat("###.0");
        return 1212+"";
    }

    public Float roundedRatio1()
    {
        // new BigDecimal(12.3333f) holds about 12.33329964, and two-place HALF_EVEN rounding makes
        // it 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedRatio2()
    {
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float safeParseRatio2()
    {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysFalse2()
    {
        return false;
    }

    public Boolean alwaysTrue3()
    {
        new Throwable();
        return true;
    }

    public int findPowerOfTwo2()
    {
        int i;
        for(i = 1; (2133/i) >= 1213 || (2112/i) >= 244; i *= 2);
        return i;
    }

    public String formatCount2()
    {
        new DecimalFormat("###.0");
        return 1212+"";
    }

    public int findPowerOfTwo3()
    {
        int i;
        for(i = 1; (2133/i) >= 1213 || (2112/i) >= 244; i *= 2);
        return i;
    }

    public Boolean alwaysTrue4()
    {
        new Throwable();
        return true;
    }

    public void runAllChecks()
    {
        // The calls run top to bottom, 29 in all, and each return value is dropped. Because no
        // callee reads or writes a field, reordering or removing calls changes only the work done,
        // such as the Throwable allocations.
        alwaysTrue2();
        formatCount1();
        roundedRatio2();
        alwaysFalse2();
        alwaysTrue3();
        findPowerOfTwo2();
        formatCount2();
        findPowerOfTwo3();
        alwaysTrue4();
        alwaysFalse3();
        formatCount3();
        alwaysFalse4();
        safeParseRatio3();
        alwaysFalse5();
        findPowerOfTwo4();
        roundedRatio3();
        findPowerOfTwo5();
        formatCount4();
        alwaysTrue5();
        safeParseRatio4();
        safeParseRatio5();
        safeParseRatio6();
        findPowerOfTwo1();
        parseLargeRatio1();
        alwaysTrue1();
        safeParseRatio1();
        alwaysFalse1();
        roundedRatio1();
        safeParseRatio2();
    }

    public Boolean alwaysFalse3()
    {
        return false;
    }

    public String formatCount3()
    {
        new DecimalFormat("###.0");
        return 1212+"";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the super call, and the framework throws SuperNotCalledException if a
        // subclass skips it. It must run before the layout is set.
        super.onCreate(savedInstanceState);
        // The layout is set before the helper and checks run, so the view is in place even if a
        // later step throws.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_i8_activity_x23);

        // The helper is created locally and dropped once onCreate returns.
        WarmUpHelperOne warmUpHelperOne = new WarmUpHelperOne();
        warmUpHelperOne.warmUp();

        // Runs synchronously on the thread calling onCreate, so its cost adds to activity startup.
        runAllChecks();
    }

    public Boolean alwaysFalse4()
    {
        return false;
    }

    public Float safeParseRatio3()
    {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean alwaysFalse5()
    {
        return false;
    }

    public int findPowerOfTwo4()
    {
        int i;
        // Same doubling search as findPowerOfTwo1, so it also returns 16.
        for(i = 1; (2133/i) >= 1213 || (2112/i) >= 244; i *= 2);
        return i;
    }

    public Float roundedRatio3()
    {
        // Yields 12.33 by the same half-even, two-place rounding.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int findPowerOfTwo5()
    {
        int i;
        for(i = 1; (2133/i) >= 1213 || (2112/i) >= 244; i *= 2);
        return i;
    }

    public String formatCount4()
    {
        new DecimalFormat("###.0");
        return 1212+"";
    }

    public Boolean alwaysTrue5()
    {
        new Throwable();
        return true;
    }

    public Float safeParseRatio4()
    {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float safeParseRatio5()
    {
        try {
            // Returns 133.33f. The catch is reached only if parsing throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float safeParseRatio6()
    {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }
}
