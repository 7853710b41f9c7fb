// Stand-in for the Baidu location SDK's BDLocation, under the getter names the project's code calls.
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

    public String c() { return time; }

    public int m() { return locType; }

    public double d() { return latitude; }

    public double e() { return longitude; }

    public float h() { return radius; }

    public float g() { return speed; }

    public int n() { return satelliteNumber; }

    public double f() { return altitude; }

    public float p() { return direction; }

    public String t() { return addrStr; }

    public int L() { return operators; }

    public String C() { return locationDescribe; }

    public List<Poi> a() { return poiList; }
}
