/*
 * Struts form bean that carries code-management state between the actions in this package, which
 * keep it in the session under "codeManageForm". It holds the code-type list, the chosen type, the
 * paged code list, the code being viewed or edited, and the code being created. Every field starts
 * as a new object, so a getter returns null only after its setter was given null.
 */
package cn.com.cylavan.e5s.param.mdi.code.action;

import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeType;
import cn.com.cylavan.struts.action.PaginationForm;

import org.apache.struts.action.ActionForm;

public class CodeManageForm extends ActionForm
{

	private PaginationForm codeTypes = new PaginationForm();
	private CodeType selectedCodeType = new CodeType();
        /**
         * Holds the codes of the selected type; its selected rows drive deletion, and newly
         * created codes are appended to it.
         */
        private PaginationForm listCodeForm = new PaginationForm();
        private CodeInfoView selectCode = new CodeInfoView();
	private CodeInfoView newCode = new CodeInfoView();

	/** 获取码类列表
	 * @return
	 */
	public PaginationForm getCodeTypes()
	{
		return codeTypes;
	}

	public PaginationForm getListCodeForm()
	{
		return listCodeForm;
	}

	/** 设置码类列表
	 * @param codeTypes
	 */
	public void setCodeTypes(PaginationForm codeTypes)
	{
		this.codeTypes = codeTypes;
	}

	public void setListCodeForm(PaginationForm form)
	{
		listCodeForm = form;
	}

	/** 获取选中的 CodeType
	  * 一般和 codeTypes 列表对应，选择的项
	 * @return
	 */
	public CodeType getSelectedCodeType()
	{
		return selectedCodeType;
	}

	public void setSelectedCodeType(CodeType codeType)
	{
		selectedCodeType = codeType;
	}

        public CodeInfoView getSelectCode()
        {
            return selectCode;
        }

	public CodeInfoView getNewCode()
	{
		return newCode;
	}

        public void setSelectCode(CodeInfoView selectCode)
        {
            this.selectCode = selectCode;
        }

	public void setNewCode(CodeInfoView view)
	{
		newCode = view;
	}

}
