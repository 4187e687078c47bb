package cn.com.cylavan.e5s.parameter.valueobject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>基本表格类参数的结构定义-值对象类</p>
 * <p>基本表格类参数包含多行和多列数据，每行代表一个配置的基本表格，该行的每”键值列”代表基本表格的一个键值，
 * 每一参数列代表基本表格的一个参数</p>
 * <p>本对象包含基本表格类参数中每一列（即每一个参数及每个键值）的结构定义，但是不包含基本表格类参数中的具体值，
 * 参见类TableParameter中定义</p>
 */
public class TableParameterDef implements Serializable
{
	private String ID;
	/** 顺序号 */
	private Integer no;

	/** 名称 */
	private String name;

	/** 描述 */
	private String description;

	/** 基本表格中全部的键值结构定义 */
	private Vector keysDef = new Vector();

	/** 基本表格中全部的参数结构定义 */
	private Vector parametersDef = new Vector();

	/** 参数分类ID*/
	private String catID;
	
	/** 参数分类名称*/
	private String catName;





	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the id.
	 */
	public String getID() {
		return ID;
	}
	/**
	 * @param id The id to set.
	 */
	public void setID(String id) {
		ID = id;
	}
	/**
	 * @return Returns the no.
	 */
	public Integer getNo() {
		return no;
	}
	/**
	 * @param no The no to set.
	 */
	public void setNo(Integer no) {
		this.no = no;
	}

	
	
	
	/**
	 * @return Returns the catID.
	 */
	public String getCatID() {
		return catID;
	}
	/**
	 * @param catID The catID to set.
	 */
	public void setCatID(String catID) {
		this.catID = catID;
	}
	
	
	
	
	/**
	 * @return Returns the catName.
	 */
	public String getCatName() {
		return catName;
	}
	/**
	 * @param catName The catName to set.
	 */
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * 获取基本表格中键值的数量
	 * @return
	 */
	public int getKeyCount()
	{
		return keysDef.size();
	}

	/**
	 * 获取基本表格中参数的数量
	 * @return
	 */
	public int getParameterCount()
	{
		return parametersDef.size();
	}

	/**
	 * 根据顺序号获取基本表格中一个键值
	 * @param
	 *            no
	 * @return
	 */
	public DataItemDef getKeyDefByNo(int no)
	{
		// Linear scan that returns the first key whose number matches, or null if none does; a
		// stored key with a null number throws NullPointerException.
		for (Enumeration e = keysDef.elements(); e.hasMoreElements();)
		{
			DataItemDef keyDef = (DataItemDef) e.nextElement();
			if (keyDef.getNo().intValue() == no)
			{
				return keyDef;
			}
		}
		return null;
	}

	/**
	 * 根据标识号获取基本表格中一个键值
	 * @param id
	 * @return
	 */
	public DataItemDef getKeyDefByID(String id)
	{
		for (Enumeration e = keysDef.elements(); e.hasMoreElements();)
		{
			DataItemDef keyDef = (DataItemDef) e.nextElement();
			// Only the stored ID is trimmed, not the argument, so a stored " K1" matches "K1" but
			// a passed " K1" matches nothing; a stored null ID throws.
			if (keyDef.getID().trim().equals(id))
			{
				return keyDef;
			}
		}
		return null;
	}

	/**
	 * 获取基本表格中键值的结构定义的集合
	 * @return
	 */
	public Collection getKeysDef()
	{
		// Live internal Vector; changes made through it also change getKeyCount and the lookups.
		return keysDef;
	}

	/**
	 * 根据顺序号获取基本表格中一个参数
	 * @param
	 *            no
	 * @return
	 */
	public DataItemDef getParameterDefByNo(int no)
	{
		for (Enumeration e = parametersDef.elements(); e.hasMoreElements();)
		{
			DataItemDef parameterDef = (DataItemDef) e.nextElement();
			if (parameterDef.getNo().intValue() == no)
			{
				return parameterDef;
			}
		}
		return null;
	}

	/**
	 * 根据标识号获取基本表格中一个参数
	 * @return
	 */
	public DataItemDef getParameterDefByID(String id)
	{
		for (Enumeration e = parametersDef.elements(); e.hasMoreElements();)
		{
			DataItemDef parameterDef = (DataItemDef) e.nextElement();
			if (parameterDef.getID().trim().equals(id))
			{
				return parameterDef;
			}
		}
		return null;
	}

	/**
	 * 获取基本表格中参数的结构定义的集合
	 * @return
	 */
	public Collection getParametersDef()
	{
		return parametersDef;
	}

	/**
	 * 新增一个键值定义
	 * @param
	 *            aKeyDef
	 */
	public void addKeyDef(DataItemDef aKeyDef)
	{
		// Duplicate numbers or IDs are not rejected; the lookups then return the earliest one
		// added.
		keysDef.add(aKeyDef);
	}

	/**
	 * 新增一个参数定义
	 * @param
	 *            aParameterDef
	 */
	public void addParameterDef(DataItemDef aParameterDef)
	{
		parametersDef.add(aParameterDef);
	}
}
