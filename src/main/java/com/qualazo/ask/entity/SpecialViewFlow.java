package com.qualazo.ask.entity;

import java.io.Serializable;

/**
 * A banner of the article screen's picture flow (/choice/list_show), parsed by
 * SpecialViewFlowResponse. No code reads a field of it yet, so it declares none; fields are added
 * with the adapter that shows the banners (Gson skips keys a bean lacks).
 */
public class SpecialViewFlow implements Serializable {

    private static final long serialVersionUID = 1L;
}
