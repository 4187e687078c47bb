// Stand-in for the BeanAction exception of a Struts add-on that no registry serves: an unchecked
// exception with a message and a cause, as the code throws it.
package org.apache.struts.beanaction;

public class BeanActionException extends RuntimeException {

	public BeanActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
