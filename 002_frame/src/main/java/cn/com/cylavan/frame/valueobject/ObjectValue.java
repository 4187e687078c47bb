/*
 * An empty serializable type with only a public no-argument constructor and no state.
 */
package cn.com.cylavan.frame.valueobject;

import java.io.Serializable;

public class ObjectValue implements Serializable{
    public ObjectValue() {
    }
}
