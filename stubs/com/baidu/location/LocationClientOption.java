// Stand-in for the Baidu location SDK's LocationClientOption, under the names the project's code
// calls. Nothing is located, so the options are taken and not used. Written for this project from
// its callers.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    /**
     * Stores nothing, whereas the Baidu SDK's setters keep each option for its LocationClient.
     */
    public void setLocationMode(LocationMode mode) { }

    /** Coordinate type. */
    public void setCoorType(String coorType) { }

    /** Scan span in ms. */
    public void a(int span) { }

    public void a(boolean value) { }

    public void b(boolean value) { }

    public void c(boolean value) { }

    public void e(boolean value) { }

    public void f(boolean value) { }

    public void h(boolean value) { }

    public void i(boolean value) { }

    public void j(boolean value) { }
}
