/*
 * Updates one code record through the code manager from a view the caller sets. The caller sets
 * the view with setCodeInfoView and then calls execute. Execute logs the view's id, name and type
 * id, then sends a cash write-out view to its own modify call and any other view to the general
 * one. After a successful update, the command name is rebuilt with a prefix and suffix around a
 * type label that this class never assigns, so the label stays empty.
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

import org.apache.log4j.Category;

public class ModifyCodeCmd extends CommandBase{
    private String MODULENAME = "代码管理";
    private String COMMANDNAME = "修改代码";
    private int AUDITLEVEL = BusinessConstant.MODIFYLEVEL;
    Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.command.ModifyCodeCmd");
    CodeInfoView codeInfoView;
    private String mstrCodeTypeName = "";

    /**
     * Needs a non-null view, because it reads the code id and name directly.
     */
    public String getDescription() {
      StringBuffer buf = new StringBuffer();
      buf.append("修改");
      //设置相应的代码类别名称
      buf.append(mstrCodeTypeName);
      buf.append("信息：");
      buf.append(" 编码(");
      buf.append(codeInfoView.getCodeId());
      buf.append("),");
      buf.append("名称(");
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

    public void execute() throws GeneralException {
     try {
    	 	cat.debug("start to get into the command here ");
    	 	// This only logs whether the view is null. A null view then fails at the next line
    	 	// with NullPointerException, which the generic catch below converts.
    	 	if (codeInfoView!= null)
    	 		cat.debug("codeInfoView is not null here ");
    	 	else
    	 		cat.debug("codeInfoView is null here ");
        cat.debug(new StringBuffer("codeId: ").append(codeInfoView.getCodeId()).toString());
        cat.debug(new StringBuffer("codeName: ").append(codeInfoView.getCodeName()).toString());
        cat.debug(new StringBuffer("codeTypeId: ").append(codeInfoView.getCodeType().getCodeTypeId()).toString());
        EJBFactory ejbFactory = EJBFactory.getSingleton();
        CodeMgr codeManager = ejbFactory.getCodeManager();
        // A view tagged as cash write-out must really be a CashWriteOutView, or the cast fails and
        // is converted by the generic catch.
        if (codeInfoView.getCodeType().isCashWriteOut()) {
        		cat.debug("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        	cat.debug(new StringBuffer("\n\ncodeId: ").append(((CashWriteOutView)codeInfoView).getWriteOutDirCode()).toString());
            codeManager.modifyCashWriteOutInfor( (CashWriteOutView)codeInfoView);
        }else{
        	
        	codeManager.modifyCodeInfor(codeInfoView);
        }

        // Reached only when the modify call returns normally; on failure the default command name
        // remains.
        COMMANDNAME = new StringBuffer("修改").append(mstrCodeTypeName).append("信息").toString();
      }catch(GeneralException ge) {
          throw ge;
      }catch(Exception e) {
         e.printStackTrace();
         GeneralExceptionHandler geh = new GeneralExceptionHandler();
         throw geh.Handle(e);
      }

    }

    /**
     * Checks only that the view is set, not its code type.
     */
    public boolean isReadyToCallExecute(){
      if (codeInfoView == null) {
         return false;
      }else{
        return true;
      }

    }
}
