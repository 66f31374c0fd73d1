package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * A top item of the flash-sale screen as TemaiTopItemResponse parses it. No code reads a field of it yet, so it
 * declares none; fields are added with the code that reads them (Gson skips keys a bean lacks).
 */
public class TemaiTopItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
