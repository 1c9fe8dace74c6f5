/*
 * Forwards location events from CCFLocationDelegator to the web page. The lazily created singleton
 * registers itself as the location callback listener and caches JavascriptInterface. Each callback
 * builds a "javascript:" call, mostly to GeoLocationsCB, with JSON payloads spliced in as literal
 * text.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFLocationDelegator;
import com.sylenor.apis.ICCFLocationDerivedCallbackListener;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationCB implements ICCFLocationDerivedCallbackListener
{
  public JavascriptInterface jsInterface = null;
  /**
   * Set only by getInstance; constructing directly registers a listener without storing it here.
   */
  public static LocationCB instance = null;

  public LocationCB()
  {
    CCFLocationDelegator.getInstance().setLocationCallbackListener(this);
    jsInterface = JavascriptInterface.getInstance();
  }

  /**
   * The first call builds and registers the listener, and later calls return the same object.
   */
  public static LocationCB getInstance()
  {
    if (instance == null)
    {
      instance = new LocationCB();
    }
    return instance;
  }

  @Override
  public void onLocationSubscribeCB(JSONObject json)
  {
    String callbackMethod = "javascript:GeoLocationsCB.onLocationSubscribeCB("
            + json + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void locationUpdatesCB(JSONArray json)
  {
    // Location changes go to the alert object PocAlertCB rather than GeoLocationsCB.
    String callbackMethod = "javascript:PocAlertCB.locationChangeCB(" + json
            + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void onLocationEnabled()
  {
    jsInterface.runJavascript("javascript: GeoLocationsCB.onSuccessLocationServices()");
  }

  @Override
  public void onLocationFailure()
  {
    jsInterface.runJavascript("javascript: GeoLocationsCB.onFailureLocationServices()");
  }

  @Override
  public void onLocationOffCallback()
  {
        // Location-off is reported through CdeLifeCycleCB.
        jsInterface.runJavascript("javascript: CdeLifeCycleCB.locationOffCB()");
  }

  @Override
  public void onMemberLocationUpdate(JSONArray jsonArray) {
    String callbackMethod = "javascript: GeoLocationsCB.memberLocationUpdate("+ jsonArray + ")";
    jsInterface.runJavascript(callbackMethod);
  }

  @Override
  public void setMapConfigurations(JSONArray jsonArray)
  {
    final String callbackMethod ="javascript:GeoLocationsCB.setMapConfigInfoCB(" + jsonArray + ")";
    // Fetches the bridge at call time instead of using the cached field.
    JavascriptInterface.getInstance().runJavascript(callbackMethod);
  }

  /**
   * Not part of the listener interface; it notifies PocAlertCB with no data.
   */
  public void onLocationDisabled()
  {
    jsInterface.runJavascript("javascript:PocAlertCB.locationDiabaled()");
  }
}
