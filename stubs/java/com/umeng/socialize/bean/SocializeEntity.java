// Stand-in for Umeng social's share entity (com.umeng.socialize.bean.SocializeEntity): the
// controller's record (under its descriptor) that share listeners receive.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        return "SocializeEntity[" + descriptor + "]";
    }
}
