/*
 * Rounds amounts half-up to two places for display.
 */
package app.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts for display: at most two decimals, without trailing zeros (12.50 gives "12.5", 3.0 gives "3").
 */
public class NumberFormatter {

    public static String format(double value) {
        // toPlainString keeps 100.0 as "100"; stripTrailingZeros alone would give "1E+2".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
