package com.kwai.kanas.location;

/**
 * The last known place of the user, given by the app's KanasAgent.
 */
public class Location {
  public String mCountry;
  public String mProvince;
  public String mCity;
  public String mCounty;
  public String mStreet;
  public double mLatitude;
  public double mLongitude;
}
