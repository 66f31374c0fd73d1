/*
 * Class adapter that changes one method of one class. When the class name recorded in the context
 * matches the literal below and a method named isInstrumented is visited, the method visitor
 * returned from downstream is wrapped in InstrumentedFlagAdapter. Every other method passes
 * through unchanged.
 */
package com.networkbench.agent.compile.adapter;

import com.networkbench.agent.compile.b.a.d;
import com.networkbench.agent.compile.b.f;
import com.networkbench.agent.compile.b.q;
import com.networkbench.agent.compile.context.InstrumentationContext;
import com.networkbench.agent.compile.logging.Logger;

public class InstrumentationAdapter extends ForwardingClassAdapter {
  private final InstrumentationContext classInfo;
  private final Logger logger;

  public InstrumentationAdapter(f cv, InstrumentationContext classInfo, Logger logger)
  {
    super(cv);
    this.classInfo = classInfo;
    this.logger = logger;
  }

  public q a(int access, String name, String desc, String signature, String[] exceptions)
  {
    if ((classInfo.getClassName().equals("com/networkbench/agent/impl/NBSAppAgent")) && (name.equals("isInstrumented")))
    {
      q mv = super.a(access, name, desc, signature, exceptions);
      return new InstrumentedFlagAdapter(mv, access, name, desc, classInfo, logger);
    }

    return super.a(access, name, desc, signature, exceptions);
  }

  private static final class InstrumentedFlagAdapter extends d
  {
    private final InstrumentationContext classInfo;
    private final Logger logger;

    public InstrumentedFlagAdapter(q mv, int access, String name, String desc, InstrumentationContext classInfo, Logger logger)
    {
      super(mv, access, name, desc);
      this.classInfo = classInfo;
      this.logger = logger;
      // Logged when the adapter is constructed, so the message appears even if a_() is never
      // called.
      logger.debug("Instrument newlens agent!");
    }

    /**
     * Replaces the a_() callback without calling super.a_(), emitting the two instructions
     * instead, and marks the context modified each time it runs.
     */
    public void a_()
    {
      // return true
      super.a_(4);

      super.a_(172);
      logger.info("Marking NBS agent as instrumented.");
      classInfo.markModified();
    }
  }
}
