/*
 * Records location fixes handed to this LocationListener and renders them as comma-separated text.
 * While collecting is on, each fix's details are copied into latest. Fixes flagged as coming from
 * a mock provider are also appended to a three-slot ring in slots. onLocationChanged takes the
 * latest lock and then the slots lock; formatLatest reads under latest alone and buildHistory
 * under slots alone.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;

public final class Bergamot implements LocationListener {
  public static final Banana LOCK = new Banana();
  
  // Ring buffer of fixes that came from a mock provider
  public final Bennet[] slots = new Bennet[3];
  
  /**
   * Next slot to write; after each write it points one past the newest entry, wrapping at
   * slots.length.
   */
  public volatile int head = 0;
  
  /**
   * Changed in place and never replaced, so its monitor stays a stable lock.
   */
  public final Bennet latest = new Bennet();
  
  /**
   * Set when the first fix is captured while collecting is true, and never cleared by this class.
   */
  public volatile boolean hasSnapshot = false;
  
  /**
   * When false, each fix refreshes only latest.time, and the position fields keep their earlier
   * values.
   */
  public volatile boolean collecting = false;
  
  /**
   * Returns null until a snapshot exists. After that it returns nine fields: time, latitude,
   * longitude, altitude, accuracy, vertical accuracy, bearing, speed and provider. Absent values
   * and a time of 0 or less become empty text. The time can be newer than the position if
   * collecting was switched off later.
   */
  public final String formatLatest() {
    if (!this.hasSnapshot)
      return null; 
    synchronized (this.latest) {
      String timeText = (this.latest.time > 0L) ? String.valueOf(this.latest.time) : "";
      String latitudeText = Teazle.formatDouble(this.latest.latitude);
      String longitudeText = Teazle.formatDouble(this.latest.longitude);
      String altitudeText = (this.latest.altitude != null) ? Teazle.formatDouble(this.latest.altitude) : "";
      String accuracyText = (this.latest.accuracy != null) ? Teazle.formatFloat(this.latest.accuracy) : "";
      String verticalAccuracyText = (this.latest.verticalAccuracy != null) ? Teazle.formatFloat(this.latest.verticalAccuracy) : "";
      String bearingText = (this.latest.bearing != null) ? Teazle.formatFloat(this.latest.bearing) : "";
      String speedText = (this.latest.speed != null) ? Teazle.formatFloat(this.latest.speed) : "";
      String provider = this.latest.provider;
      return timeText + "," + latitudeText + "," + longitudeText + "," + altitudeText + "," + accuracyText + "," + verticalAccuracyText + "," + bearingText + "," + speedText + "," + ((provider != null) ? provider : "");
    } 
  }
  
  // Walks the ring buffer backwards, from the newest fix (the slot before the write position) to the oldest
  public final String buildHistory() {
    StringBuilder stringBuilder = new StringBuilder();
    synchronized (this.slots) {
      // Example: after one write to slot 0, head is 1 and start is (1+3-1)%3 = 0. Slot 0 is
      // appended, index wraps to 2, slot 2 is null and the loop stops. With all three slots filled
      // and head at 0, the order is slots 2, 1, 0.
      int start = (this.head + this.slots.length - 1) % this.slots.length;
      int index = start;
      do {
        Bennet entry = this.slots[index];
        // Slots fill in index order from 0 and are never cleared, so the first null marks the end
        // of the written entries.
        if (entry == null)
          break; 
        if (stringBuilder.length() > 0)
          stringBuilder.append(","); 
        // Only time and provider are written, as time:provider pairs; an entry written before any
        // snapshot has a null provider and shows "null".
        stringBuilder.append(entry.time).append(":").append(entry.provider);
        if (--index < 0)
          index = this.slots.length - 1; 
      } while (index != start);
    } 
    if (stringBuilder.length() > 0)
      return stringBuilder.toString(); 
    // Null rather than empty when no mock fix has been recorded.
    return null;
  }
  
  @Override
  public final void onLocationChanged(Location location) {
    if (location == null)
      return; 
    synchronized (this.latest) {
      // Time comes from the device clock at delivery, not from location.getTime().
      this.latest.time = System.currentTimeMillis();
      if (this.collecting) {
        this.latest.provider = location.getProvider();
        this.latest.latitude = location.getLatitude();
        this.latest.longitude = location.getLongitude();
        this.latest.altitude = location.hasAltitude() ? location.getAltitude() : null;
        this.latest.accuracy = location.hasAccuracy() ? location.getAccuracy() : null;
        // Vertical accuracy exists only from API 26 (O), so earlier releases always store null.
        this.latest.verticalAccuracy = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) ? location.getVerticalAccuracyMeters() : null;
        this.latest.bearing = location.hasBearing() ? location.getBearing() : null;
        this.latest.speed = location.hasSpeed() ? location.getSpeed() : null;
        this.hasSnapshot = true;
      } 
    } 
    // isFromMockProvider exists only from API 18, so on earlier releases no fix enters the ring.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider()) {
      synchronized (this.latest) {
        synchronized (this.slots) {
          Bennet entry = this.slots[this.head];
          if (entry == null) {
            entry = new Bennet();
            this.slots[this.head] = entry;
          } 
          // Head advances before the entry is filled, but both happen under the slots lock, so
          // buildHistory never sees a half-written entry.
          this.head = (this.head + 1) % this.slots.length;
          entry.time = this.latest.time;
          // Copies whatever latest holds, which may be an earlier fix's position when collecting
          // is off. Without a snapshot only the time is set, and a reused slot keeps its previous
          // provider and position.
          if (this.hasSnapshot) {
            entry.provider = this.latest.provider;
            entry.latitude = this.latest.latitude;
            entry.longitude = this.latest.longitude;
            entry.altitude = this.latest.altitude;
            entry.accuracy = this.latest.accuracy;
            entry.verticalAccuracy = this.latest.verticalAccuracy;
            entry.bearing = this.latest.bearing;
            entry.speed = this.latest.speed;
          } 
        } 
      } 
    } 
  }
  
  /**
   * Provider and status changes are ignored; only fixes are recorded.
   */
  @Override
  public final void onProviderDisabled(String provider) {}
  
  @Override
  public final void onProviderEnabled(String provider) {}
  
  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
