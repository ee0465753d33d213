/*
 * Stand-in for oracle.forms.properties.ID of Oracle Forms, the host program that loads the bean
 * (no registry serves it). Only what WeightReader and the form runner use: one ID per name, so
 * that the form and the bean, each registering a name, compare the same ID with ==.
 */
package oracle.forms.properties;

import java.util.HashMap;
import java.util.Map;

public final class ID {

	private static final Map<String, ID> registered = new HashMap<String, ID>();

	private final String name;

	private ID(String name) {
		this.name = name;
	}

	public static synchronized ID registerProperty(String name) {
		return registered.computeIfAbsent(name, ID::new);
	}

	@Override
	public String toString() {
		return name;
	}
}
