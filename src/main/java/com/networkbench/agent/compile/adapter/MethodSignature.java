/*
 * Value object for an owner, method name and descriptor, parsed from a string of the form
 * owner.name(descriptor) and printed back in the same form by toString. equals and hashCode both
 * use all three fields and allow nulls.
 */
package com.networkbench.agent.compile.adapter;

import com.networkbench.agent.compile.b.a.h;

public final class MethodSignature
{
  private final String owner;
  private final String name;
  private final String descriptor;

  public MethodSignature(String owner, String name, String descriptor)
  {
    this.owner = owner;
    this.name = name;
    this.descriptor = descriptor;
  }

  /**
   * For example, a/b/C.run(I)V gives owner a/b/C, name run and descriptor (I)V. Without a
   * parenthesis the descriptor is empty, and input with no dot before the name makes substring
   * fail, which is rethrown as a RuntimeException naming the input.
   */
  public static MethodSignature parse(String str) {
    try {
      int paren = str.lastIndexOf('(');
      String descriptor = "";
      if (paren == -1) {
        paren = str.length();
      } else {
        descriptor = str.substring(paren);
      }
      int lastDot = str.substring(0, paren).lastIndexOf('.');
      return new MethodSignature(
        str.substring(0, lastDot), 
        str.substring(lastDot + 1, paren), 
        descriptor);
    } catch (Exception ex) {
      throw new RuntimeException("Error parsing " + str, ex);
    }
  }

  /**
   * The owner is left out, so signatures that differ only in owner pass the same arguments to h.
   */
  h toHandle() {
    return new h(name, descriptor);
  }

  public String getOwner() {
    return owner;
  }
  public String getName() {
    return name;
  }
  public String getDescriptor() {
    return descriptor;
  }

  public boolean equals(Object obj)
  {
    if (this == obj) return true; 
    if (obj == null) return false; 
    if (getClass() != obj.getClass()) return false;

    MethodSignature other = (MethodSignature)obj;
    if (owner == null) { if (other.owner != null) return false; } else if (!owner.equals(other.owner)) return false;

    if (descriptor == null) { if (other.descriptor != null) return false; } else if (!descriptor.equals(other.descriptor)) return false;

    if (name == null) { if (other.name != null) return false; } else if (!name.equals(other.name)) return false;

    return true;
  }

  public int hashCode()
  {
    int result = 1;
    result = 31 * result + (owner == null ? 0 : owner.hashCode());
    result = 31 * result + (descriptor == null ? 0 : descriptor.hashCode());
    result = 31 * result + (name == null ? 0 : name.hashCode());
    return result;
  }

  public String toString()
  {
    return owner + '.' + name + descriptor;
  }
}
