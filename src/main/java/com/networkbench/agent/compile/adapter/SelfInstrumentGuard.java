/*
 * Method adapter that stops processing by throwing AlreadyInstrumentedException when it sees an
 * annotation whose descriptor equals the one t.c gives for InstrumentedMarker; every other
 * annotation is forwarded.
 */
package com.networkbench.agent.compile.adapter;

import com.networkbench.agent.compile.AlreadyInstrumentedException;
import com.networkbench.agent.compile.b.a_2;
import com.networkbench.agent.compile.b.q;
import com.networkbench.agent.compile.b.t;
import com.networkbench.agent.compile.context.InstrumentedMarker;

public class SelfInstrumentGuard extends ForwardingMethodAdapter {
	public SelfInstrumentGuard(q mv) {
		super(mv);
	}

	public a_2 a(String desc,
			boolean visible) {
		if (t.c(InstrumentedMarker.class)
				.equals(desc)) {
			throw new AlreadyInstrumentedException();
		}
		return super.a(desc, visible);
	}
}
