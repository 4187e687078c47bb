/*
 * Writes a tab-separated report of runtime state for a configured list of classes. The constructor
 * initializes JFig from a classpath XML file and loads the class names, output path and file
 * prefix into static fields that all instances share. process() then opens a timestamped log file,
 * turns each class name into an object through a public no-arg constructor or a public static
 * getInstance(), and writes one row per monitored value. Objects that implement MonitoredObject or
 * ClassMemberMonitor report their own values and follow link chains with indentation; any other
 * object reports the sizes of the static Collection and Map fields its class declares. A failure
 * on one class becomes an ERROR row instead of ending the run, and the written file's name is kept
 * for getFileName().
 */
package cn.com.norsaren.xmdswz.system.monitor;

import cn.com.cylavan.frame.monitor.ClassMemberMonitor;
import cn.com.cylavan.frame.monitor.MonitoredObject;
import cn.com.norsaren.xmdswz.protal.sso.TestServers;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.utility.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.igfay.jfig.JFig;
import org.igfay.jfig.JFigException;
import org.igfay.jfig.JFigLocator;

/**
 * 
 * 程序运行时监测特定的类的静态成员变量<br>
 * 实现ClassMemberMonitor 接口或<code>MonitoredObject</code>接口的类直接输出监控内容，
 * 其他类则输出其Collection或Map类型静态成员的大小。
 * 
 */
public class ClassStaticMemberMonitor {
	private static Log log = LogFactory
			.getLog(cn.com.norsaren.xmdswz.system.monitor.ClassStaticMemberMonitor.class);
	private static final String LIEN_END = System.getProperty("line.separator");
	private static String MonitorFileNamePath = "";
	private static String MonitorFileNamePerfix = "clsmon";
	/**
	 * Class names to monitor, filled by loadConfig; because it is static, every instance reuses it
	 * once it holds at least one name.
	 */
	private static List monitoredClassesList = new ArrayList();
	private static final String INDENT = "  ";// 缩进

	/**
	 * Path of the last report that process() finished; it is left unchanged when process() throws.
	 */
	private String fileName = null;
	/**
	 * Monitored objects already written in the current link chain; it is reset at each top-level
	 * row and used to stop cycles.
	 */
	private List linkedChain = new ArrayList();

	public ClassStaticMemberMonitor() throws UniversalException {
		super();
		try {
			JFigLocator locator = new JFigLocator(
					"cn/com/norsaren/xmdswz/system/monitor/monitor-config.xml");
			// JFig is initialized on every construction, before loadConfig reads from it; a JFig
			// failure is wrapped and construction fails.
			JFig.initialize(locator);
		} catch (JFigException ex) {
			throw new UniversalException("初始化JFig失败。", ex);
		}
		loadConfig();
	}

	/**
	 * 从配置文件中载入需要监控的类名
	 * 
	 * @throws UniversalException
	 */
	private void loadConfig() throws UniversalException {
		// Configuration is read once: a non-empty list means an earlier call already loaded it, so
		// path and prefix also keep their values.
		if (monitoredClassesList != null && monitoredClassesList.size() > 0)
			return;
		String monitoredClasses = null;
		try {
			monitoredClasses = JFig.getInstance().getValue("MonitoredClasses",
					"StaticMemberClasses");
			MonitorFileNamePath = JFig.getInstance().getValue(
					"MonitoredClasses", "MonitorFileNamePath");
			MonitorFileNamePerfix = JFig.getInstance().getValue(
					"MonitoredClasses", "MonitorFileNamePerfix");
		} catch (JFigException ex) {
			throw new UniversalException("从配置文件中载入需要监控的类名失败。", ex);
		}
		// Entries are comma-separated; each is trimmed and empty ones are dropped, e.g. "a.B,
		// ,c.D" yields a.B and c.D.
		String[] classNames = monitoredClasses.split(",");
		for (int ii = 0; ii < classNames.length; ii++) {
			if (classNames[ii] == null || "".equals(classNames[ii].trim())) {
				continue;
			}
			monitoredClassesList.add(classNames[ii].trim());
		}
	}

