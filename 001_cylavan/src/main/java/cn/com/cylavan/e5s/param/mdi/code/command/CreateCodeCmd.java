/*
 * Builds and runs a request to add one code record and supplies the text used to describe that
 * request. A caller sets the view with setCodeInfoView and then calls execute. Execute picks a
 * type label from the view's code type, rebuilds the command name from that label, and sends the
 * view to the code manager obtained from EJBFactory. Cash write-out codes go to their own create
 * call and every other type goes to the general one. The type label is an instance field, so
 * getDescription and getCommandName only include it after execute has run.
 */
package cn.com.cylavan.e5s.param.mdi.code.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.param.mdi.code.ejb.CodeMgr;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CashWriteOutView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CheckItemInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.SettleItemInfoView;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import org.apache.log4j.Category;

public class CreateCodeCmd extends CommandBase{
    /**
     * Module, command and audit values returned by the getters below; COMMANDNAME is replaced
     * inside execute.
     */
    private String MODULENAME = "代码管理";
    private String COMMANDNAME = "添加代码";
    private int AUDITLEVEL = BusinessConstant.ADDLEVEL;
    Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.command.CreateCodeCmd");
    CodeInfoView codeInfoView;
    /**
     * Type label shared by execute, which writes it, and getDescription, which reads it; it starts
     * empty.
     */
    private String mstrCodeTypeName = "";

    /**
     * Joins the type label, code id and code name into one line. It throws NullPointerException if
     * no view has been set.
     */
    public String getDescription() {
      StringBuffer buf = new StringBuffer();
      buf.append("添加");
      buf.append(mstrCodeTypeName);
      buf.append("： 编码(");
      buf.append(codeInfoView.getCodeId());
      buf.append("),名称(");
      buf.append(codeInfoView.getCodeName());
      buf.append(")");
      return buf.toString();
    }

    public String getModuleName() {
        return MODULENAME;
    }

    public String getCommandName() {
        return COMMANDNAME;
    }

    public int getAuditLevel() {
        return AUDITLEVEL;
    }

    public CodeInfoView getCodeInfoView() {
           return codeInfoView;
    }

    public void setCodeInfoView(CodeInfoView codeInfoView){
           this.codeInfoView = codeInfoView;
    }

    /**
     * Needs a non-null view whose getCodeType() is non-null, because both are dereferenced with no
     * check.
     */
    public void execute() throws GeneralException{
      try {
          cat.debug("*************  printed by CreateCodeCmd");
          cat.debug("the Code is created!");
          cat.debug(new StringBuffer("codeId: ").append(codeInfoView.getCodeId()).toString());
          cat.debug(new StringBuffer("codeName: ").append(codeInfoView.getCodeName()).toString());

           //取得相应的codetypename
          if (codeInfoView.getCodeType().isCheckItem()) {
                // The cast only checks that the view is the check-item subtype; the variable is
                // not read afterwards. A view of another class throws ClassCastException here, and
                // the generic catch below converts it.
                CheckItemInfoView checkItemInfoView = (CheckItemInfoView)codeInfoView;
                mstrCodeTypeName = "考核项目";
           } else if (codeInfoView.getCodeType().isSettleItem()) {
               SettleItemInfoView settleItemInfoView = (SettleItemInfoView)codeInfoView;
               mstrCodeTypeName = "结算项目";
           } else if (codeInfoView.getCodeType().isMedicalTypeCode()) {
               mstrCodeTypeName = "剂型代码";
           } else if (codeInfoView.getCodeType().isHospLeveCode()) {
               mstrCodeTypeName = "医院级别";
           }else if (codeInfoView.getCodeType().isChargeCode()) {
               mstrCodeTypeName = "费用代码";
           }else if (codeInfoView.getCodeType().isInvoiceItem()) {
               mstrCodeTypeName = "发票项目";
           }else if (codeInfoView.getCodeType().isSickTypeCode()) {
               mstrCodeTypeName = "病种代码";
           }else if (codeInfoView.getCodeType().isDrugClass()) {
               mstrCodeTypeName = "药理分类";
           }
          //重新设置COMMANDNAME
          COMMANDNAME = new StringBuffer("添加").append(mstrCodeTypeName).toString();
          EJBFactory ejbFactory = EJBFactory.getSingleton();
          CodeMgr codeManager = ejbFactory.getCodeManager();
          //如果是出报方式
          if (codeInfoView.getCodeType().isCashWriteOut()) {
              codeManager.createCashWriteOutInfor((CashWriteOutView)codeInfoView);
          } else {
              codeManager.createCodeInfor(codeInfoView);
          }
      }catch(GeneralException ge) {
          ge.printStackTrace();
          throw ge;
      }catch(Exception e) {
          e.printStackTrace();
          GeneralExceptionHandler geh = new GeneralExceptionHandler();
          throw geh.Handle(e);
      }
    }

    /**
     * Checks only that a view is set, not its code type.
     */
    public boolean isReadyToCallExecute(){
          if (codeInfoView == null) {
             return false;
          }else{
            return true;
          }
    }

}
