/*
 * Holds one row of a table model as a map from attribute name to value, where the allowed names
 * come from the TableModel that ModelXmlParser loaded for the model name. Every typed getter and
 * setter first passes the name through checkAttribute, so an unknown name throws RuntimeException
 * before the map is touched. Setters normalize what they store: strings are trimmed, numeric
 * strings go through NumberUtils, and dates and calendars become DateUtils timestamps. The year,
 * month and day setters rebuild a whole timestamp from the stored date or from the defaults 1970,
 * 1 and 1. The no-argument constructor leaves both the map and the attribute list null.
 */
package cn.com.cylavan.frame.commons.dao.tablemodel;

import cn.com.cylavan.frame.commons.dao.util.DateUtils;
import cn.com.cylavan.frame.commons.dao.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * <p>
 * Title: 行为模型
 * </p>
 * <p>
 * Description: 本类主要用查询结果可以存储为行为中的各个行
 * </p>
 */
public class ContentModel implements Serializable {
    /**
     * 模型名称
     */
    protected String modelName;
    /**
     * 模型的属性与值的映射表
     */
    protected HashMap values;

    /**
     * 模型的所有属性
     */
    protected ArrayList modelAttrs;

    /**
     * 缺省年
     */
    protected int year = 1970;
    /**
     * 缺省月
     */
    protected int month = 1;
    /**
     * 缺省日
     */
    protected int day = 1;
    /**
     * 缺省double值
     */
    protected double defaultDouble = 0.0;
    /**
     * 缺省int 型
     */
    protected int defaultInt = 0;

    /**
     * 构造
     * 
     * @param name
     *            模板名称
     */
    public ContentModel(String name) {
	// getTableModel throws RuntimeException if the name has no definition or the last parse
	// failed; modelName can only be assigned after this() returns, because the delegating call
	// must come first.
	this(ModelXmlParser.getTableModel(name));
	modelName = name;
    }

    /**
     * 构造
     */
    public ContentModel() {

    }

    /**
     * 构造
     * 
     * @param model -
     *            行为中每行的一个实例
     */
    public ContentModel(TableModel model) {
	// Both collections are created fresh here, so a model built this way starts with no values.
	values = new HashMap();
	modelAttrs = new ArrayList();
	ModelField[] fields = model.getFields();
	// Attribute names are added in the order the fields were declared in the XML.
	for (int i = 0; i < fields.length; i++) {
	    modelAttrs.add(fields[i].getAttribute());
	}
	// "syncField" is appended so that this name also passes checkAttribute, even though it is not
	// one of the model's declared fields.
	modelAttrs.add("syncField");
    }

    /**
     * 设置属性与值
     * 
     * @param aMap
     *            值列表
     */
    public void setValues(HashMap aMap) {
	// The given map replaces the current one by reference, so later setters write into the
	// caller's map.
	values = aMap;
    }

    /**
     * 返回属性与值
     * 
     * @return 属性与值
     */
    public HashMap getValues() {
	return values;
    }

    /**
     * 返回模板名称
     * 
     * @return 模板名称
     */
    public String getModelName() {
	return modelName;
    }

    /**
     * 返回String类型的值
     * 
     * @param name
     *            属性名称
     * @return 值
     */
    public String getString(String name) {
	checkAttribute(name);
	Object value = values.get(name);
	// A missing key and a null value both give ""; any other value gives its toString() trimmed,
	// e.g. Integer 5 gives "5".
	return (value == null ? "" : value.toString().trim());
    }

    /**
     * 为sequence做标志
     * 
     * @param name
     *            属性名称
     * @param value
     *            值
     */
    public void setSequence(String name, String value) {
	checkAttribute(name);
	// String.valueOf turns a null value into "null", so a null argument is stored as
	// "null@@sequence"; "SEQ_A" is stored as "SEQ_A@@sequence".
	values.put(name, new StringBuffer(String.valueOf(value)).append(
		"@@sequence").toString());
    }

    /**
     * 设置String类型的值
     * 
     * @param name
     *            属性名称
     * @param value
     *            值
     */
    public void setString(String name, String value) {
	checkAttribute(name);
	// A null value is stored as null, which getString later reads back as "".
	if (value != null)
	    value = value.trim();
	values.put(name, value);
    }

