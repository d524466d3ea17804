/*
 * Rounds half-up to four decimals through the decimal string: 1.23455 gives 1.2346.
 */
package app.util;

import java.math.BigDecimal;

public final class NumberUtil
{

  public static double round(Double number)
  {
    BigDecimal bd = new BigDecimal(Double.toString(number));
    bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
    return bd.doubleValue();
  }
}
