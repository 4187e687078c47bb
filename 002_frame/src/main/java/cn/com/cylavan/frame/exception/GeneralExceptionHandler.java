/*
 * Turns any Throwable into a GeneralException carrying an application error code, so callers can
 * catch broadly and pass on one exception type. Handle returns a GeneralException input unchanged
 * and otherwise walks an ordered chain of instanceof tests, building an exception whose code names
 * the matched JDK, JDBC, RMI or EJB type and keeping the original through setException. Unmatched
 * throwables are logged and become a code-less exception described by their message. IsSevere and
 * IsWarning classify a result by its level string.
 */
package cn.com.cylavan.frame.exception;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.HashMap;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import org.apache.log4j.Category;

/**
 * <p>
 * 项目名称: 医院管理信息系统（EBIS）
 * <p>
 * 功能说明：异常处理基类
 * <p>
 * 功能描述：异常处理基类！该类用于转换异常！
 * <p>
 */
public class GeneralExceptionHandler
{

    /**
     * Shared log4j category, set once by the static block and written to only by the fallback
     * branch of Handle.
     */
    protected static transient Category cat;
    static Class handlerClass;
    static
    {
        // handlerClass is still null when this block first runs, so the class is looked up by
        // name; ClassNotFoundException is rethrown as NoClassDefFoundError because a static
        // initializer cannot throw a checked exception.
        Class c = handlerClass;
        if(c == null)
        {
            try
            {
                c = Class.forName("cn.com.cylavan.frame.exception.GeneralExceptionHandler");
            }catch(ClassNotFoundException classnotfoundexception){
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
            handlerClass = c;
        }
        cat = Category.getInstance(c);
    }

    /**
     * 处理并封装异常对象
     *
     * @param eThrow Throwable 可抛出异常对象
     * @param errorHm HashMap 异常辅助信息
     * @return GeneralException 异常对象
     */
    public static GeneralException Handle(Throwable eThrow,HashMap errorHm)
    {
        // When eThrow is already a GeneralException, ge is that same object, so this replaces any
        // map it carried.
        GeneralException ge = Handle(eThrow);
        ge.setErrorHm(errorHm);
        return ge;
    }

    /**
     * 处理并封装异常对象
     *
     * @param eThrow Throwable 可抛出异常对象
     * @return GeneralException 异常对象
     */
    public static GeneralException Handle(Throwable eThrow)
    {
        GeneralException eGenenal;
        // An existing GeneralException passes through as is: no new code, no log entry and no
        // setException call.
        if(eThrow instanceof GeneralException)
        {
            eGenenal = (GeneralException)eThrow;
        }
        else{
        	// Order matters throughout: subclasses are tested before parents, e.g. this before
        	// IndexOutOfBoundsException and FileNotFoundException before IOException, so a
        	// FileNotFoundException gets err.system.FileNotFoundException, not
        	// err.system.IOException.
        	if((eThrow instanceof ArrayIndexOutOfBoundsException))
            {
        		eGenenal = new GeneralException("err.system.ArrayIndexOutOfBoundsException");
            } else
            //第二种情况是ArrayStoreException
            if((eThrow instanceof ArrayStoreException))
            {
            	eGenenal = new GeneralException("err.system.ArrayStoreException");
            } else
            //第三种情况是ClassCastException
            if((eThrow instanceof ClassCastException))
            {
            	eGenenal = new GeneralException("err.system.ClassCastException");
            } else
            //第四种情况是NumberFormatException
            if((eThrow instanceof NumberFormatException))
            {
            	eGenenal = new GeneralException("err.system.NumberFormatException");
            } else
            //第五种情况是NullPointerException
            if((eThrow instanceof NullPointerException))
            {
            	eGenenal = new GeneralException("err.system.NullPointerException");
            } else
            //第六种情况是IOException开始判断
            if((eThrow instanceof FileNotFoundException))
            {
            	eGenenal = new GeneralException("err.system.FileNotFoundException");
            } else
            //第七种情况是IOException
            if((eThrow instanceof IOException))
            {
            	eGenenal = new GeneralException("err.system.IOException");
            } else
            //第八种情况是IndexOutOfBoundsException
            if((eThrow instanceof IndexOutOfBoundsException))
            {
            	// Reached by StringIndexOutOfBoundsException and any other
            	// IndexOutOfBoundsException the array test above did not take.
            	eGenenal = new GeneralException("err.system.IndexOutOfBoundsException");
            } else
            //第九种情况是ClassNotFoundException
            if((eThrow instanceof ClassNotFoundException))
            {
            	eGenenal = new GeneralException("err.system.ClassNotFoundException");
            } else
            //第十种情况是NoSuchMethodException
            if((eThrow instanceof NoSuchMethodException))
            {
            	eGenenal = new GeneralException("err.system.NoSuchMethodException");
            } else
            //第十一种情况是SecurityException
            if((eThrow instanceof SecurityException))
            {
            	eGenenal = new GeneralException("err.system.SecurityException");
            } else
            //第十二种情况是SQLException
            if((eThrow instanceof SQLException) && !(eThrow instanceof SQLWarning) && !(eThrow instanceof BatchUpdateException))
            {
				// The test above excludes SQLWarning and BatchUpdateException, both SQLException
				// subclasses, so they reach their own branches. The message is searched for unique
				// constraint first: "unique constraint violated" gives err.system.saveunSingle
				// even if it also contains "null", and a message with neither stays as the
				// description under an empty code.
				if (eThrow.getMessage() != null && eThrow.getMessage().indexOf("unique constraint") >= 0)
				{
					eGenenal = new GeneralException("err.system.saveunSingle");  //对于不唯一属性
				}
				else if (eThrow.getMessage() != null && eThrow.getMessage().indexOf("null") >= 0)
				{
					eGenenal = new GeneralException("err.system.savewithnull");   //对于不为null属性
				}
				else eGenenal = new GeneralException("", eThrow.getMessage(), "", "");
            } else
            //第十三种情况是SQLWarning
            if((eThrow instanceof SQLWarning))
            {
            	// Only this branch sets a level, WARNING, so IsWarning is true for its result; the
            	// other branches use constructors without a level argument.
            	eGenenal = new GeneralException("err.system.SQLWarning", "WARNING");
            } else
            //第十四种情况是BatchUpdateException
            if((eThrow instanceof BatchUpdateException))
            {
            	eGenenal = new GeneralException("err.system.BatchUpdateException");
            } else
            //第十五种情况是RemoteException
            if((eThrow instanceof RemoteException) && !(eThrow instanceof NoSuchObjectException))
            {
            	eGenenal = new GeneralException("err.system.RemoteException");
            } else
            //第十六种情况是NoSuchObjectException
            if((eThrow instanceof NoSuchObjectException))
            {
            	eGenenal = new GeneralException("err.system.NoSuchObjectException");
            } else
            //第十七种情况是EJBException
            if((eThrow instanceof EJBException) && !(eThrow instanceof NoSuchEntityException))
            {
            	eGenenal = new GeneralException("err.system.EJBException");
            } else
            //第十八种情况是FinderException
            if((eThrow instanceof FinderException) && !(eThrow instanceof ObjectNotFoundException))
            {
            	eGenenal = new GeneralException("err.system.FinderException");
            } else
            //第十九种情况是NoSuchEntityException
            if((eThrow instanceof NoSuchEntityException))
            {
            	eGenenal = new GeneralException("err.system.NoSuchEntityException");
            } else
            //第二十种情况是ObjectNotFoundException
            if((eThrow instanceof ObjectNotFoundException))
            {
            	eGenenal = new GeneralException("err.system.ObjectNotFoundException");
            } else
            //第二十一种情况是RemoveException
            if((eThrow instanceof RemoveException))
            {
            	eGenenal = new GeneralException("err.system.RemoveException");
            } else
            //第二十二种情况是InvocationTargetException
            if((eThrow instanceof InvocationTargetException))
            {
            	  eGenenal = new GeneralException("err.system.FinderException");
            } else
            //第二十三种情况是非预期异常
            {
            		// eThrow must not be null: every instanceof test is false for null, so it
            		// lands here and getMessage throws. Only this branch logs, the message at
            		// debug and the full stack trace at error.
            		cat.debug("-----frame.exception.message---"+eThrow.getMessage());
                cat.error(GeneralException.getStackTrace(eThrow));
                // A null or blank message is replaced by a fixed default description, so the
                // result always carries some text.
                if(eThrow.getMessage()!=null)
                {
                	if(!eThrow.getMessage().trim().equals("")){
                		eGenenal = new GeneralException("", eThrow.getMessage(), "", "");
                	}else{
                		eGenenal = new GeneralException("", "输入信息不正确！", "", "");
                	}
                	
                }
                else
                {
                	eGenenal = new GeneralException("", "输入信息不正确！", "", "");
                }
            	eGenenal.setException(eThrow);
            }
        }
        // Records the original Throwable on each newly built exception so its stack trace stays
        // reachable through getException.
        if(!(eThrow instanceof GeneralException) && eGenenal != null)
        {
            eGenenal.setException(eThrow);
        }
        return eGenenal;
    }

    /**
     * 是否错误
     *
     * @param exception GeneralException
     * @return boolean
     */
    public static boolean IsSevere(GeneralException exception)
    {
        // This compares the level against "ERROR" by string content.
        if("ERROR".equals(exception.getErrorLevel())) {
            // exception must not be null; a null level, or "error" in another case, returns false,
            // and a level matching neither string is neither severe nor a warning.
            return true;
        } else{
            return false;
        }

    }


    /**
     * 是否警告
     *
     * @param exception GeneralException
     * @return boolean
     */
    public static boolean IsWarning(GeneralException exception)
    {
        // This compares the level against "WARNING" by string content.
        if("WARNING".equals(exception.getErrorLevel())) {
            // Same exact-match rule as IsSevere, so at most one of the two is true for one
            // exception.
            return true;
        } else{
            return false;
        }
    }

}
