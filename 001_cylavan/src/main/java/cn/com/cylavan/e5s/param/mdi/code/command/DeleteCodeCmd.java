/*
 * Deletes a list of code records through the code manager and records the ids, names and type
 * label for the description. The caller sets the list with setDeleteCodes and then calls execute.
 * Execute walks the list in order, appends each code's id and name to comma-joined strings, and
 * deletes the code with the cash write-out or general manager call. It then rebuilds the command
 * name from the type label.
 */
package cn.com.cylavan.e5s.param.mdi.code.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.param.mdi.code.ejb.CodeMgr;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CashWriteOutView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

public class DeleteCodeCmd extends CommandBase{
    private String MODULENAME = "代码管理";
    private String COMMANDNAME = "删除代码";
    private int AUDITLEVEL = BusinessConstant.DELETELEVEL;
    Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.command.DeleteCodeCmd");
    ArrayList deleteCodes;
    /**
     * Holds the type description of the last code processed, because each loop pass overwrites it.
     */
    private String mstrCodeTypeName = "";
    /**
     * Comma-joined ids and names, filled during execute and read by getDescription.
     */
    private String mstrIds = "";
    private String mstrNames = "";

    public String getDescription() {
        //目的：确定Audit的字符串形式
      StringBuffer buf = new StringBuffer();
      buf.append("删除");
      buf.append(mstrCodeTypeName);
      buf.append("： 编码(");
      buf.append(mstrIds);
      buf.append("),名称(");
      buf.append(mstrNames);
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
    public ArrayList getDeleteCodes(){
         return deleteCodes;
    }
    public void setDeleteCodes(ArrayList deleteCodes){
       this.deleteCodes = deleteCodes;
    }

    public void execute() throws GeneralException{
      try{
           CodeInfoView temp = null;
          EJBFactory ejbFactory = EJBFactory.getSingleton();
          CodeMgr codeManager = ejbFactory.getCodeManager();
          // Each element must be a CodeInfoView; any other element fails the cast with an
          // unchecked exception that neither catch handles. An empty list skips the loop, so the
          // label stays empty.
          for (int i=0; i<deleteCodes.size(); i++) {
              temp = (CodeInfoView)deleteCodes.get(i);
              mstrCodeTypeName = temp.getCodeType().getCodeTypeDesc();
              // The comma goes in only from the second item on; codes with ids A1 and B2 give
              // "A1,B2".
              mstrIds = new StringBuffer(mstrIds).append(i > 0 ? "," : "").append(temp.getCodeId()).toString();
              mstrNames = new StringBuffer(mstrNames).append(i > 0 ? "," : "").append(temp.getCodeName()).toString();
              // Deletes happen one at a time. If one fails, the earlier ones have already been
              // sent and the failing id is already in mstrIds.
              if (temp.getCodeType().isCashWriteOut()) {
                  codeManager.deleteCashWriteOutInfor((CashWriteOutView)temp);
              }else{
                  codeManager.deleteCodeInfor((CodeInfoView)deleteCodes.get(i));
              }
          }
          //获取相应的代码描述文字
          COMMANDNAME = new StringBuffer("删除").append(mstrCodeTypeName).toString();
      }catch(GeneralException ge) {
          throw ge;
      }catch(RemoteException e) {
           e.printStackTrace();
           GeneralExceptionHandler geh = new GeneralExceptionHandler();
           throw geh.Handle(e);
      }
    }
    /**
     * Checks only that the list is set; an empty list counts as ready.
     */
    public boolean isReadyToCallExecute(){
          if (deleteCodes == null) {
             return false;
          }else{
            return true;
          }
    }
}
