/*
 * Builds insert, update, delete and select SQL for a ValueObject from its daoxml TableModel and
 * runs it on the connection given at construction, which it never closes. where and keyFields turn
 * the model's alias-prefixed primary keys into the key condition, and prepare binds parameters by
 * position. Every JDBC failure is rethrown as a GeneralException.
 */
package cn.com.cylavan.frame.commons.dao;

import cn.com.cylavan.frame.commons.dao.tablemodel.ModelField;
import cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser;
import cn.com.cylavan.frame.commons.dao.tablemodel.TableModel;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import javax.sql.RowSet;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * 按daoxml的模型定义对ValueObject做增删改查，使用调用者给的连接(不关闭它)
 */
public class ContentDAO {

	/**
	 * Suffix marking a value as a sequence name rather than data.
	 */
	private static final String SEQUENCE = "@@sequence";

	private Connection conn;

	public ContentDAO(Connection conn) {
		this.conn = conn;
	}

	/**
	 * 插入vo中已赋值的字段，setSequence赋的值取序列的下一个值
	 */
	public int addValueObject(ValueObject vo) throws GeneralException {
		TableModel model = ModelXmlParser.getTableModel(vo.getModelName());
		HashMap values = vo.getValues();
		ModelField[] fields = model.getFields();
		StringBuffer cols = new StringBuffer();
		StringBuffer marks = new StringBuffer();
		ArrayList params = new ArrayList();
		for (int i = 0; i < fields.length; i++) {
			// Only attributes present in the map are written; a present null is inserted as NULL,
			// an absent one is left out.
			if (!values.containsKey(fields[i].getAttribute()))
				continue;
			Object value = values.get(fields[i].getAttribute());
			cols.append(cols.length() == 0 ? "" : ",").append(fields[i].getTableField());
			marks.append(marks.length() == 0 ? "" : ",");
			if (value instanceof String && ((String) value).endsWith(SEQUENCE)) {
				String seq = (String) value;
				// "SEQ_ORDER@@sequence" puts SEQ_ORDER.nextval straight into the values list, with
				// no parameter bound.
				marks.append(seq.substring(0, seq.length() - SEQUENCE.length())).append(".nextval");
			} else {
				marks.append("?");
				params.add(value);
			}
		}
		return update("insert into " + model.getTableName() + "(" + cols + ") values(" + marks + ")", params);
	}

	/**
	 * 按主键更新vo中已赋值的其余字段
	 */
	public int updateValueObject(ValueObject vo) throws GeneralException {
		TableModel model = ModelXmlParser.getTableModel(vo.getModelName());
		HashMap values = vo.getValues();
		ModelField[] fields = model.getFields();
		ArrayList keys = keyFields(model);
		StringBuffer sets = new StringBuffer();
		ArrayList params = new ArrayList();
		for (int i = 0; i < fields.length; i++) {
			// Key columns are never set; the table field is upper-cased to match keyFields, so a
			// field "id" matches the key "t.ID".
			if (!values.containsKey(fields[i].getAttribute()) || keys.contains(fields[i].getTableField().toUpperCase()))
				continue;
			sets.append(sets.length() == 0 ? "" : ",").append(fields[i].getTableField()).append("=?");
			params.add(values.get(fields[i].getAttribute()));
		}
		// The key values are appended to params after the set values, matching the placeholder
		// order.
		return update("update " + model.getTableName() + " set " + sets + where(model, vo, params), params);
	}

	/**
	 * 按主键删除
	 */
	public int deleteValueObject(ValueObject vo) throws GeneralException {
		TableModel model = ModelXmlParser.getTableModel(vo.getModelName());
		ArrayList params = new ArrayList();
		return update("delete from " + model.getTableName() + where(model, vo, params), params);
	}

	/**
	 * 按主键读出一行，没有该行时抛出GeneralException
	 */
	public ValueObject findByPrimaryKey(ValueObject vo) throws GeneralException {
		TableModel model = ModelXmlParser.getTableModel(vo.getModelName());
		ModelField[] fields = model.getFields();
		StringBuffer cols = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			// Columns are listed in model order so result column i+1 maps to fields[i] below.
			cols.append(i == 0 ? "" : ",").append(fields[i].getTableField());
		}
		ArrayList params = new ArrayList();
		String sql = "select " + cols + " from " + model.getTableName() + where(model, vo, params);
		PreparedStatement ps = null;
		try {
			ps = prepare(sql, params);
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				throw new GeneralException("", "记录不存在：" + vo.getModelName() + " " + params, "", "");
			ValueObject found = new ValueObject(vo.getModelName());
			for (int i = 0; i < fields.length; i++) {
				found.getValues().put(fields[i].getAttribute(), rs.getObject(i + 1));
			}
			return found;
		} catch (GeneralException e) {
			throw e;
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			close(ps);
		}
	}

	/**
	 * 执行查询，params依次绑定到"?"，结果放入离线的RowSet
	 */
	public RowSet search(String sql, ArrayList params) throws GeneralException {
		PreparedStatement ps = null;
		try {
			ps = prepare(sql, params);
			CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
			// populate copies every row into memory, so the RowSet stays usable after the
			// statement is closed.
			rowSet.populate(ps.executeQuery());
			return rowSet;
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			close(ps);
		}
	}

	private int update(String sql, ArrayList params) throws GeneralException {
		PreparedStatement ps = null;
		try {
			ps = prepare(sql, params);
			return ps.executeUpdate();
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			close(ps);
		}
	}

	/**
	 * 主键条件，主键值加入params
	 */
	private String where(TableModel model, ValueObject vo, ArrayList params) {
		// Builds " where ID=? and CODE=?" from the keys, adding each key's value through its model
		// attribute. A model without primary keys yields an empty string.
		ArrayList keys = keyFields(model);
		StringBuffer where = new StringBuffer();
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			where.append(i == 0 ? " where " : " and ").append(key).append("=?");
			params.add(vo.getValues().get(model.getAttribute(key)));
		}
		return where.toString();
	}

	/**
	 * 去掉别名前缀的主键字段名(大写)
	 */
	private ArrayList keyFields(TableModel model) {
		ArrayList keys = new ArrayList();
		String[] primaryKeys = model.getPrimaryKeys();
		for (int i = 0; primaryKeys != null && i < primaryKeys.length; i++) {
			// "t.id" gives "ID"; a key without a dot is kept whole.
			keys.add(primaryKeys[i].substring(primaryKeys[i].indexOf('.') + 1).toUpperCase());
		}
		return keys;
	}

	private PreparedStatement prepare(String sql, ArrayList params) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		// Null params binds nothing; placeholders are numbered from 1.
		for (int i = 0; params != null && i < params.size(); i++) {
			ps.setObject(i + 1, params.get(i));
		}
		return ps;
	}

	/**
	 * Close errors are printed, not thrown, so they never hide the method's result or exception.
	 */
	private void close(PreparedStatement ps) {
		try {
			if (ps != null)
				ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
