/*
 * Runs under Robolectric so the formatter can read string resources through the application
 * context.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.PrecomputedText;
import android.text.TextPaint;
import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void formatsNumbersStringsAndBooleans() {
        SuperscriptExpressionFormatter formatter = new SuperscriptExpressionFormatter(context);
        // Large results are grouped and 1/3 shows ten decimals, while 1e-9 still shows in full.
        // 2^40, which is 1099511627776, and 1e-12 switch to four significant digits times a power
        // of ten with a superscript exponent.
        assertEquals("1,024", formatter.format("2^10"));
        assertEquals("0.3333333333", formatter.format("1/3"));
        assertEquals("0.000000001", formatter.format("1e-9"));
        assertEquals("1.100\u00d710\u00b9\u00b2", formatter.format("2^40"));
        assertEquals("1.000\u00d710\u207b\u00b9\u00b2", formatter.format("1e-12"));
        assertEquals("ab", formatter.format("\"a\" + \"b\""));
        // Boolean results come back as string resources, read through the context.
        assertEquals(context.getString(np.NPFog.d(2140999996)), formatter.format("1 < 2"));
        assertEquals(context.getString(np.NPFog.d(2140999999)), formatter.format("NOT(TRUE)"));
        assertEquals("0", formatter.format("SIN(0)"));
        // An unfinished expression and a division by zero both give null.
        assertNull(formatter.format("1 +"));
        assertNull(formatter.format("1/0"));
    }

    @Test
    public void precomputedTextIsRecognised() {
        PrecomputedTextCheck check = new PrecomputedTextCheck();
        assertFalse(check.isPrecomputed("plain"));
        assertTrue(check.isPrecomputed(PrecomputedText.create("x", new PrecomputedText.Params.Builder(new TextPaint()).build())));
    }
}
