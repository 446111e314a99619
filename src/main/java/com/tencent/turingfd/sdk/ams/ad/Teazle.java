package com.tencent.turingfd.sdk.ams.ad;

import java.math.BigDecimal;

// Plain decimal text, never in exponent form
public final class Teazle {
  public static String formatDouble(double value) {
    return BigDecimal.valueOf(value).toPlainString();
  }
  
  public static String formatFloat(float value) {
    return new BigDecimal(Float.toString(value)).toPlainString();
  }
}
