/*
 * Reads text resources from the classpath through JarUtility and returns them for a JSP page,
 * optionally wrapped in a script tag. A page-scope attribute keyed by the resource path records
 * that a resource was already emitted on the page, so a later call with allowRepeat false returns
 * an empty string instead. A private helper creates a directory and writes text to a file in it.
 */
package cn.com.norsaren.xmdswz.utility.taglib.util;

import cn.com.norsaren.xmdswz.utility.FileUtil;
import cn.com.norsaren.xmdswz.utility.JarUtility;

import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TagResUtil {
	private static Log log = LogFactory.getLog(TagResUtil.class);
	private static String scriptSavePath="/js/tmp/";
	
	/**
	 * 从Jar包中直接读取Javascript文件,并以Tag的形式装入网页
	 * @param pageContext 当前网页实例
	 * @param resName 将要载入的Javascript，相对于无名包的路径，含有后缀
	 * @param allowRepeat 是否允许重复插入
	 * @return 脚本
	 */
	public static String loadResourceFromClasspath(PageContext pageContext,String resPath, String resName, boolean allowRepeat){
		boolean initScript=false;
		// The key is built without collapsing double slashes, so for resPath "js/" it is
		// "js//a.js", while loadTxtResourceFromClasspath would use "js/a.js" for the same inputs.
		Boolean initScriptValue= (Boolean) pageContext.getAttribute(resPath+"/"+resName);
		if(initScriptValue!=null)
			initScript=initScriptValue;

		if(initScript){
			if(allowRepeat){
				String script=JarUtility.getTextFromJar(resPath+"/"+resName,TagResUtil.class);
				if(script!=null && !script.trim().equals("")){
					script="<script language=\"javascript\" type=\"text/javascript\">"+"\n"+
							script+"\n"+"</script>";
				}
				return script;
			}else{
				return "";
			}
		}else{
			String script=JarUtility.getTextFromJar(resPath+"/"+resName,TagResUtil.class);
			if(script!=null && !script.trim().equals("")){
				script="<script language=\"javascript\" type=\"text/javascript\">"+"\n"+
						script+"\n"+"</script>";

				// The flag is set only when the text is non-blank, so a missing or blank resource
				// is looked up again on the next call, and null can be returned.
				pageContext.setAttribute(resPath+"/"+resName, new Boolean(true));
			}
			return script;
		}
	}
	
	/**
	 * 从Jar包中直接读取Text文件
	 * @param pageContext 当前网页实例
	 * @param resPath 将要载入的Text文件，相对于无名包的路径，含有后缀
	 * @param resName 同上
	 * @param allowRepeat 是否允许重复插入
	 * @return 脚本
	 */
	public static String loadTxtResourceFromClasspath(PageContext pageContext,String resPath, String resName, boolean allowRepeat){
		boolean loaded=false;
		String resFullName=resPath+"/"+resName;
		// Collapses doubled slashes, e.g. "js/" + "/" + "a.js" gives "js//a.js", which becomes
		// "js/a.js".
		resFullName=resFullName.replaceAll("//","/");
		Boolean loadedFlag= (Boolean) pageContext.getAttribute(resFullName);
		if(loadedFlag!=null)
			loaded=loadedFlag;

		if(loaded){
			if(allowRepeat){
				log.debug("Resource path: "+resFullName);
				String script=JarUtility.getTextFromJar(resFullName,TagResUtil.class);
				return script;
			}else{
				return "";
			}
		}else{
			log.debug("Resource path: "+resFullName);
			String script=JarUtility.getTextFromJar(resFullName,TagResUtil.class);
			if(script!=null && !script.trim().equals("")){
				pageContext.setAttribute(resFullName, new Boolean(true));
			}
			return script;
		}
	}

	/**
	 * 读取JS文件，带有script标签
	 */
	public static String loadJSFromClasspath(PageContext pageContext,String resPath, String resName, boolean allowRepeat){
		// Shares the marker key with plain text loads of the same path, and an empty suppressed
		// repeat is returned unwrapped.
		String script=loadTxtResourceFromClasspath(pageContext,resPath,resName,allowRepeat);
		if(script!=null && !script.trim().equals("")){
			script="<script language=\"javascript\" type=\"text/javascript\">"+"\n"+
					script+"\n"+"</script>";
		}
		return script;
	}

	private static void saveTxtResourceToDisk(String path,String fileName,String resource){
		String filePathName=path+"/"+fileName;
		
		int ret=0;
		
		ret=FileUtil.mkDir(path);
		// The file is written only when mkDir returns 0 or -4; any other code skips the save.
		if(ret==0||ret==-4){
			ret=FileUtil.saveTxtToFile(filePathName,resource,true);
		}
		
		return;
	}
}