    /**
     * 设置number类型
     * 
     * @param name
     *            属性名称
     * @param value
     *            值
     */
    public void setNumber(String name, String value) {
	checkAttribute(name);
	// Both null and "" store null rather than being parsed, so getInt and getDouble later fall
	// back to their defaults.
	if (value == null || "".equals(value)) {
	    values.put(name, null);
	} else
	    values.put(name, NumberUtils.createNumber(value));
    }

    /**
     * 返回属性
     * 
     * @param name -
     *            属性名称
     * @return Number
     */
    public Number getNumber(String name) {
	checkAttribute(name);
	Object value = values.get(name);
	// A String stored through setString is not converted and makes this throw; only Number
	// instances or null pass.
	if ((value instanceof Number) || (value == null)) {
	    return (value == null ? null : (Number) value);
	} else {
	    throw new RuntimeException(new StringBuffer().append(name).append(
		    "-->data is not corrected Number type").toString());
	}
    }
    /**
     * 返回属性
     * 
     */
    public Object getObject(String name) {
	// No type check is made; the raw stored object is returned.
	checkAttribute(name);
	Object value = values.get(name);
	return  value;
    }
    
    /**
     * 设置属性
     * 
     * @param name -
     *            属性名称
     */
   
    public void setObject(String name,Object value) {
	checkAttribute(name);
	// Date and Calendar are converted through DateUtils.getTimestamp; any other object, including
	// null, is stored as given.
	if (value instanceof Date)
	{
	    value = DateUtils.getTimestamp((Date)value);
	}
	else if(value instanceof Calendar) 
	{
		value = DateUtils.getTimestamp((Calendar)value);
	}
	values.put(name,value);
    }

    /**
     * 设置int类型
     * 
     * @param name -
     *            属性名称
     * @param value -
     *            值
     */
    public void setInt(String name, int value) {
	checkAttribute(name);
	// The value is stored boxed so that getNumber and getInt can read it back.
	values.put(name, new Integer(value));
    }

    /**
     * 返回int类型
     * 
     * @param name -
     *            属性名称
     * @return 值
     */
    public int getInt(String name) {
	checkAttribute(name);
	Number value = getNumber(name);
	// A null or missing value gives defaultInt (0); a non-Number value throws from getNumber.
	return (value == null ? defaultInt : value.intValue());
    }

    /**
     * 设置double类型
     * 
     * @param name -
     *            属性名称
     * @param value -
     *            值
     */
    public void setDouble(String name, double value) {
	checkAttribute(name);
	values.put(name, new Double(value));
    }

    /**
     * 返回double类型
     * 
     * @param name -
     *            属性名称
     * @return 值
     */
    public double getDouble(String name) {
	checkAttribute(name);
	Number value = getNumber(name);
	// A null or missing value gives defaultDouble (0.0); a non-Number value throws from getNumber.
	return (value == null ? defaultDouble : value.doubleValue());
    }

    /**
     * 返回Date的值
     * 
     * @param name -
     *            属性名称
     * @return 值
     */
    public java.util.Date getDate(String name) {
	checkAttribute(name);
	Object value = values.get(name);
	// Values stored by setDate, setObject or the year/month/day setters are DateUtils timestamps
	// and pass this check; a plain string does not.
	if ((value instanceof Date) || (value == null)) {
	    return (value == null ? null : (Date) value);
	} else {
	    throw new RuntimeException(new StringBuffer().append(name).append(
		    "-->data is not Date type").toString());
	}
    }

    /**
     * 设置Date的值,只能够设置时间
     * 
     * @param name
     *            属性名称
     * @param value
     *            值
     */
    public void setDate(String name, String value) {
	checkAttribute(name);
	if (value == null || "".equals(value)) {
	    values.put(name, null);
	} else {
	    // The text must follow this pattern; null or "" stores null instead of being parsed.
	    String pattern = "yyyy-MM-dd HH:mm:ss";
	    values.put(name, DateUtils.getTimestamp(value, pattern));
	}
    }

