/*
 * Multiplies and divides doubles through BigDecimals built from each value's decimal string, so
 * mul(0.1, 3) gives 0.3 instead of 0.30000000000000004. An arithmetic exception during the
 * operation returns 0.
 */
package kuaishou.perf.util.tool;

import java.math.BigDecimal;

public class DoubleUtils {


    /**
     * 乘法。
     * */
    public static double mul(double v1, double v2) {
        // The constructors run outside the try, so NaN or infinite arguments throw
        // NumberFormatException to the caller instead of returning 0.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        try {
            return b1.multiply(b2).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 除法。
     * */
    public static double div(double v1,double v2,int scale){
        // Dividing by zero throws ArithmeticException and returns 0. Example: div(10, 3, 2) cuts
        // 3.333… down to 3.33, and div(-10, 3, 2) gives -3.33, because ROUND_DOWN truncates toward
        // zero.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        try {
            //scale 小数的位数
            //ROUND_DOWN 直接截断
            return b1.divide(b2,scale, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
