/*
 * Serializable class with no fields, constructors or methods.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

public class SumView implements Serializable {

}
