/*
 * Logger that prints to the console: info and debug go to standard output, warnings and errors go
 * to standard error, and each line starts with its level tag. The Throwable variants also print
 * the stack trace to standard error, and the verbose variants print only when the config map's
 * debug entry equals 1.
 */
package com.networkbench.agent.compile;

import com.networkbench.agent.compile.logging.Logger;

import java.util.Map;

final class ConsoleLogger implements Logger {
  private final Map<String, String> config;

  public ConsoleLogger(Map<String, String> config) {
    this.config = config;
  }

  public void verboseInfo(String str) {
    if (this.config.get("debug").equals("1")) {
      System.out.println("[NBSAgent.info] " + str);
    }
  }

  public void warning(String str) {
    System.err.println("[NBSAgent.warn] " + str);
  }

  public void warning(String str, Throwable e) {
    System.err.println("[NBSAgent.warn] " + str);
    e.printStackTrace(System.err);
  }

  public void info(String str) {
    System.out.println("[NBSAgent.info] " + str);
  }

  public void error(String str) {
    System.err.println("[NBSAgent.error] " + str);
  }

  public void error(String str, Throwable e) {
    System.err.println("[NBSAgent.error] " + str);
    e.printStackTrace(System.err);
  }

  public void debug(String str) {
    System.out.println("[NBSAgent.debug] " + str);
  }

  public void verboseDebug(String str) {
    if (this.config.get("debug").equals("1")) {
      System.out.println("[NBSAgent.debug] " + str);
    }
  }
}
