/*
 * Holds the department view edited on the own-department page, and a flag the action sets when the
 * organization level is 2 or below.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;

import org.apache.struts.action.ActionForm;

public class SelfDepartDetailForm extends ActionForm
{
	private DepartmentView departmentView;
	/**
	 * Starts false; the action only ever sets it to true.
	 */
	private boolean datapartLevel=false;

	public DepartmentView getDepartmentView()
	{
		return departmentView;
	}

	public void setDepartmentView(DepartmentView departmentView)
	{
		this.departmentView = departmentView;
	}  
	public void setDatapartLevel(boolean datapartLevel)
	{
		this.datapartLevel = datapartLevel; 
	}
	public boolean isDatapartLevel()
	{
		return datapartLevel; 
	}
}
