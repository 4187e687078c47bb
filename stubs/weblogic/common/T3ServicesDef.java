// Stand-in for the WebLogic services handed to a startup class (no registry serves it); the code uses none of its members.
package weblogic.common;

public interface T3ServicesDef {
}
