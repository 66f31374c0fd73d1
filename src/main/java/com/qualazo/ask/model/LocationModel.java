package com.qualazo.ask.model;

import java.io.Serializable;
import java.util.List;

/**
 * A province (pid, name, childs) or a city inside one (cid, name) of the city list. Fields are
 * null until set.
 */
public class LocationModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String pid;
    private String cid;
    private String name;
    private List<LocationModel> childs;

    public List<LocationModel> getChilds() {
        return childs;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }
}
