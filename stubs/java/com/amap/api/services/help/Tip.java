// Stand-in for AMap input tips' suggestion (com.amap.api.services.help.Tip): a place name
// offered while the user types.
package com.amap.api.services.help;

public class Tip {

    private final String name;

    public Tip(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
