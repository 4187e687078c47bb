/*
 * Loads all codes of one type through the code manager and stores them for the caller. The caller
 * must call setCodeType, then execute, then getCodes. Cash write-out types use a dedicated list
 * call, and each returned item is logged as a CashWriteOutView. Every other type uses a lookup by
 * code type. getDescription uses a type label that this class never fills in, so the label part is
 * always empty.
 */
package cn.com.cylavan.e5s.param.mdi.code.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.param.mdi.code.ejb.CodeMgr;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CashWriteOutView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeType;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

public class GetCodesCmd extends CommandBase{
    private String MODULENAME = "代码管理";
    private String COMMANDNAME = "显示所有代码";
    private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;
    Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.command.GetCodesCmd");
    private String mstrCodeTypeName = "";
    /**
     * Must be set before execute. isReadyToCallExecute does not check it, and execute calls
     * codeType.isCashWriteOut() first.
     */
    private CodeType codeType;
    /**
     * Result list, set through setCodes during execute and read through getCodes.
     */
    private ArrayList codes;

    public String getDescription() {
        StringBuffer buf = new StringBuffer();
        buf.append("显示所有");
        buf.append(mstrCodeTypeName);
        buf.append("信息");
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

    public void execute() throws GeneralException {
        try {
            //先判断是否为出报方式的代码
             if (codeType.isCashWriteOut()) {
                cat.debug("this is the isCashWriteOut");
                EJBFactory ejbFactory = EJBFactory.getSingleton();
                CodeMgr codeMgr = ejbFactory.getCodeManager();
                ArrayList temp = codeMgr.getAllCashWirteOutList();
                // The list is stored in the field first, and the loop below reads it back through
                // that field.
                this.setCodes(temp);
                CashWriteOutView cashWriteOutView;
                // Every item must be a CashWriteOutView, or the cast throws an unchecked exception
                // that is not caught here. A null list from the manager would throw
                // NullPointerException at codes.size().
                for(int i=0;i<codes.size();i++){
                      cashWriteOutView=(CashWriteOutView)codes.get(i);
                      cat.debug(new StringBuffer("temp.getWriteOutDirCode()=").append(cashWriteOutView.getWriteOutDirCode()).toString());
                      cat.debug(new StringBuffer("temp.getWriteOutDirName()=").append(cashWriteOutView.getWriteOutDirName()).toString());
                      cat.debug(new StringBuffer("temp.getCodeId()=").append(cashWriteOutView.getCodeId()).toString());
                      cat.debug(new StringBuffer("temp.getCodeName()=").append(cashWriteOutView.getCodeName()).toString());

                }
            }else{
                cat.debug("this is not the isCashWriteOut");
                EJBFactory ejbFactory = EJBFactory.getSingleton();
                CodeMgr codeMgr = ejbFactory.getCodeManager();
                cat.debug(new StringBuffer("codeType.getCodeTypeId()=").append(codeType.getCodeTypeId()).append("  ").append(codeType.getCodeTypeDesc()).toString());
                // The code type object itself is passed to the manager, which returns the list for
                // that type.
                ArrayList temp = codeMgr.getAllCodesByCodeType(codeType);
                this.setCodes(temp);
            }
      }catch(GeneralException ge) {
          ge.printStackTrace();
          throw ge;
      }catch(RemoteException e) {
          e.printStackTrace();
          GeneralExceptionHandler geh = new GeneralExceptionHandler();
          throw geh.Handle(e);
      }
     }

     /**
      * Always returns true, whatever state the fields are in.
      */
     public boolean isReadyToCallExecute(){
           return true;
    }
    public ArrayList getCodes(){
          return codes;
    }
    public void setCodes(ArrayList codes){
        this.codes = codes;
    }
        public void setCodeType(CodeType codeType){
              this.codeType = codeType;
        }
}
