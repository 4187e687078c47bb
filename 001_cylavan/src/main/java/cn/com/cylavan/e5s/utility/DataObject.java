/*
 * Stores values by key in one map and, for each date key, a cn.com.cylavan.frame.utility.DateStyle
 * in a second map. getDateStyle builds a DateStyle from the key's string on first use. Edits to
 * that DateStyle reach the plain values only when assemble copies each date string back, and
 * toString and clone both do that first. Nested DataObjects are ordinary values that getDataObject
 * creates on demand.
 */
package cn.com.cylavan.e5s.utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * DataObject holds keyed values, and date styles for some of the keys.
 */

public class DataObject implements java.io.Serializable,Cloneable{
  /**
   * Holds every plain value, whether String, other object or nested DataObject. For each date key,
   * assemble overwrites the entry here with that key's DateStyle string.
   */
  private Map values = new HashMap();
  private Map dateValues = new HashMap();
  private String modelName;

  public DataObject() {
  }
    
  /**
   * Returns null for a missing key or a null value; other objects go through toString(), so an
   * Integer 5 gives "5".
   */
  public String getString(String key){    
	Object value = values.get(key);
        if(value == null ){
            return  null;  
        }
        if(value instanceof String){
            return (String ) value;
        }
        return value.toString();
  }
  
    
  public void setString(String key, String value){    
	this.values.put(key,value);
  }
    
    
  /**
   * Keys come in HashMap order. The trailing comma is cut once the buffer is longer than one
   * character, so keys a and b give "a,b" or "b,a", and an empty map gives "".
   */
  public String getKeys(){
      Iterator iter = values.keySet().iterator();
      StringBuffer buffer = new StringBuffer();
      while(iter.hasNext()){
          buffer.append(iter.next()).append(',');
      }
      if(buffer.length() > 1){
          buffer.deleteCharAt(buffer.length() - 1);
      }
      return buffer.toString();
  }
  
    public Object[] getKeyName(){
        Object[] keyName =  values.keySet().toArray();
        return keyName;
    }
  
  /**
   * Throws NullPointerException for a missing key and NumberFormatException when the value's text
   * is not an int.
   */
  public int getInt(String key){
  	return Integer.parseInt(values.get(key).toString());	 
  }
	
	/**
	 * After assemble a date key sits in both maps and is counted twice, so one plain key plus one
	 * date key prints size=3.
	 */
	public String toString(){
            assemble();	
            StringBuffer buffer = new StringBuffer();
            buffer.append(super.toString()).append(" size=").append(values.size()+dateValues.size()).append(" \r\n{");
            Map[] temp = new Map[]{values,dateValues};
            for(int i = 0; i < temp.length; i++){
                Map values = temp[i];
                Iterator iter = values.keySet().iterator();
                while(iter.hasNext()){
                    Object key = iter.next();
                    buffer.append("[").append(key).append(",").append(values.get(key)).append("],");
                }
            }
            buffer.append("}");
            return buffer.toString();
		
	}
    /**
     * Returns the live map, so puts and removes through it change this object directly.
     */
    public Map getValues() {
        return values;
    }
        
    public Object getObject(String key){        
        return values.get(key);
    }
    
    public void setObject(String key, Object object){        
        values.put(key, object);
     }
    /**
     * Only values is copied, entry by entry, after assemble. dateValues and modelName are not
     * carried over, so date keys reach the clone as strings and nested objects are shared.
     */
    public Object clone(){	
		assemble();
		
		DataObject dataObject = new DataObject();
		Iterator keys = values.keySet().iterator();		
		while(keys.hasNext()){
			Object key = keys.next();
			dataObject.values.put(key,values.get(key));
		}
		return dataObject;
    }
    
	public int size(){
		return values.size();
	}
	
	public int getSize(){
		return size();
	}
	
	public void clear(){
		values.clear();
		dateValues.clear();
	}

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }    
    /**
     * An absent key gets a new empty DataObject stored under it. A key mapped to null returns
     * null, and a value that is not a DataObject throws ClassCastException.
     */
    public DataObject getDataObject(String key){
        DataObject dataObject;
        if(values.containsKey(key)){
            dataObject = (DataObject ) values.get(key);
        } else {
            dataObject = new DataObject();            
            values.put(key,dataObject);
        }
        return dataObject;
    }
    
    public void setDataObject(String key,DataObject dataObject){
        values.put(key,dataObject);
    }
    
  /**
   * The first call seeds the DateStyle from getString(key), which may be null. Later calls return
   * that same instance, so a later setString on the key does not reach it.
   */
  public cn.com.cylavan.frame.utility.DateStyle getDateStyle(String key){
      cn.com.cylavan.frame.utility.DateStyle dateStyle;
      if(dateValues.containsKey(key)){
          dateStyle = (cn.com.cylavan.frame.utility.DateStyle ) dateValues.get(key);
      } else {
          dateStyle = new cn.com.cylavan.frame.utility.DateStyle();
          dateValues.put(key,dateStyle);    	  
	  String strDate = getString(key);
	  dateStyle.setDateString(strDate);
      }
      return dateStyle;
  }
	 
  /**
   * dateValues is left in place, so each call copies the current date strings again.
   */
  public void assemble(){
      Iterator iter = dateValues.keySet().iterator();

      while(iter.hasNext()){
          Object key = iter.next();
          String date = ((cn.com.cylavan.frame.utility.DateStyle) dateValues.get(key)).getDateString();
          values.put(key,date);
      }
  }
}
