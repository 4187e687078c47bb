/*
 * Lists every code type. execute does nothing, and getAllCodeTypes reads the list straight from
 * CodeType, so it does not depend on execute having run.
 */
package cn.com.cylavan.e5s.param.mdi.code.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeType;
import cn.com.cylavan.e5s.utility.CommandBase;

import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * 取得所有Code的类别
 */

public class GetCodeTypeCmd extends CommandBase{
  private String MODULENAME = "代码管理";
    private String COMMANDNAME = "显示所有代码类别";
  private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;
  Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.command.GetCodeTypeCmd");
  public GetCodeTypeCmd(){
  }
  public String getDescription() {
    //目的：确定Audit的字符串形式
    return "显示所有代码类别";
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
       //do nothing here
  }
  public boolean isReadyToCallExecute(){
      return true;
  }
  /**
   * Returns whatever CodeType.getAllCodeType returns, whether or not execute has been called.
   */
  public ArrayList getAllCodeTypes(){
        return CodeType.getAllCodeType();
  }
}
