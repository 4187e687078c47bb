package cn.com.cylavan.commons.report.valueobject;

import cn.com.cylavan.frame.valueobject.UserView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This carries one asynchronous report request as the object of a JMS ObjectMessage. Every object
 * it references, including the UserView and the list contents, must also be serializable, or the
 * message cannot be sent. No field has a default, so an unset one arrives as null.
 */
public class MessageItemView implements Serializable{
    private String reportId;
    private ArrayList paramOfInValues;
    private String queryRemark;
    private UserView userView;

    /**
     * Getter for property paramOfInValues.
     *
     */
    public ArrayList getParamOfInValues() {
        return paramOfInValues;
    }
   /**
    * Getter for property queryRemark.
    *
    */
   public String getQueryRemark() {
       return queryRemark;
   }
   /**
    * Getter for property reportId.
    *
    */
   public String getReportId() {
       return reportId;
   }
   /**
    * Getter for property userView.
    *
    */
   public UserView getUserView() {
       return userView;
   }
   /**
    * Setter for property paramOfInValues.
    *
    */
   public void setParamOfInValues(ArrayList aParamOfInValues) {
       paramOfInValues = aParamOfInValues;
   }
   /**
    * Setter for property queryRemark.
    *
    */
   public void setQueryRemark(String aQueryRemark) {
       queryRemark = aQueryRemark;
   }
   /**
    * Setter for property reportId.
    *
    */
   public void setReportId(String aReportId) {
       reportId = aReportId;
   }
   /**
    * Setter for property userView.
    *
    */
   public void setUserView(UserView aUserView) {
       userView = aUserView;
   }

}