    /**
     * 返回年的值
     * 
     * @param name
     *            属性名称
     * @return 值
     */
    public Number getYear(String name) {
	checkAttribute(name);
	Object value = values.get(name);
	// The stored value is cast to Date, so a non-Date value makes this throw ClassCastException.
	return (value == null ? null : new Integer(DateUtils
		.getYear((java.util.Date) value)));
    }

    /**
     * 设置年的值
     * 
     * @param name
     *            属性名称
     * @param value
     *            值
     */
    public void setYear(String name, String value) {
	checkAttribute(name);
	Date date = null;
	if (value == null || "".equals(value))
	    values.put(name, null);
	else {
	    // When the key already exists, the month and day are read back from the stored date, and a
	    // null stored value falls back to the defaults; when the key is absent, setYear("2021")
	    // builds DateUtils.getDate(2021, 1, 1). Integer.parseInt throws NumberFormatException on
	    // non-numeric text.
	    if (values.containsKey(name))
		date = DateUtils.getDate(
			Integer.parseInt(value),
			getMonth(name) == null ? month : getMonth(name)
				.intValue(),
			getDay(name) == null ? day : getDay(name).intValue());
	    else
		date = DateUtils.getDate(Integer.parseInt(value), month, day);
	    // The date is stored as a timestamp, so getDate accepts it afterwards.
	    values.put(name, DateUtils.getTimestamp(date));
	}
    }

    /**
     * 返回月的值
     * 
     * @param name
     *            属性名称
     * @return 值
     */
    public Number getMonth(String name) {
	checkAttribute(name);
	Object value = values.get(name);
	return (value == null ? null : new Integer(DateUtils
		.getMonth((java.util.Date) value)));
    }

    /**
     * 设置月的值
     * 
     * @param name
     *            属性名称
     * @param value
     *            值
     */
    public void setMonth(String name, String value) {
	checkAttribute(name);
	Date date = null;
	if (value == null || "".equals(value))
	    values.put(name, null);
	else {
	    // The year and day are kept from the stored date, or fall back to 1970 and 1 when the key
	    // is absent or holds null.
	    if (values.containsKey(name))
		date = DateUtils
			.getDate(getYear(name) == null ? year : getYear(name)
				.intValue(), Integer.parseInt(value),
				getDay(name) == null ? day : getDay(name)
					.intValue());
	    else
		date = DateUtils.getDate(year, Integer.parseInt(value), day);
	    values.put(name, DateUtils.getTimestamp(date));
	}
    }

    /**
     * 设置日的值
     * 
     * @param name
     *            属性名称
     * @param value
     *            值
     */
    public void setDay(String name, String value) {
	checkAttribute(name);
	Date date = null;
	if (value == null || "".equals(value))
	    values.put(name, null);
	else {
	    // The year and month are kept from the stored date, or fall back to 1970 and 1 when the
	    // key is absent or holds null.
	    if (values.containsKey(name))
		date = DateUtils
			.getDate(getYear(name) == null ? year : getYear(name)
				.intValue(),
				getMonth(name) == null ? month : getMonth(name)
					.intValue(), Integer.parseInt(value));
	    else
		date = DateUtils.getDate(year, month, Integer.parseInt(value));
	    values.put(name, DateUtils.getTimestamp(date));
	}
    }

    /**
     * 返回日的值
     * 
     * @param name
     *            属性名称
     * @return 值
     */
    public Number getDay(String name) {
	checkAttribute(name);
	Object value = values.get(name);
	return (value == null ? null : new Integer(DateUtils
		.getDay((java.util.Date) value)));
    }

    /**
     * 检查属性是否存在
     * 
     * @param name
     *            属性名称
     */
    private void checkAttribute(String name) {
	// The lookup is an exact, case-sensitive scan of the attribute list.
	if (!modelAttrs.contains(name)) {
	    throw new RuntimeException(new StringBuffer(
		    "the attribute of Model is not exist!->").append(name)
		    .toString());
	}
    }

    /**
     * 对象
     */
    public String toString() {
	return values.toString();
    }

    /**
     * 模型属性列表
     * 
     * @return ArrayList
     */
    public ArrayList getModelAttrs() {
	// The live list is returned, so any name added to it is accepted by checkAttribute from then
	// on.
	return modelAttrs;
    }

}
