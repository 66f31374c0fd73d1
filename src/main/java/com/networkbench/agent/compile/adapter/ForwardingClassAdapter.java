/*
 * Base class adapter that passes each callback overridden here straight to the visitor given to
 * the constructor and returns what that visitor returns. The same visitor goes to the superclass
 * constructor and into delegate. Subclasses override a callback, do their own work and call super
 * to keep the chain going.
 */
package com.networkbench.agent.compile.adapter;

import com.networkbench.agent.compile.b.a_2;
import com.networkbench.agent.compile.b.c_2;
import com.networkbench.agent.compile.b.f;
import com.networkbench.agent.compile.b.j;
import com.networkbench.agent.compile.b.q;

public class ForwardingClassAdapter extends f
{
  /**
   * Protected so subclasses can reach the next visitor; the overridden callbacks read it on every
   * call, so reassigning it redirects them.
   */
  protected f delegate;

  public ForwardingClassAdapter(f cv)
  {
    super(262144, cv);
    delegate = cv;
  }

  public a_2 a(String desc, boolean visible)
  {
    return delegate.a(desc, visible);
  }

  public j a(int access, String name, String desc, String signature, Object value)
  {
    return delegate.a(access, name, desc, signature, value);
  }

  public void a()
  {
    delegate.a();
  }

  public void a(int version, int access, String name, String signature, String superName, String[] interfaces)
  {
    delegate.a(version, access, name, signature, superName, interfaces);
  }

  public void a(c_2 attr)
  {
    delegate.a(attr);
  }

  public void a(String source, String debug)
  {
    delegate.a(source, debug);
  }

  public void a(String owner, String name, String desc)
  {
    delegate.a(owner, name, desc);
  }

  public void a(String name, String outerName, String innerName, int access)
  {
    delegate.a(name, outerName, innerName, access);
  }

  public q a(int access, String name, String desc, String signature, String[] exceptions)
  {
    return delegate.a(access, name, desc, signature, exceptions);
  }
}
