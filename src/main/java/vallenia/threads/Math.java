/*
 * Number helpers for the thread classes; because this class is also named Math, code in the
 * package must call java.lang.Math explicitly.
 */
package vallenia.threads;

import java.math.BigDecimal;
import java.math.RoundingMode;

class Math {
    public static long greatestCommonDivisor(long m, long n) {
        long remainder;

        long tmp = (m > n) ? n : m;
        n = m + n - tmp;
        m = tmp;

        // A zero value returns 1, so the fraction is then left unreduced.
        if ((m == 0) || (n == 0)) return 1;
        remainder = n % m;

        while (remainder != 0) {
            n = m;
            m = remainder;
            remainder = n % m;
        }

        return m;
    }

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * 0.3 with denominator 16 rounds 4.8 to 5; gcd(5, 16) is 1, giving 5/16 = 0.3125.
     */
    public static double roundFractional(double value, int denominator) {
        long numerator = java.lang.Math.round(value * denominator);
        long gcf = greatestCommonDivisor(numerator, denominator);
        return (double) (numerator / gcf) / (denominator / gcf);
    }
}
