/*
 * Base for every flow step, carrying the form map, the current user, and the framework connection,
 * statement, result set and row set that the caller injects before the step runs. Subclasses read
 * the protected fields directly.
 */
package cn.com.cylavan.frame.busirealization.transaction;

import cn.com.cylavan.frame.valueobject.UserView;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.sql.RowSet;

/**
 * 流程中各步(业务类、条件类、后缀类)共有的数据：表单HashMap、用户及框架连接，由CommandBean在调用前传入
 */
public abstract class FrameStep implements Serializable {

	/** 页面与业务之间传递的数据 */
	protected HashMap formHM = new HashMap();

	/** 当前用户 */
	protected UserView user;

	/** 框架级连接(流程conn-flag为1时共享，否则为null) */
	protected Connection frameconn;

	/**
	 * Settable only here; subclasses read it through the field.
	 */
	protected PreparedStatement frameps;

	protected ResultSet framerus;

	protected RowSet frameros;

	public HashMap getFormHM() {
		return formHM;
	}

	/**
	 * Replaces the map reference, so the step and the caller then share the same map.
	 */
	public void setFormHM(HashMap formHM) {
		this.formHM = formHM;
	}

	public UserView getUser() {
		return user;
	}

	public void setUser(UserView user) {
		this.user = user;
	}

	public Connection getFrameconn() {
		return frameconn;
	}

	public void setFrameconn(Connection frameconn) {
		this.frameconn = frameconn;
	}

	public void setFrameps(PreparedStatement frameps) {
		this.frameps = frameps;
	}

	public void setFramerus(ResultSet framerus) {
		this.framerus = framerus;
	}

	public RowSet getFrameros() {
		return frameros;
	}

	public void setFrameros(RowSet frameros) {
		this.frameros = frameros;
	}
}