	/**
	 * 处理监控
	 * 
	 * @throws UniversalException
	 */
	public synchronized void process() throws UniversalException {
		// Reloads only when the earlier load produced no names.
		if (monitoredClassesList == null || monitoredClassesList.size() < 1) {
			loadConfig();
		}
		String errLogPerfix = "ERROR:";
		String fileName = getMonitorFileName();
		File file = new File(fileName);
		// getWriter returns null when the FileWriter cannot be opened; that case is turned into an
		// exception before anything is written.
		Writer writer = getWriter(file);
		if (writer == null) {
			throw new UniversalException("根据文件对象取得写入句柄失败！");
		}

		try {
			writeMonitoredLogHead(writer);
			for (int ii = 0; ii < monitoredClassesList.size(); ii++) {
				String clazzName = (String) monitoredClassesList.get(ii);
				if (clazzName == null || "".equals(clazzName.trim())) {
					continue;
				}
				Object object = null;
				try {
					// A class that cannot be loaded or instantiated gets an ERROR row with value 0
					// and its cause's message, and the loop moves on to the next name.
					object = getObjectByClassName(clazzName);
				} catch (UniversalException ex) {
					log.error("", ex);
					writeMonitoredLog(errLogPerfix + clazzName, ex
							.getMessage(), "0", ex.getCause() == null ? ""
							: ex.getCause().getMessage(), writer, 0);
					continue;
				} catch (Exception ex) {
					log.error("", ex);
					writeMonitoredLog(errLogPerfix + clazzName, ex.getMessage(),
							"0", ex.getCause() == null ? "" : ex.getCause()
									.getMessage(), writer, 0);
					continue;
				}
				try {
					// A null object, from a class with no no-arg constructor, writes nothing.
					if (object != null) {
						if (object instanceof MonitoredObject) {
							writeMonitoredLog((MonitoredObject) object, writer,
									0);
						} else if (object instanceof ClassMemberMonitor) {
							MonitoredObject[] objs = ((ClassMemberMonitor) object)
									.getObjects();
							// Each object is written on its own; a failure in one is only logged,
							// so the rest still appear.
							for (int jj = 0; jj < objs.length; jj++) {
								try {
									writeMonitoredLog(objs[jj], writer, 0);
								} catch (Exception ex) {
									log.error("", ex);
								}
							}
						} else {
							processOther(object, writer, 0);
						}
					}
				} catch (UniversalException ex) {
					// Failures while reporting a resolved object produce an ERROR row named after
					// its runtime class, and the loop continues.
					log.error("", ex);
					writeMonitoredLog(errLogPerfix + object.getClass().getName(),
							ex.getMessage(), "0", ex.getCause().getMessage(),
							writer, 0);
				} catch (Exception ex) {
					log.error("", ex);
					writeMonitoredLog(errLogPerfix + object.getClass().getName(),
							ex.getMessage(), "0", ex.getCause() == null ? ""
									: ex.getCause().getMessage(), writer, 0);
				} catch (NoClassDefFoundError er){
					// Caught ahead of the general Error handler, so a missing class definition
					// gets the fixed message instead of the error's own.
					log.error("", er);					
					writeMonitoredLog(errLogPerfix + object.getClass().getName(),
							"类定义未找到。", "0", "", writer, 0);
				} catch (Error er) {
					log.error("", er);
					writeMonitoredLog(errLogPerfix + object.getClass().getName(),
							er.getMessage(), "0", er.getCause() == null ? ""
									: er.getCause().getMessage(), writer, 0);
				}
			}
		} catch (Exception ex) {
			throw new UniversalException("生成监控日志失败。", ex);
		}catch(NoClassDefFoundError er){
			throw new UniversalException("类定义未找到。", er);
		} catch (Error er) {
			throw new UniversalException("生成监控日志失败。", er);
		} finally {
			// Runs on success and on failure, so the file handle is released either way; a close
			// error is only logged.
			try {
				writer.flush();
				writer.close();
				writer = null;
			} catch (IOException ex1) {
				log.error("", ex1);
			}
		}
		// Reached only when no exception escaped, so after a failure getFileName() still returns
		// the previous report's path.
		setFileName(fileName);
	}

