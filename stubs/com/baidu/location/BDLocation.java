// Stand-in for the Baidu location SDK's BDLocation, with the getters the project's code calls.
// No device: a run or test fills the public fields and passes it to LocationClient.setStandInLocation.
// Written for this project from its callers.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /**
     * Fields are public here, and a new location reports a network fix by default. The SDK's class
     * keeps its data behind setters such as setLatitude.
     */
    public int locType = TypeNetWorkLocation;
    public String time;
    public double latitude;
    public double longitude;
    public float radius;
    public float speed;
    public int satelliteNumber;
    public double altitude;
    public float direction;
    public String addrStr;
    public int operators;
    public String locationDescribe;
    public List<Poi> poiList;

    public String getTime() { return time; }

    public int getLocType() { return locType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public float getRadius() { return radius; }

    public float getSpeed() { return speed; }

    public int getSatelliteNumber() { return satelliteNumber; }

    public double getAltitude() { return altitude; }

    public float getDirection() { return direction; }

    public String getAddrStr() { return addrStr; }

    public int getOperators() { return operators; }

    public String getLocationDescribe() { return locationDescribe; }

    public List<Poi> getPoiList() { return poiList; }
}
