// Stand-in for the Baidu location SDK's Poi (a place near the location), under the names the
// project's code calls. Written for this project from its callers.
package com.baidu.location;

public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String a() { return id; }

    public double getRank() { return rank; }

    public String c() { return name; }
}
