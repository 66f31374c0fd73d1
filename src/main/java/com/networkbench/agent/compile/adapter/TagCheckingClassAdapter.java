/*
 * Class visitor that only gathers facts into the context. The header callback records the class
 * name and signature, and class annotations that AnnotationTags.isTag accepts are logged and added
 * as tags. It passes no visitor to its superclass, and the other callbacks do nothing or return
 * null.
 */
package com.networkbench.agent.compile.adapter;

import com.networkbench.agent.compile.b.a_2;
import com.networkbench.agent.compile.b.c_2;
import com.networkbench.agent.compile.b.f;
import com.networkbench.agent.compile.b.j;
import com.networkbench.agent.compile.b.q;
import com.networkbench.agent.compile.context.InstrumentationContext;
import com.networkbench.agent.compile.logging.Logger;

import java.text.MessageFormat;

public class TagCheckingClassAdapter extends f {
	private final InstrumentationContext classInfo;
	private final Logger logger;

	public TagCheckingClassAdapter(
			InstrumentationContext classInfo, Logger logger) {
		super(262144);
		this.classInfo = classInfo;
		this.logger = logger;
	}

	/**
	 * Returns null for every annotation, tagged or not, and only the tag is recorded, so a class
	 * carrying the same tag twice reaches addTag twice.
	 */
	public a_2 a(String desc, boolean visible) {
		if (AnnotationTags.isTag(desc)) {
			this.logger
					.verboseInfo(
							MessageFormat
									.format("[{0}] class has already tagged: {1}",
											new Object[] { this.classInfo.getClassName(),
													desc }));

			this.classInfo.addTag(desc);
		}
		return null;
	}

	public j a(int access, String name, String desc,
			String signature, Object value) {
		return null;
	}

	public q a(int access,
			String name, String desc, String signature,
			String[] exceptions) {
		return null;
	}

	public void a() {
	}

	public void a(int version, int access, String name,
			String signature, String superName, String[] interfaces) {
		this.classInfo.setClassName(name);
		this.classInfo.setClassSignature(signature);
	}

	public void a(c_2 attr) {
	}

	public void a(String owner, String name, String desc,
			int opcode) {
	}

	public void a(String owner, String name, String desc) {
	}

	public void a(String name, String desc) {
	}
}
