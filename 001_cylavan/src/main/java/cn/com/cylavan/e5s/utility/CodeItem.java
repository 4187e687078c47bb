package cn.com.cylavan.e5s.utility;

import java.io.Serializable;

/** class CodeItem. This is a single item in the codetable. */

public class CodeItem implements Serializable {
  /**
   * All fields may be null. Values come straight from the CODE table columns of the same names.
   */
  private String codeNo = null;

  private String codeName = null;

  private String codeID = null;
  
  private String n1 = null;

  private String n2 = null;

  private String n3 = null;  
  
  private String n4 = null;
    
  private String n5 = null;
    
  private String n6 = null;
    
  private String n7 = null;
    
  private String n8 = null;
    

  /** code item constructor. Set the initial value of this item. */
  public CodeItem(String newCodeNo, String newCodeName, String newCodeID, String newN1,
		  String newN2, String newN3,String newN4, String newN5,
		  String newN6, String newN7,String newN8) {
    // Arguments are stored as given, nulls included. CodeManager passes all empty strings to build
    // its not-found placeholder.
    codeNo = newCodeNo;
    codeName = newCodeName;
    codeID = newCodeID;
    n1 =  newN1;
    n2 = newN2;
    n3 =  newN3;
    n4 = newN4;
    n5 = newN5;
    n6 = newN6;
    n7 =  newN7;
    n8 = newN8;
  }

  /** code item accessing function */
  public String getCodeNo() {
    return codeNo;
  }

  /** code item accessing function */
  public String getCodeName() {
    return codeName;
  }

  /** code item accessing function */
  public String getCodeID() {
    return codeID;
  }

  /** code item accessing function */
  public void setCodeNo(String newCodeNo) {
    // Items returned by CodeManager are the cached instances, so a setter changes the value seen
    // by every later reader of the code table until it is reloaded.
    codeNo = newCodeNo;
  }

  /** code item accessing function */
  public void setCodeName(String newCodeName) {
    codeName = newCodeName;
  }

  /** code item accessing function */
  public void setCodeID(String newCodeID) {
    codeID = newCodeID;
  }

  public String getN1() {
	    return n1;
}

public void setN1(String n1) {
	    this.n1 = n1;
}

public String getN2() {
    return n2;
}public String getN3() {
    return n3;
}
  /** code item accessing function */
  public void setN2(String n2) {
    this.n2 = n2;
  }  /** code item accessing function */
  public void setN3(String n3) {
    this.n3 = n3;
  }
  
  public String getN4() {
	    return n4;
}
public String getN5() {
	    return n5;
}
  /** code item accessing function */
public String getN6() {
	    return n6;
}public String getN7() {
	    return n7;
}
/** code item accessing function */
public String getN8() {
	    return n8;
}
  public void setN8(String n8) {
	    this.n8 = n8;
	  }  /** code item accessing function */
public void setN7(String n7) {
	    this.n7 = n7;
	  }  /** code item accessing function */
public void setN6(String n6) {
	    this.n6 = n6;
	  } 
  public void setN5(String n5) {
	    this.n5 = n5;
	  }
  
  public void setN4(String n4) {
	    this.n4 = n4;
}

}