	/**
	 * 根据类名取类的实例
	 * 
	 * @param className
	 *            String
	 * @return Object
	 * @throws UniversalException
	 */
	private Object getObjectByClassName(String className)
			throws UniversalException {
		String methodName = "getInstance";
		Object obj = null;
		Class clazz = null;

		try {
			// Class.forName also runs the class's static initializers, so loading can fail with
			// NoClassDefFoundError, which is wrapped like a missing class.
			clazz = Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new UniversalException("实例化类[" + className + "]失败！", ex);
		}catch (NoClassDefFoundError er) {
			throw new UniversalException("实例化类[" + className + "]失败！", er);
		}

		/** 反射调用类的构造方法。 */
		Constructor constructor;
		try {
			// Looks up the no-arg constructor whatever its visibility; if there is none, the
			// method returns null without trying getInstance.
			constructor = clazz.getDeclaredConstructor();
		} catch (SecurityException ex2) {
			log.debug("取类[" + className + "]中的public无参数构造方法失败。"
					+ ex2.getMessage());
			constructor = null;
		} catch (NoSuchMethodException ex2) {
			log.debug("类[" + className + "]中没有public的无参数构造方法。");
			constructor = null;
		}
		/**
		 * 无参数构造方法是public时直接实例化，否则调用静态的getInstance()方法获取对象实例；
		 * 没有无参数构造方法时返回null
		 */
		if (constructor != null) {
			int modifier = constructor.getModifiers();
			// A public no-arg constructor yields a new instance; a non-public one sends the lookup
			// to a declared no-arg getInstance(), which must be public and static.
			if (Modifier.isPublic(modifier)) {
				/** 尝试实例化 */
				try {
					obj = clazz.newInstance();
				} catch (IllegalAccessException e) {
					throw new UniversalException("实例化类[" + className + "]失败！", e);
				} catch (InstantiationException e) {
					throw new UniversalException("实例化类[" + className + "]失败！", e);
				}
			} else {
				try {
					Method method = clazz.getDeclaredMethod(methodName);
					if (method == null) {
						throw new UniversalException("实例化类[" + className
								+ "]失败！该类没有public的构造方法且没有getInstance方法可以取得类实例");
					}
					int mmodifier = method.getModifiers();

					if (!Modifier.isPublic(mmodifier)
							|| !Modifier.isStatic(mmodifier)) {
						throw new UniversalException("实例化类[" + className
								+ "]失败！该类的getInstance不是public或不是静态的，无法取得类的实例");
					}
					Class[] argsClass = new Class[0];
					// The empty array fills the varargs parameter, so getInstance runs with no
					// arguments and a null target, since it is static.
					obj = method.invoke(null, argsClass);
				} catch (SecurityException ex) {
					throw new UniversalException("实例化类[" + className + "]失败！",
							ex);
				} catch (NoSuchMethodException ex) {
					throw new UniversalException("实例化类[" + className + "]失败！",
							ex);
				} catch (InvocationTargetException ex) {
					throw new UniversalException("实例化类[" + className + "]失败！",
							ex);
				} catch (IllegalArgumentException ex) {
					throw new UniversalException("实例化类[" + className + "]失败！",
							ex);
				} catch (IllegalAccessException ex) {
					throw new UniversalException("实例化类[" + className + "]失败！",
							ex);
				}
			}
		}
		return obj;
	}

	/**
	 *	遍历对象的静态成员：
	 * 		如果类型是java.util.Collection 或java.util.Map -- 取集合的大小并写入日志
	 * 
	 * @param obj
	 * @param writer
	 * @param level
	 * @throws UniversalException
	 */
	private void processOther(Object obj, Writer writer, int level)
			throws UniversalException {

		// Scans only the fields the object's own class declares, not inherited ones; static fields
		// ignore the get target, so the instance serves mainly to reach its class.
		Field[] fileds = obj.getClass().getDeclaredFields();
		for (int ii = 0; ii < fileds.length; ii++) {
			try {
				if (fileds[ii] == null)
					continue;
				int modifier = fileds[ii].getModifiers();
				if (Modifier.isStatic(modifier)) {

					if (obj instanceof TestServers) {
						log.debug("properties");
					}
					// Makes private static fields readable; a null value or one that is not a
					// Collection or Map is skipped by the check below.
					fileds[ii].setAccessible(true);
					Object fieldObj = fileds[ii].get(obj);
					if (Collection.class.isInstance(fieldObj)
							|| Map.class.isInstance(fieldObj)) {
						// The last column holds the field's declared type, not the runtime type of
						// its value.
						Class clazz = fileds[ii].getType();
						String filedName = fileds[ii].getName();
						String filedClsName = clazz.getName();
						String clsName = obj.getClass().getName();
						// Example: a static map field cache in class a.B holding 3 entries gives
						// the row a.B#cache, a.B#cache, 3 and the declared type name.
						String id = clsName + "#" + filedName;
						String name = id;
						int size = 0;
						if (Collection.class.isInstance(fieldObj)) {
							size = ((Collection) fieldObj).size();
						} else if (Map.class.isInstance(fieldObj)) {
							size = ((Map) fieldObj).size();
						}
						String val = String.valueOf(size);
						writeMonitoredLog(id, name, val, filedClsName, writer,
								level);
					}
				}
			} catch (IllegalAccessException ex1) {
				// An access failure stops the scan of this class's remaining fields and shows up
				// as an ERROR row in process().
				throw new UniversalException("操作类[" + obj.getClass().getName()
						+ "]的静态变量失败！", ex1);
			} catch (IllegalArgumentException ex1) {
				throw new UniversalException("操作类[" + obj.getClass().getName()
						+ "]的静态变量失败！", ex1);
			}
		}

	}

