/*
 * Stand-in for oracle.forms.ui.VBean of Oracle Forms, the host program that loads the bean (no
 * registry serves it): the serializable base class whose setProperty and getProperty the form
 * calls and a bean overrides. A property the bean does not know is refused.
 */
package oracle.forms.ui;

import java.io.Serializable;

import oracle.forms.properties.ID;

public class VBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean setProperty(ID property, Object value) {
		return false;
	}

	public Object getProperty(ID property) {
		return null;
	}
}
