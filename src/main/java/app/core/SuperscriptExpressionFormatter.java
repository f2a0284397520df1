/*
 * Evaluates an arithmetic expression string with EvalEx and turns the value into display text.
 * Number results are formatted by magnitude: plain decimals, extra decimals for tiny values, or
 * scientific notation with a "×10" and superscript exponent. Boolean results become localized
 * strings, and string results are returned unchanged. A failed evaluation or any other value type
 * returns null. The constructor builds the configuration, formats and ranges once, and every
 * format call shares them.
 */
package app.core;

import android.content.Context;

import com.ezylang.evalex.BaseException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.config.ExpressionConfiguration;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.trigonometric.SinFunction;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

import np.NPFog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SuperscriptExpressionFormatter implements ValueFormatter {
    public static final FormatterCompanion Companion = new FormatterCompanion();
    public final Context context;
    public final ExpressionConfiguration configuration;
    /**
     * Maps the ASCII minus sign and the digits to their superscript forms, as used when writing
     * the exponent.
     */
    public final LinkedHashMap superscriptDigits;
    public final DecimalFormat plainFormat;
    public final DecimalFormat threeDecimalFormat;
    public final DecimalFormat scientificFormat;
    public final Range plainRange;
    public final Range smallRange;

    public SuperscriptExpressionFormatter(Context context) {
        this.context = context;
        ExpressionConfiguration.ExpressionConfigurationBuilder builder = ExpressionConfiguration.builder();
        builder.allowOverwriteConstants(false);
        builder.structuresAllowed(false);
        ExpressionConfiguration configuration = builder.build();
        configuration.getFunctionDictionary().addFunction("SIN", new SinFunction());
        this.configuration = configuration;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put('-', (char) 8315);
        linkedHashMap.put('0', (char) 8304);
        linkedHashMap.put('1', (char) 185);
        linkedHashMap.put('2', (char) 178);
        linkedHashMap.put('3', (char) 179);
        linkedHashMap.put('4', (char) 8308);
        linkedHashMap.put('5', (char) 8309);
        linkedHashMap.put('6', (char) 8310);
        linkedHashMap.put('7', (char) 8311);
        linkedHashMap.put('8', (char) 8312);
        linkedHashMap.put('9', (char) 8313);
        this.superscriptDigits = linkedHashMap;
        // The plain pattern groups thousands and allows up to ten fraction digits, so 1234.5
        // becomes "1,234.5" under a US locale. The small pattern allows thirteen. The scientific
        // pattern gives the mantissa exactly three fraction digits.
        String plainPattern = "#,##0." + StringsKt.repeat("#", 10);
        String smallPattern = plainPattern + StringsKt.repeat("#", 3);
        String scientificPattern = "0." + StringsKt.repeat("0", 3) + "E0";
        this.plainFormat = new DecimalFormat(plainPattern);
        this.threeDecimalFormat = new DecimalFormat(smallPattern);
        this.scientificFormat = new DecimalFormat(scientificPattern);
        BigDecimal bigDecimal = new BigDecimal("1E-7");
        BigDecimal bigDecimal2 = new BigDecimal("1E10");
        BigDecimal bigDecimal3 = new BigDecimal("1E-10");
        // Both ranges share the 1E10 upper bound, so the small format only handles magnitudes from
        // 1E-10 up to just under 1E-7. For example, 5E-9 prints as "0.000000005".
        this.plainRange = new Range(bigDecimal, bigDecimal2);
        this.smallRange = new Range(bigDecimal3, bigDecimal2);
    }

    @Override
    public final String format(String str) {
        EvaluationValue evaluationValue;
        try {
            // A new Expression is parsed and evaluated on each call, using the shared
            // configuration.
            evaluationValue = new Expression(str, this.configuration).evaluate();
        } catch (BaseException | ArithmeticException | NumberFormatException | NoSuchElementException unused) {
            return null;
        }
        if (evaluationValue.isNumberValue()) {
            BigDecimal numberValue = evaluationValue.getNumberValue();
            BigDecimal magnitude = numberValue.abs();
            Range plainRange = this.plainRange;
            // Zero of any scale, "0.00" too, prints plainly.
            if ((magnitude.compareTo(plainRange.min) >= 0 && magnitude.compareTo(plainRange.max) <= 0) || numberValue.signum() == 0) {
                return this.plainFormat.format(numberValue);
            }
            Range smallRange = this.smallRange;
            if (magnitude.compareTo(smallRange.min) >= 0 && magnitude.compareTo(smallRange.max) <= 0) {
                return this.threeDecimalFormat.format(numberValue);
            }
            // Values outside both ranges use scientific form. 1.23456E12 becomes "1.235E12" and
            // then "1.235×10" with a superscript 12, and 1E-12 gets a superscript minus in its
            // exponent.
            DecimalFormat decimalFormat = this.scientificFormat;
            String scientific = decimalFormat.format(numberValue);
            DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
            // If the locale's zero digit is not ASCII '0', the exponent digits would not match the
            // map keys, so the raw scientific text is returned.
            if (decimalFormatSymbols.getZeroDigit() != '0') {
                return scientific;
            }
            // Render the exponent as "×10" followed by superscript digits.
            List parts = StringsKt.split(scientific, new String[]{decimalFormatSymbols.getExponentSeparator()}, false, 0);
            String mantissa = (String) parts.get(0);
            String exponent = (String) parts.get(1);
            StringBuilder sb = new StringBuilder();
            sb.append(mantissa);
            sb.append("\u00d710");
            for (int i = 0; i < exponent.length(); i++) {
                char digit = exponent.charAt(i);
                Character ch = (Character) this.superscriptDigits.get(Character.valueOf(digit));
                // Characters missing from the map are copied as they are.
                sb.append(ch != null ? ch.charValue() : digit);
            }
            return sb.toString();
        }
        String text;
        if (evaluationValue.isStringValue()) {
            text = evaluationValue.getStringValue();
        } else {
            // Values that are neither number, string nor boolean produce null.
            if (!evaluationValue.isBooleanValue()) {
                return null;
            }
            Boolean booleanValue = evaluationValue.getBooleanValue();
            boolean isTrue = Intrinsics.areEqual(booleanValue, Boolean.TRUE);
            Context context = this.context;
            if (isTrue) {
                text = context.getString(NPFog.d(2140999996));
            } else {
                if (!Intrinsics.areEqual(booleanValue, Boolean.FALSE)) {
                    // A boolean value that is neither TRUE nor FALSE, that is null, throws
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
                }
                text = context.getString(NPFog.d(2140999999));
            }
        }
        return text;
    }
}
