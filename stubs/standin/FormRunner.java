/*
 * Stand-in for the Oracle Forms client, the host program that loads the bean (no registry serves
 * it), doing what the form does and no more: it creates the bean class named first, hands each
 * NAME=VALUE to setProperty and, for each bare NAME, prints the name and what getProperty answers,
 * in the order given. Like the Forms client with a signed bean, it is run with all permissions
 * (stubs/all-permissions.policy). Usage: FormRunner BEAN_CLASS (NAME=VALUE | NAME)...
 */
package standin;

import oracle.forms.properties.ID;
import oracle.forms.ui.VBean;

public class FormRunner {

	public static void main(String[] args) throws Exception {
		VBean bean = (VBean) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		for (int i = 1; i < args.length; i++) {
			int equals = args[i].indexOf('=');
			if (equals < 0) {
				System.out.println(args[i] + "=" + bean.getProperty(ID.registerProperty(args[i])));
			} else {
				bean.setProperty(ID.registerProperty(args[i].substring(0, equals)), args[i].substring(equals + 1));
			}
		}
	}
}
