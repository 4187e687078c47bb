/*
 * Serializable holder for one extra condition attached to a query: the owning query id, a
 * condition number and the condition text. It only stores and returns these values.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

/**
 * 查询附加条件
 * @todo 各页面如栏目管理等使用时, 加入主要查询条件(如栏目信息主题ID), 从而避免全表使用, 提高效率
 */
public class QueryCondition implements Serializable {
//查询MC。 取各附加条件中的第一个

  private String queryId = "";
  //条件序号
  private int conditionNumber = 1;
  //条件内容
  private String conditionContent = "";

  public String getConditionContent() {
    return conditionContent;
  }

  public void setConditionContent(String conditionContent) {
    this.conditionContent = conditionContent;
  }

  /**
   * conditionNumber starts at 1, not 0, when it is never set.
   */
  public int getConditionNumber() {
    return conditionNumber;
  }

  public void setConditionNumber(int conditionNumber) {
    this.conditionNumber = conditionNumber;
  }

  public String getQueryId() {
    return queryId;
  }

  public void setQueryId(String queryId) {
    this.queryId = queryId;
  }

}
