package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * An item of a flash-sale list as TemaiItemResponse parses it. No code reads a field of it yet, so it
 * declares none; fields are added with the code that reads them (Gson skips keys a bean lacks).
 */
public class TemaiItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
