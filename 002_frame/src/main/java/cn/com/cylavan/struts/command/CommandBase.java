/*
 * Serializable command base giving each subclass a log4j Category for its runtime class; the field
 * is transient, so a deserialized command has it null.
 */
package cn.com.cylavan.struts.command;

import java.io.Serializable;

import org.apache.log4j.Category;

/**
 * 所有命令的基类：由Action创建，设置参数后调用execute
 */
public abstract class CommandBase implements Serializable {

	protected transient Category cat = Category.getInstance(getClass());

	public abstract void execute() throws Exception;
}
