/*
 * Extends ContentDAO with named queries from the daoxml model and with duplicate checks before
 * insert. statement turns a query's text into full SQL, prepare binds parameters by position, and
 * row maps each result row into a ValueObject. Every method uses the caller's connection and
 * closes only its own statements, reading results before closing.
 */
package cn.com.cylavan.commons.dao;

import cn.com.cylavan.frame.commons.dao.ContentDAO;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser;
import cn.com.cylavan.frame.commons.dao.tablemodel.TableModel;
import cn.com.cylavan.frame.commons.dao.tablemodel.TableQuery;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 按daoxml模型中的命名查询(query methodName/where)操作数据，使用调用者给的连接(不关闭它)
 * <br>
 * 查询文本以select/update/delete开头时按原样执行，否则作为该操作的where条件
 */
public class CommDao extends ContentDAO {

	/**
	 * Own copy of the connection, since the one held by ContentDAO is private there.
	 */
	private Connection conn;

	public CommDao(Connection conn) {
		super(conn);
		this.conn = conn;
	}

	/**
	 * 插入一行；主键或唯一键已有记录时抛出相应异常
	 */
	public int insert(ValueObject vo) throws GeneralException, SQLException,
			DoublePrimaryKeyException, NotUniqueException {
		TableModel model = ModelXmlParser.getTableModel(vo.getModelName());
		// Primary keys are checked before unique keys, so a row colliding on both reports
		// DoublePrimaryKeyException. The checks and the insert run as separate statements.
		if (exists(model, vo, model.getPrimaryKeys()))
			throw new DoublePrimaryKeyException(vo.getModelName());
		if (exists(model, vo, model.getUniqueKeys()))
			throw new NotUniqueException(vo.getModelName());
		return addValueObject(vo);
	}

	/**
	 * 执行命名查询，每行为一个ValueObject(列对应模型字段时取其属性名，否则取列名)；行数超过ListMaxRows时抛出OverQryRowsException
	 */
	public ArrayList findByMethod(ValueObject vo, String methodName, ArrayList params)
			throws GeneralException, SQLException, MethodNotFoundException, OverQryRowsException {
		String sql = statement(vo.getModelName(), methodName, "select * from");
		// Only a GeneralException from the config lookup leaves the limit unbounded.
		int maxRows = Integer.MAX_VALUE;
		try {
			maxRows = Integer.parseInt(SystemConfig.getListMaxRows().trim());
		} catch (GeneralException e) {
			// 未配置ListMaxRows时不限行数
		}
		ArrayList list = new ArrayList();
		PreparedStatement ps = prepare(sql, params);
		try {
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				// Checked before adding, so with ListMaxRows 100 a result of exactly 100 rows is
				// returned and the 101st row throws.
				if (list.size() == maxRows)
					throw new OverQryRowsException(vo.getModelName() + "." + methodName);
				list.add(row(vo.getModelName(), rs, meta));
			}
		} finally {
			// Closing the statement also closes its result set.
			ps.close();
		}
		return list;
	}

	/**
	 * 按主键读出一行；没有该行时抛出FinderException
	 */
	public ValueObject findByPk(ValueObject vo) throws FinderException, SQLException {
		TableModel model = model(vo.getModelName());
		ArrayList params = new ArrayList();
		// Condition built from the primary keys in model order; their values are appended to
		// params in the same order as the placeholders.
		PreparedStatement ps = prepare("select * from " + model.getTableName()
				+ where(model, vo, model.getPrimaryKeys(), params), params);
		try {
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				throw new FinderException(vo.getModelName() + " " + params);
			return row(vo.getModelName(), rs, rs.getMetaData());
		} finally {
			ps.close();
		}
	}

	public int updateByMethod(String modelName, String methodName, ArrayList params)
			throws GeneralException, SQLException, MethodNotFoundException {
		return execute(statement(modelName, methodName, "update"), params);
	}

	public int deleteByMethod(String modelName, String methodName, ArrayList params)
			throws GeneralException, SQLException, MethodNotFoundException {
		return execute(statement(modelName, methodName, "delete from"), params);
	}

	private TableModel model(String modelName) {
		return ModelXmlParser.getTableModel(modelName);
	}

	private String statement(String modelName, String methodName, String verb)
			throws GeneralException, MethodNotFoundException {
		TableModel model = ModelXmlParser.getTableModel(modelName);
		TableQuery[] querys = model.getQuerys();
		for (int i = 0; querys != null && i < querys.length; i++) {
			if (!querys[i].getMethodName().equals(methodName))
				continue;
			String text = querys[i].getWhere().trim();
			// Texts shorter than six characters cannot start with a full verb. The head is
			// compared in lower case, so "SELECT ..." is also used unchanged.
			String head = text.length() < 6 ? "" : text.substring(0, 6).toLowerCase();
			if (head.equals("select") || head.equals("update") || head.equals("delete"))
				return text;
			String alias = model.getTableAlias() == null ? "" : " " + model.getTableAlias();
			// The alias lets the where text name columns through it: table ORDERS, alias o, verb
			// "select * from" and text "o.state=?" give "select * from ORDERS o where o.state=?".
			return verb + " " + model.getTableName() + alias + " where " + text;
		}
		throw new MethodNotFoundException(modelName + "." + methodName);
	}

	private boolean exists(TableModel model, ValueObject vo, String[] keys) throws SQLException {
		// A model without such keys needs no check and counts as no collision.
		if (keys == null || keys.length == 0)
			return false;
		ArrayList params = new ArrayList();
		PreparedStatement ps = prepare("select count(*) from " + model.getTableName() + where(model, vo, keys, params), params);
		try {
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1) > 0;
		} finally {
			ps.close();
		}
	}

	/**
	 * 按keys(可带别名前缀)取vo中的值作条件，值加入params
	 */
	private String where(TableModel model, ValueObject vo, String[] keys, ArrayList params) {
		StringBuffer where = new StringBuffer();
		for (int i = 0; keys != null && i < keys.length; i++) {
			// Strips any alias prefix: "t.ID" gives "ID", and a key without a dot is kept whole
			// because indexOf returns -1.
			String key = keys[i].substring(keys[i].indexOf('.') + 1);
			where.append(i == 0 ? " where " : " and ").append(key).append("=?");
			// The value is looked up by the model attribute mapped to this column.
			params.add(vo.getValues().get(model.getAttribute(key)));
		}
		return where.toString();
	}

	/**
	 * 当前行为一个ValueObject(列对应模型字段时取其属性名，否则取列名)
	 */
	private ValueObject row(String modelName, ResultSet rs, ResultSetMetaData meta) throws SQLException {
		ValueObject row = new ValueObject(modelName);
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			// Labels are upper-cased so columns without a model field still get a consistent key.
			String label = meta.getColumnLabel(i).toUpperCase();
			String attribute = model(modelName).getAttribute(label);
			row.getValues().put(attribute == null ? label : attribute, rs.getObject(i));
		}
		return row;
	}

	private int execute(String sql, ArrayList params) throws SQLException {
		PreparedStatement ps = prepare(sql, params);
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private PreparedStatement prepare(String sql, ArrayList params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		// Null params binds nothing; placeholders are numbered from 1.
		for (int i = 0; params != null && i < params.size(); i++) {
			ps.setObject(i + 1, params.get(i));
		}
		return ps;
	}
}
