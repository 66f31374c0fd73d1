/*
 * Method-level counterpart of ForwardingClassAdapter: each callback overridden here forwards its
 * arguments unchanged to the wrapped method visitor and returns its result. A subclass such as
 * SelfInstrumentGuard can therefore override only the callbacks it needs to inspect and call super
 * for the rest. Superclass callbacks not overridden here keep the superclass behaviour, which
 * receives the same visitor through the constructor.
 */
package com.networkbench.agent.compile.adapter;

import com.networkbench.agent.compile.b.a_2;
import com.networkbench.agent.compile.b.c_2;
import com.networkbench.agent.compile.b.p;
import com.networkbench.agent.compile.b.q;

public class ForwardingMethodAdapter extends q
{
  /**
   * Target of every forwarded call; it is the same visitor passed to super, and subclasses may
   * read it directly.
   */
  protected q delegate;

  public ForwardingMethodAdapter(q mv)
  {
    super(262144, mv);
    delegate = mv;
  }

  public a_2 a(int typeRef, String desc, boolean visible)
  {
    return delegate.a(typeRef, desc, visible);
  }

  public a_2 a(String desc, boolean visible)
  {
    return delegate.a(desc, visible);
  }

  public void a(int stack, int locals)
  {
    delegate.a(stack, locals);
  }

  public void a(int min, int max, p dflt, p[] labels)
  {
    delegate.a(min, max, dflt, labels);
  }

  public void a(int type, int nLocal, Object[] local, int nStack, Object[] stack)
  {
    delegate.a(type, nLocal, local, nStack, stack);
  }

  public void a(int opcode, p label)
  {
    delegate.a(opcode, label);
  }

  public void a(int opcode, String type)
  {
    delegate.a(opcode, type);
  }

  public void a(int opcode, String owner, String name, String desc)
  {
    delegate.a(opcode, owner, name, desc);
  }

  public void a(c_2 attr)
  {
    delegate.a(attr);
  }

  public void a(p label)
  {
    delegate.a(label);
  }

  public void a(p start, p end, p handler, String type)
  {
    delegate.a(start, end, handler, type);
  }

  public void a(p dflt, int[] keys, p[] labels)
  {
    delegate.a(dflt, keys, labels);
  }

  public void a(Object cst)
  {
    delegate.a(cst);
  }

  public void a(String owner, int type)
  {
    delegate.a(owner, type);
  }

  public void a(String name, String desc, String signature, p start, p end, int index)
  {
    delegate.a(name, desc, signature, start, end, index);
  }

  /**
   * a_() and a_(int) are distinct overloads, and both forward, so the wrapped visitor sees the
   * same calls in the same order.
   */
  public void a_()
  {
    delegate.a_();
  }

  public void a_(int opcode)
  {
    delegate.a_(opcode);
  }

  public void b()
  {
    delegate.b();
  }

  public void b(int opcode, int operand)
  {
    delegate.b(opcode, operand);
  }

  public void b(int opcode, p label)
  {
    delegate.b(opcode, label);
  }

  public void b(int opcode, String owner, String name, String desc)
  {
    delegate.b(opcode, owner, name, desc);
  }

  public a_2 c()
  {
    return delegate.c();
  }

  public void c(int var, int increment)
  {
    delegate.c(var, increment);
  }

  public void d(int maxStack, int maxLocals)
  {
    delegate.d(maxStack, maxLocals);
  }
}
