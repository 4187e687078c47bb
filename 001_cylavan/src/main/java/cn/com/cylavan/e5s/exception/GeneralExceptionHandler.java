/*
 * Turns any Throwable into a GeneralException with an "err.system." message code, and tests the
 * level of such exceptions. Handle prints the stack trace, returns a GeneralException unchanged,
 * and otherwise walks an ordered chain of instanceof checks. The first match wins, so each
 * subclass must be tested before its superclass. IsSevere and IsWarning only compare the level
 * string held by the exception.
 */
package cn.com.cylavan.e5s.exception;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.SQLWarning;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public class GeneralExceptionHandler {
  public static GeneralException Handle(Throwable eThrow) {
    GeneralException eGenenal;
	// A null argument prints nothing here; it then fails every instanceof test and ends in the
	// fallback branch.
	if (eThrow!=null) {
	  eThrow.printStackTrace();
	}
	
    // Returning the same object keeps its code and level, so passing a GeneralException through
    // Handle again never changes it.
    if (eThrow instanceof GeneralException) {
      eGenenal = (GeneralException)eThrow;
    } else if (eThrow instanceof ArrayIndexOutOfBoundsException) {
      eGenenal = new GeneralException("err.system.ArrayIndexOutOfBoundsException");
    } else if (eThrow instanceof ArrayStoreException) {
      eGenenal = new GeneralException("err.system.ArrayStoreException");
    } else if (eThrow instanceof ClassCastException) {
      eGenenal = new GeneralException("err.system.ClassCastException");
    } else if (eThrow instanceof NumberFormatException) {
      eGenenal = new GeneralException("err.system.NumberFormatException");
    } else if (eThrow instanceof NullPointerException) {
      eGenenal = new GeneralException("err.system.NullPointerException");
    } else if (eThrow instanceof FileNotFoundException) {
      eGenenal = new GeneralException("err.system.FileNotFoundException");
    } else if (eThrow instanceof IOException) {
      eGenenal = new GeneralException("err.system.IOException");
    } else if (eThrow instanceof IndexOutOfBoundsException) {
      eGenenal = new GeneralException("err.system.IndexOutOfBoundsException");
    } else if (eThrow instanceof ClassNotFoundException) {
      eGenenal = new GeneralException("err.system.ClassNotFoundException");
    } else if (eThrow instanceof NoSuchMethodException) {
      eGenenal = new GeneralException("err.system.NoSuchMethodException");
    } else if (eThrow instanceof SecurityException) {
      eGenenal = new GeneralException("err.system.SecurityException");
    } else if (eThrow instanceof SQLException && !(eThrow instanceof SQLWarning) && !(eThrow instanceof BatchUpdateException)) {
      eGenenal = new GeneralException("err.system.SQLException");
    } else if (eThrow instanceof SQLWarning) {
      // The only branch that passes a level, "WARNING", so IsWarning returns true for exceptions
      // mapped here.
      eGenenal = new GeneralException("err.system.SQLWarning","WARNING");
    } else if (eThrow instanceof BatchUpdateException) {
      eGenenal = new GeneralException("err.system.BatchUpdateException");
    } else if (eThrow instanceof RemoteException && !(eThrow instanceof NoSuchObjectException)) {
      eGenenal = new GeneralException("err.system.RemoteException");
    } else if (eThrow instanceof NoSuchObjectException) {
      eGenenal = new GeneralException("err.system.NoSuchObjectException");
    } else if (eThrow instanceof EJBException && !(eThrow instanceof NoSuchEntityException)) {
      eGenenal = new GeneralException("err.system.EJBException");
    } else if (eThrow instanceof FinderException && !(eThrow instanceof ObjectNotFoundException)) {
      eGenenal = new GeneralException("err.system.FinderException");
    } else if (eThrow instanceof NoSuchEntityException) {
      eGenenal = new GeneralException("err.system.NoSuchEntityException");
    } else if (eThrow instanceof ObjectNotFoundException) {
      eGenenal = new GeneralException("err.system.ObjectNotFoundException");
    } else if (eThrow instanceof RemoveException) {
      eGenenal = new GeneralException("err.system.RemoveException");
    } else {
      // Reached for null and for any type not listed above, such as MissingResourceException.
      eGenenal = new GeneralException("err.system.UnkownException");
    }
    return eGenenal;
  }
  /**
   * 判断是否为错误
   */
  public static boolean IsSevere(GeneralException exception){
    // The constant-first equals returns false for a null level instead of throwing, but the
    // exception argument itself must not be null.
    if("ERROR".equals(exception.getErrorLevel()))
      return true;
    return false;
  }
  /**
   * 判断是否为警告
   */
  public static boolean IsWarning(GeneralException exception){
    if("WARNING".equals(exception.getErrorLevel()))
      return true;
    return false;
  }

}
