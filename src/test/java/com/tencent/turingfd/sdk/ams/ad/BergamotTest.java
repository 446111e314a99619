/*
 * Feeds Bergamot fixes through Robolectric's simulated GPS and network providers and checks the
 * formatted latest fix and the mock history.
 */
package com.tencent.turingfd.sdk.ams.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BergamotTest {

  /**
   * Same values every time, so only provider and mock flag tell fixes apart.
   */
  private static Location fix(String provider, boolean mock) {
    Location location = new Location(provider);
    location.setLatitude(31.2304);
    location.setLongitude(121.4737);
    location.setAltitude(12.5);
    location.setAccuracy(3.0f);
    location.setBearing(90.0f);
    location.setSpeed(1.5f);
    location.setMock(mock);
    return location;
  }

  @Test
  public void fixesGiveLatestAndMockHistoryNewestFirst() {
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    Bergamot bergamot = new Bergamot();
    bergamot.collecting = true;
    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, bergamot, Looper.getMainLooper());
    manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, bergamot, Looper.getMainLooper());

    shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, false));
    shadowOf(Looper.getMainLooper()).idle();
    // The order is time, latitude, longitude, altitude, accuracy, vertical accuracy, bearing,
    // speed, provider; vertical accuracy is never set here, so its slot is empty.
    assertEquals(bergamot.latest.time + ",31.2304,121.4737,12.5,3.0,,90.0,1.5,gps", bergamot.formatLatest());
    // A non-mock fix adds no history.
    assertNull(bergamot.buildHistory());

    shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, true));
    shadowOf(Looper.getMainLooper()).idle();
    // Kept before the network fix replaces latest.
    long gpsTime = bergamot.latest.time;
    shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, true));
    shadowOf(Looper.getMainLooper()).idle();
    // The newer network fix comes first, each entry as time:provider, joined by commas.
    assertEquals(bergamot.latest.time + ":network," + gpsTime + ":gps", bergamot.buildHistory());
  }
}
