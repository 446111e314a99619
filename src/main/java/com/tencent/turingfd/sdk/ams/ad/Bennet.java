/*
 * Holds the fields of a fix publicly; the boxed ones may be null, unlike the primitive time and
 * coordinates.
 */
package com.tencent.turingfd.sdk.ams.ad;

// One location fix
public final class Bennet {
  public long time;
  
  public String provider;
  
  public double latitude;
  
  public double longitude;
  
  public Double altitude;
  
  public Float accuracy;
  
  public Float verticalAccuracy;
  
  public Float bearing;
  
  public Float speed;
}
