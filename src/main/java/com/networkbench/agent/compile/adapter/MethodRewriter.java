/*
 * Class adapter that, for classes whose superclass name is in targetMethods, hands selected
 * methods to a subclass's rewriteSuperCall. The header callback decides whether rewriting is on,
 * so it must come before the method callbacks. Each declared method whose name and descriptor
 * match a superCalls key is wrapped and its entry removed. When the class ends, every key still
 * left gets a generated method, which is wrapped with emptyMethod true, so each key is handled
 * once.
 */
package com.networkbench.agent.compile.adapter;

import com.networkbench.agent.compile.b.a.d;
import com.networkbench.agent.compile.b.a.h;
import com.networkbench.agent.compile.b.f;
import com.networkbench.agent.compile.b.q;
import com.networkbench.agent.compile.context.InstrumentationContext;
import com.networkbench.agent.compile.logging.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class MethodRewriter extends ForwardingClassAdapter {
	/**
	 * Holds the superclass name from the header callback and is used as the owner of the call the
	 * wrapper emits.
	 */
	String currentMethodName;

	private boolean rewriting = false;
	final Logger logger;
	private final InstrumentationContext classInfo;
	private final Set<String> targetMethods;
	private final Map<h, SuperCallInjector> superCallSites;
	
	public MethodRewriter(f cv,
			InstrumentationContext classInfo, Logger logger, Set<String> targetMethods,
			Map<h, h> superCalls) {
		super(cv);
		this.classInfo = classInfo;
		this.logger = logger;
		this.targetMethods = Collections.unmodifiableSet(targetMethods);
		superCallSites = new HashMap<h, SuperCallInjector>();
		for (Map.Entry<h, h> superCallSite : superCalls
				.entrySet()) {
			superCallSites.put(superCallSite.getKey(), new SuperCallInjector(
					(h) superCallSite.getValue()));
		}
	}

	public q a(int access, String name,
			String desc, String signature, String[] exceptions) {
		q base = super
				.a(access, name, desc, signature, exceptions);
		// The lookup uses a freshly built h, so a match relies on h's equals and hashCode;
		// removing the entry stops a() from generating the same method again.
		if (rewriting) {
			h method = new h(name, desc);
			SuperCallInjector superCallInjector = (SuperCallInjector) superCallSites
					.get(method);
			if (superCallInjector != null) {
				superCallSites.remove(method);
				base = superCallInjector.wrap(access, method, base, false);
			}
		}
		return base;
	}

	public void a() {
		if (rewriting) {
			// methods that were not declared by the class get generated here
			for (Map.Entry<h, SuperCallInjector> superCallSite : this.superCallSites
					.entrySet()) {
				q newMethod = super.a(4,
						((h) superCallSite.getKey()).a(),
						((h) superCallSite.getKey()).b(), null, null);

				q actualAdapter = ((SuperCallInjector) superCallSite
						.getValue()).wrap(4,
						(h) superCallSite.getKey(), newMethod, true);

				actualAdapter.a_();
				actualAdapter.a_(177);
				actualAdapter.d(0, 0);
				actualAdapter.b();
			}
		}
		super.a();
	}

	public void a(int version, int access, String name,
			String signature, String superName, String[] interfaces) {
		super.a(version, access, name, signature, superName,
				interfaces);

		this.currentMethodName = superName;

		// Only the superclass name is tested, so every method of a matching class is a candidate;
		// for any other class, rewriting stays false and all callbacks pass through.
		this.rewriting = this.targetMethods.contains(superName);
		if (this.rewriting) {
			this.classInfo.markModified();
			this.logger.verboseInfo(
					new StringBuilder("Rewriting ").append(name).toString());
		}
	}

	protected abstract void rewriteSuperCall(d mv,
			h calledMethod, h enclosingMethod);

	private class SuperCallInjector {
		final h method;

		public SuperCallInjector(h method) {
			this.method = method;
		}

		/**
		 * With emptyMethod true, the wrapper adds, right after a_(), a call to d(), one c(i) per
		 * entry of target.d() (c(0) and c(1) for a length of 2) and b(183, ...) with the
		 * superclass as owner. Either way, rewriteSuperCall then gets the wrapper, target as
		 * calledMethod and this injector's method as enclosingMethod.
		 */
		public q wrap(int access, final h target, q actual,
				final boolean emptyMethod) {
			final h method = this.method;
			d mv = new d(access,
					target, actual) {
				private final boolean callSuper = emptyMethod;

				public void a_() {
					super.a_();

					if (this.callSuper) {
						d();
						for (int i = 0; i < target.d().length; ++i) {
							c(i);
						}
						MethodRewriter.this.logger
								.verboseInfo(
										new StringBuilder(
												"life cycle callsuper, method name:")
												.append(target.a())
												.append(", descriptor:")
												.append(target.b())
												.toString());

						b(
								183,
								MethodRewriter.this.currentMethodName,
								target.a(),
								target.b());
					} else {
						MethodRewriter.this.logger
								.verboseInfo(
										new StringBuilder(
												"life cycle not callsuper, method name:")
												.append(target.a())
												.append(", descriptor:")
												.append(target.b())
												.toString());
					}

					MethodRewriter.this.rewriteSuperCall(this, target,
							method);
				}
			};
			return mv;
		}
	}
}
