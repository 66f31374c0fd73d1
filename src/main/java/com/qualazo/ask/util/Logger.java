package com.qualazo.ask.util;

/**
 * Logging hooks; both bodies are empty, so calls do nothing.
 */
public class Logger {

    public static void log(String tag, String msg) {
    }

    public static void trace(String tag, String msg) {
    }
}
