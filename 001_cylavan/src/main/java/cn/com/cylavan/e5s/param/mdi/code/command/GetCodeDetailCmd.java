/*
 * Loads the full record for one code, given its id and code type, through the code manager and
 * keeps it for the caller. The caller sets the code type and id, calls execute, and then reads
 * getCodeInfoView. Cash write-out codes are fetched by id alone and then tagged with the cash
 * write-out type. Every other type is fetched with both the id and the type.
 */
package cn.com.cylavan.e5s.param.mdi.code.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.param.mdi.code.ejb.CodeMgr;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeType;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;

import org.apache.log4j.Category;

/**
 * 取得Code的细节
 */
public class GetCodeDetailCmd extends CommandBase{
    private String MODULENAME = "代码管理";

    private String COMMANDNAME = "查看详细代码信息";
    private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;
        Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.command.GetCodeDetailCmd");
        /**
         * This class never assigns it, so the label in getDescription stays empty.
         */
        private String mstrCodeTypeName = "";
    CodeInfoView codeInfoView;
    String codeId;
    CodeType codeType;

    /**
     * Reads the code name from codeInfoView, so it needs execute to have run or setCodeInfoView to
     * have been called; otherwise it throws NullPointerException.
     */
    public String getDescription() {
       StringBuffer buf = new StringBuffer();
       buf.append("查看");
       buf.append(mstrCodeTypeName);
       buf.append("详细信息 ");
       buf.append("代码");
       buf.append(codeInfoView.getCodeName());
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
    /* 代码被取出了*/
    public CodeInfoView getCodeInfoView(){
         return codeInfoView;
    }
     /* 代码被设置了*/
    public void setCodeInfoView(CodeInfoView codeInfoView){
        this.codeInfoView = codeInfoView;
    }
    public CodeType getCodeType(){
           return codeType;
    }
    public void setCodeType(CodeType codeType){
           this.codeType = codeType;
    }
    public String getCodeId(){
           return codeId;
    }
    public void setCodeId(String codeId){
           this.codeId = codeId;
    }
 public void execute() throws GeneralException{
      try {
           EJBFactory ejbFactory = EJBFactory.getSingleton();
           CodeMgr codeMgr = ejbFactory.getCodeManager();
           codeType.isMedicalTypeCode();
           if (codeType.isCashWriteOut()) {
               // This lookup takes only the id, so the result's code type is set right after.
               codeInfoView= codeMgr.getCashWriteOutInfor(codeId);
               codeInfoView.setCodeType(CodeType.getCashWriteOut());
            }else{

               // The returned view replaces any view set earlier through setCodeInfoView.
               codeInfoView= codeMgr.getCodeInfor(codeId,codeType);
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
      * Both the type and the id must be non-null, because execute dereferences codeType and passes
      * codeId on.
      */
     public boolean isReadyToCallExecute(){
         if (codeType == null || codeId == null) {
            return false;
         }else{
           return true;
         }
    }
}
