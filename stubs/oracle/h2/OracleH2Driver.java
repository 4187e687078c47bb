/*
 * Stands in for the Oracle database server: a JDBC driver for URLs "jdbc:oracle-h2:..." that
 * opens "jdbc:h2:..." (run in MODE=Oracle) and hands every statement on to H2, after rewriting
 * Oracle's outer-join marker: "FROM A, B WHERE A.X = B.Y(+)" becomes
 * "FROM A LEFT JOIN B ON A.X = B.Y", which H2 does not understand otherwise.
 */
package oracle.h2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleH2Driver implements Driver {

	private static final String PREFIX = "jdbc:oracle-h2:";

	static {
		try {
			java.sql.DriverManager.registerDriver(new OracleH2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		Connection conn = new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
		return (Connection) wrap(conn, Connection.class);
	}

	/** Wraps a connection or statement so that the SQL text handed to it is rewritten first. */
	private static Object wrap(final Object target, final Class type) {
		return Proxy.newProxyInstance(OracleH2Driver.class.getClassLoader(), new Class[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						String n = m.getName();
						if (args != null && args.length > 0 && args[0] instanceof String
								&& (n.startsWith("prepare") || n.startsWith("execute") || n.equals("addBatch")
										|| n.equals("nativeSQL")))
							args[0] = rewrite((String) args[0]);
						Object r;
						try {
							r = m.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
						if (type == Connection.class && r != null) {
							if (r instanceof CallableStatement)
								return wrap(r, CallableStatement.class);
							if (r instanceof PreparedStatement)
								return wrap(r, PreparedStatement.class);
							if (r instanceof Statement)
								return wrap(r, Statement.class);
						}
						return r;
					}
				});
	}

	private static final Pattern WORDS = Pattern.compile(
			"(?i)\\b(FROM|WHERE|ORDER\\s+BY|GROUP\\s+BY|HAVING|UNION|CONNECT\\s+BY|START\\s+WITH|FOR\\s+UPDATE)\\b");
	private static final Pattern AND = Pattern.compile("(?i)\\bAND\\b");
	private static final Pattern COLUMN = Pattern.compile("([\\w.$#]+)\\.[\\w$#]+\\s*$");

	/**
	 * Rewrites the (+) joins of the outermost SELECT ... FROM t1 [a1], t2 [a2] ... WHERE ...
	 * into LEFT JOINs; SQL without (+) or of another shape is returned as given.
	 */
	static String rewrite(String sql) {
		if (sql.indexOf("(+)") < 0)
			return sql;
		boolean[] top = topLevel(sql);
		int from = -1, where = -1, end = sql.length();
		Matcher m = WORDS.matcher(sql);
		while (m.find()) {
			if (!top[m.start()])
				continue;
			String w = m.group(1).toUpperCase();
			if (from < 0) {
				if (w.equals("FROM"))
					from = m.start();
			} else if (where < 0) {
				if (w.equals("WHERE"))
					where = m.start();
				else
					return sql;
			} else {
				end = m.start();
				break;
			}
		}
		if (from < 0 || where < 0)
			return sql;

		// the tables: qualifier (alias, or the name) -> "name alias"
		Map tables = new LinkedHashMap();
		for (String item : split(sql, from + 4, where, ",")) {
			String[] t = item.trim().split("\\s+");
			String qual = t.length > 1 ? t[t.length - 1] : t[0];
			tables.put(qual.toUpperCase(), item.trim());
		}
		// the conditions; those with (+) go to the table they join on
		Map joins = new LinkedHashMap();
		List rest = new ArrayList();
		for (String cond : split(sql, where + 5, end, "AND")) {
			int p = cond.indexOf("(+)");
			if (p < 0) {
				rest.add(cond.trim());
				continue;
			}
			Matcher c = COLUMN.matcher(cond.substring(0, p));
			String qual = c.find() ? c.group(1).toUpperCase() : null;
			if (qual == null || !tables.containsKey(qual))
				return sql;
			if (!joins.containsKey(qual))
				joins.put(qual, new ArrayList());
			((List) joins.get(qual)).add(cond.replace("(+)", "").trim());
		}
		// the tables not outer-joined first, then each joined table once all it names are placed
		List placed = new ArrayList();
		StringBuffer fromClause = new StringBuffer();
		for (Object q : tables.keySet()) {
			if (joins.containsKey(q))
				continue;
			fromClause.append(placed.isEmpty() ? "" : " CROSS JOIN ").append(tables.get(q));
			placed.add(q);
		}
		while (placed.size() < tables.size()) {
			Object next = null;
			for (Object q : joins.keySet())
				if (!placed.contains(q) && namesOnly((List) joins.get(q), tables.keySet(), placed, q)) {
					next = q;
					break;
				}
			if (next == null || placed.isEmpty())
				return sql;
			fromClause.append(" LEFT JOIN ").append(tables.get(next)).append(" ON ")
					.append(join((List) joins.get(next), " AND "));
			placed.add(next);
		}
		return sql.substring(0, from) + "FROM " + fromClause
				+ (rest.isEmpty() ? "" : " WHERE " + join(rest, " AND ")) + " " + sql.substring(end);
	}

	/** Whether the conditions name no table but the placed ones and the joined one itself. */
	private static boolean namesOnly(List conds, java.util.Set all, List placed, Object self) {
		for (Object q : all) {
			if (placed.contains(q) || q.equals(self))
				continue;
			Pattern p = Pattern.compile("(?i)(?<![\\w.$#])" + Pattern.quote((String) q) + "\\.");
			for (Object c : conds)
				if (p.matcher((String) c).find())
					return false;
		}
		return true;
	}

	/** Marks the characters outside quotes and parentheses. */
	private static boolean[] topLevel(String sql) {
		boolean[] top = new boolean[sql.length() + 1];
		int depth = 0;
		boolean quoted = false;
		for (int i = 0; i < sql.length(); i++) {
			char ch = sql.charAt(i);
			if (ch == '\'')
				quoted = !quoted;
			else if (!quoted && ch == '(')
				depth++;
			else if (!quoted && ch == ')')
				depth--;
			top[i] = !quoted && depth == 0;
		}
		return top;
	}

	/** Splits sql[from, to) at the top-level separators ("," or the word AND). */
	private static List<String> split(String sql, int from, int to, String sep) {
		String part = sql.substring(from, to);
		boolean[] top = topLevel(part);
		List<String> out = new ArrayList<String>();
		int start = 0;
		if (sep.equals(",")) {
			for (int i = 0; i < part.length(); i++)
				if (part.charAt(i) == ',' && top[i]) {
					out.add(part.substring(start, i));
					start = i + 1;
				}
		} else {
			Matcher m = AND.matcher(part);
			while (m.find())
				if (top[m.start()]) {
					out.add(part.substring(start, m.start()));
					start = m.end();
				}
		}
		out.add(part.substring(start));
		return out;
	}

	private static String join(List parts, String sep) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.size(); i++)
			sb.append(i == 0 ? "" : sep).append(parts.get(i));
		return sb.toString();
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
