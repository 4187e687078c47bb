/*
 * Demo form for the custom tag samples that holds a message, code values and personal fields, and
 * copies two of them to and from the base form's map.
 */
package cn.com.norsaren.xmdswz.utility.taglib.test;

import cn.com.norsaren.xmdswz.system.frameext.BaseForm;

import java.sql.Date;

public class TagForm extends BaseForm {
  /**
   * These initial values stand until a setter or separateFormHM replaces them.
   */
  String msg = "示例网站系统自定义标签演示.";
  String SZ_DM = "06";
  String SM_DM = "070100";
  String YSXM_DM = "";
  String name;
  int age;
  float income;
  Date birthday;

  @Override
  public void assembleFormHM() {
    // Only SZ_DM and msg go into the form map; the other fields are reached through their getters
    // and setters alone.
    this.getFormHM().put("SZ_DM", SZ_DM);
    this.getFormHM().put("msg", msg);
  }

  @Override
  public void separateFormHM() {
    // Reads back the same two keys that assembleFormHM writes, so a value stored there that is not
    // a String fails the cast.
    this.setSZ_DM((String) this.getFormHM().get("SZ_DM"));
    this.setMsg((String) this.getFormHM().get("msg"));
  }

  public String getSZ_DM() {
    return SZ_DM;
  }

  public void setSZ_DM(String SZ_DM) {
    this.SZ_DM = SZ_DM;
  }

  public String getMsg() {
    return msg;
  }

  public String getName() {
    return name;
  }

  public Date getBirthday() {
    return birthday;
  }

  public float getIncome() {
    return income;
  }

  public int getAge() {
    return age;
  }

  public String getYSXM_DM() {
    return YSXM_DM;
  }

  public String getSM_DM() {
    return SM_DM;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setBirthday(Date birthday) {
    this.birthday = birthday;
  }

  public void setIncome(float income) {
    this.income = income;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public void setYSXM_DM(String YSXM_DM) {
    this.YSXM_DM = YSXM_DM;
  }

  public void setSM_DM(String SM_DM) {
    this.SM_DM = SM_DM;
  }
}
