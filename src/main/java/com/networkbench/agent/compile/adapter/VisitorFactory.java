/*
 * Base for factories that wrap a given class visitor in a ForwardingClassAdapter subclass and
 * carry a fixed enabled flag that callers can query.
 */
package com.networkbench.agent.compile.adapter;

import com.networkbench.agent.compile.b.f;

public abstract class VisitorFactory
{
  private final boolean enabled;

  public VisitorFactory(boolean enabled)
  {
    this.enabled = enabled;
  }

  public abstract ForwardingClassAdapter createVisitor(f cv);

  public boolean isEnabled()
  {
    return enabled;
  }
}
