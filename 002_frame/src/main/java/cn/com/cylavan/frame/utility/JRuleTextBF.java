/*
 * Renders an HTML text field, or just its trailing attributes, from one FieldRule row matched on
 * domain and field name. A constructor or setRules sets the names, and setConnection sets the JDBC
 * connection. toString and getCheckRule each query the row, copy its columns into the instance and
 * append markup from them. An absent connection, a missing row, an SQL error or a null domain name
 * all yield an empty string. Any field_type other than "0" is marked required with a single
 * asterisk, and no key handlers are written.
 */
package cn.com.cylavan.frame.utility;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>
 * Title: 通用UI部件</p>
 * <p>
 * Description:  J文本框</p>
 */
public class JRuleTextBF implements Serializable{
    private String strTextName;
    private String strDomainName;
    private String strFieldName;
    private String strFieldCNName;
    private String strFieldType;
    private String strDefValue;

    /**
     * Holds rule_id; the values 1 and 2 mean rule_args is a maximum length.
     */
    private int strRuleID;
    private String strRuleName;
    private String strRuleArgs;
    /**
     * Never closed here; only the statements made on it are.
     */
    private Connection conn;

    public JRuleTextBF(){

    }

    public JRuleTextBF(String strTextName, String strDomainName, String strFieldName)
    {
        this(strTextName, strDomainName, strFieldName, "");
    }

    public JRuleTextBF(String strTextName, String strDomainName, String strFieldName, String strDefValue)
    {
        this.strTextName        = strTextName;
        this.strDomainName      = strDomainName;
        this.strFieldName       = strFieldName;
        this.strDefValue        = strDefValue;
    }

    /**
     * Reuses the instance for another field. Columns read earlier stay in the fields until a later
     * query overwrites them.
     */
    public void setRules(String strTextName, String strDomainName, String strFieldName, String strDefValue)
    {
        this.strTextName        = strTextName;
        this.strDomainName      = strDomainName;
        this.strFieldName       = strFieldName;
        this.strDefValue        = strDefValue;
    }

    public void setRules(String strTextName, String strDomainName, String strFieldName)
    {
        setRules(strTextName, strDomainName, strFieldName, "");
    }

    public void setConnection(Connection conn)
    {
        this.conn               = conn;
    }

    public String toString()
    {
        if (conn == null)
        {
            return "";
        }
        StringBuffer sbRetn     = new StringBuffer("");
        if (strDomainName != null)
        {
            PreparedStatement stmt  = null;
            try
            {
                String strSQL   = "select field_cnname, field_type, rule_id, rule_args from FieldRule where Domain_NAME = ? and FIELD_NAME = ?";
                stmt            = conn.prepareStatement(strSQL);
                stmt.setString(1, strDomainName);
                stmt.setString(2, strFieldName);
                ResultSet rs    = stmt.executeQuery();

                // Only the first matching row counts.
                if(!rs.next())
                {
                    return "";
                }

                strFieldCNName      = rs.getString("field_cnname");
                strFieldType        = rs.getString("field_type");
                strRuleID           = rs.getInt("rule_id");
                strRuleArgs         = rs.getString("rule_args");
            }
            catch(SQLException sqlEx)
            {
                sqlEx.printStackTrace();
                return "";
            }
            finally
            {
                // Closing the statement also closes its result set.
                try { if (stmt != null) stmt.close(); } catch (SQLException e) { }
            }
            sbRetn.append("<INPUT TYPE=\"text\" VALUE=\"");
            // A null default prints as "null", since escapeAttribute returns null and append
            // writes that text.
            sbRetn.append(escapeAttribute(strDefValue));
            sbRetn.append("\" NAME=\"");
            sbRetn.append(strTextName);
            // Example: rule_id 2 with rule_args "10" gives MAXLENGTH="10".
            if(strRuleID == 1 || strRuleID == 2)
            {
                sbRetn.append("\" MAXLENGTH=\"");
                sbRetn.append(strRuleArgs);
            }
            // Closes the NAME value, or the MAXLENGTH value, then passes the display name, rule id
            // and args to checkText; null columns appear as "null".
            sbRetn.append("\" onBlur=\"checkText(this, '");
            sbRetn.append(strFieldCNName);
            sbRetn.append("', '");
            sbRetn.append(strRuleID);
            sbRetn.append("', '");
            sbRetn.append(strRuleArgs);
            sbRetn.append("')\">");
            // Example: field_type "1" or "2" both add one asterisk, while "0" or null add none.
            if (strFieldType != null && !strFieldType.equals("0"))
            {
                sbRetn.append(" <font color='red'>*</font>");
            }
        }

        return sbRetn.toString();
    }

    /**
     * Replaces & < > " and ' with entities so a quote in the value stays inside VALUE; for
     * example, a"b becomes a&quot;b. Null comes back as null.
     */
    private static String escapeAttribute(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes no INPUT tag, NAME or VALUE. The result opens with a double quote that closes
     * whatever attribute value the caller left open, followed by MAXLENGTH, the blur handler and
     * the marker.
     */
    public String getCheckRule()
    {
        if (conn == null)
        {
            return "";
        }
        StringBuffer sbRetn     = new StringBuffer("");
        if (strDomainName != null)
        {
            PreparedStatement stmt  = null;
            try
            {
                String strSQL   = "select field_type, field_cnname, field_type, rule_id, rule_args from FieldRule where Domain_NAME = ? and FIELD_NAME = ?";
                stmt            = conn.prepareStatement(strSQL);
                stmt.setString(1, strDomainName);
                stmt.setString(2, strFieldName);
                ResultSet rs    = stmt.executeQuery();

                if(!rs.next())
                {
                    return "";
                }

                strFieldCNName      = rs.getString("field_cnname");
                strFieldType        = rs.getString("field_type");
                strRuleID           = rs.getInt("rule_id");
                strRuleArgs         = rs.getString("rule_args");
            }
            catch(SQLException sqlEx)
            {
                sqlEx.printStackTrace();
                return "";
            }
            finally
            {
                // A close failure is swallowed silently; this block also runs after the no-row
                // return.
                try { if (stmt != null) stmt.close(); } catch (SQLException e) { }
            }

            if(strRuleID == 1 || strRuleID == 2)
            {
                sbRetn.append("\" MAXLENGTH=\"");
                sbRetn.append(strRuleArgs);
            }
            sbRetn.append("\" onBlur=\"checkText(this, '");
            sbRetn.append(strFieldCNName);
            sbRetn.append("', '");
            sbRetn.append(strRuleID);
            sbRetn.append("', '");
            sbRetn.append(strRuleArgs);
            sbRetn.append("')\">");
            // Same marker rule as toString.
            if (strFieldType != null && !strFieldType.equals("0"))
            {
                sbRetn.append(" <font color='red'>*</font>");
            }

        }

        return sbRetn.toString();
    }

}