	/**
	 * 返回日志文件的名字，格式为：文件名前缀+服务器名+执行时间+.log，
	 * 如果配置了输出目录则放在该目录中
	 * 
	 * @return String
	 */
	private String getMonitorFileName() {
		DateUtil du = new DateUtil();
		// The server name comes from the weblogic.Name system property; when it is unset, string
		// concatenation inserts the text null.
		String serverName = System.getProperty("weblogic.Name");
		// Example: prefix clsmon, server s1 and a 14-digit timestamp give clsmons1, then the
		// timestamp, then .log; a configured path is prepended with a slash.
		String fileName = MonitorFileNamePerfix + serverName
				+ DateUtil.format(du.getToday(), "yyyyMMddHHmmss") + ".log";
		if (!"".equals(MonitorFileNamePath)) {
			fileName = MonitorFileNamePath + "/" + fileName;
		}
		return fileName;
	}

	private Writer getWriter(File file) throws UniversalException {
		// Creates the file if it is missing; the writer then opens it in append mode, so a second
		// run within the same second adds to the existing file.
		if (!file.exists()) {
			try {
				boolean ret = file.createNewFile();
				if (!ret) {
					throw new UniversalException("创建文件[" + file.getName() + "]失败！");
				}
			} catch (IOException ex) {
				throw new UniversalException("创建文件[" + file.getName() + "]失败！",
						ex);
			}
		}
		FileWriter writer = null;
		try {
			// An open failure is only logged and null is returned, which process() treats as
			// fatal.
			writer = new FileWriter(file, true);
		} catch (IOException ex1) {
			log.error("", ex1);
		}
		return writer;
	}

	private void writeMonitoredLogHead(Writer writer) {
		try {
			// The header names the four tab-separated columns that every row writes.
			writer.write("ID" + "\t" + "Name" + "\t" + "Value" + "\t"
					+ "linkedObjName" + LIEN_END);
			writer.write("================================================= "
					+ LIEN_END);
			writer.flush();
		} catch (IOException ex) {
			log.error("", ex);
		}
	}

	/**
	 * 把监控的内容写入文件
	 * 
	 * @param obj
	 *            MonitoredObject
	 * @param writer
	 *            Writer
	 */
	private void writeMonitoredLog(MonitoredObject obj, Writer writer, int level) {
		// Level 0 marks a new top-level object, so the cycle-tracking chain starts empty for each
		// one.
		if (level == 0) {
			linkedChain.clear();
		}
		linkedChain.add(obj);
		String id = obj.getId();
		String name = obj.getName();
		String val = String.valueOf(obj.getValue());
		Object linkedObj = obj.getLinkObject();
		String linkedObjName = null;
		if (linkedObj != null) {
			linkedObjName = linkedObj.getClass().getName();
		}
		writeMonitoredLog(id, name, val, linkedObjName, writer, level);
		// A linked object that is itself a MonitoredObject is written on the next line, one indent
		// level deeper. A link that equals an object already written in this chain is not
		// followed, so a cycle stops here.
		if (linkedObj != null && !linkedChain.contains(linkedObj)
				&& linkedObj instanceof MonitoredObject) {
			writeMonitoredLog((MonitoredObject) linkedObj, writer, level + 1);
		}
	}

	private void writeMonitoredLog(String id, String name, String val,
			String linkedObjName, Writer writer, int level) {
		StringBuffer indentTotal = new StringBuffer("");
		// Two spaces per level, e.g. level 2 puts four spaces before the ID column.
		for (int ii = 0; ii < level; ii++) {
			indentTotal.append(INDENT);
		}
		try {
			// A null linkedObjName is written as the text null; each row is flushed at once, so
			// rows already written stay in the file if a later one fails.
			writer.write(indentTotal + id + "\t" + name + "\t" + val + "\t"
					+ linkedObjName + LIEN_END);
			writer.flush();
		} catch (IOException ex) {
			log.error("", ex);
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
