package cn.com.cylavan.frame.busirealization.transaction;

import cn.com.cylavan.frame.valueobject.UserView;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.sql.RowSet;

/**
 * 流程后缀类的基类：业务类执行成功后，CommandBean按流程配置调用其无参方法
 */
public abstract class ISuffix implements Serializable {

	protected HashMap formHM = new HashMap();

	protected UserView user;

	protected Connection frameconn;

	protected PreparedStatement frameps;

	protected ResultSet framerus;

	protected RowSet frameros;

	public HashMap getFormHM() {
		return formHM;
	}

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

	public PreparedStatement getFrameps() {
		return frameps;
	}

	public void setFrameps(PreparedStatement frameps) {
		this.frameps = frameps;
	}

	public ResultSet getFramerus() {
		return framerus;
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
