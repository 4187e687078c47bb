/*
 * CMP entity bean over one code row. The container implements the five abstract accessor pairs.
 * ejbCreate fills them from a CodeView, and getCodeView reads them back into a new CodeView. Only
 * the entity context is held outside the persistent fields.
 */
package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.utility.valueobject.CodeView;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Code entity bean (CMP 2.x) over CODE.
 */
public abstract class CodeBean implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getId();
  public abstract void setId(String id);

  public abstract String getCodeType();
  public abstract void setCodeType(String codeType);

  public abstract String getCodeNo();
  public abstract void setCodeNo(String codeNo);

  public abstract String getCodeName();
  public abstract void setCodeName(String codeName);

  public abstract String getCodeId();
  public abstract void setCodeId(String codeId);

  /**
   * Copies the five CodeView fields one to one into the persistent fields.
   */
  public String ejbCreate(CodeView codeView) throws CreateException
  {
    setId(codeView.getId());
    setCodeType(codeView.getCodeType());
    setCodeNo(codeView.getCodeNo());
    setCodeName(codeView.getCodeName());
    setCodeId(codeView.getCodeId());
    // Returns null, as a CMP ejbCreate does, so the container takes the key from the fields just
    // set.
    return null;
  }

  public void ejbPostCreate(CodeView codeView)
  {
  }

  /**
   * Builds a new CodeView from the current persistent fields for remote callers.
   */
  public CodeView getCodeView()
  {
    CodeView codeView = new CodeView();
    codeView.setId(getId());
    codeView.setCodeType(getCodeType());
    codeView.setCodeNo(getCodeNo());
    codeView.setCodeName(getCodeName());
    codeView.setCodeId(getCodeId());
    return codeView;
  }


  public void setEntityContext(EntityContext ec)
  {
    ctx = ec;
  }

  public void unsetEntityContext()
  {
    ctx = null;
  }

  /**
   * Persistence is left to the container, so these callbacks are empty.
   */
  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void ejbLoad()
  {
  }

  public void ejbStore()
  {
  }

  public void ejbRemove()
  {
  }
}
