/*
 * Renders an HTML text field whose length limit, blur-time check and required marker come from one
 * FieldRule row matched on domain and field name. Names are set through a constructor or setRules,
 * and the JDBC connection through setConnection. toString and getCheckRule each run the query,
 * store the row's columns in the instance fields and append markup built from them. Both return an
 * empty string when there is no connection, no matching row or an SQL error, and also when the
 * domain name is null. toString writes a whole INPUT tag with key handlers, while getCheckRule
 * writes only the attributes that follow an open attribute value, with a help key handler.
 */
package cn.com.cylavan.frame.utility;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JRuleText implements Serializable{
    private String strTextName;
    private String strDomainName;
    private String strFieldName;
    private String strFieldCNName;
    private String strFieldType;
    /**
     * Written into VALUE after escaping. The three-argument constructor and setRules pass an empty
     * string here, while a null stays null and prints as "null".
     */
    private String strDefValue;

    /**
     * Holds rule_id despite the prefix; the values 1 and 2 make rule_args a maximum length.
     */
    private int strRuleID;
    private String strRuleName;
    private String strRuleArgs;
    /**
     * Only the statements created on this connection are closed here; the connection itself is
     * left to the caller.
     */
    private Connection conn;
    /**
     * Filled only by getCheckRule, where it can replace the field name as the help key.
     */
    private String explain;
    public JRuleText(){
    }

    public JRuleText(String strTextName, String strDomainName, String strFieldName)
    {
        this(strTextName, strDomainName, strFieldName, "");
    }

    public JRuleText(String strTextName, String strDomainName, String strFieldName, String strDefValue)
    {
        this.strTextName        = strTextName;
        this.strDomainName      = strDomainName;
        this.strFieldName       = strFieldName;
        this.strDefValue        = strDefValue;
    }

    /**
     * Lets one instance render several fields. Values read by an earlier query stay in the
     * instance fields until the next successful read overwrites them.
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
                stmt  = conn.prepareStatement(strSQL);
                stmt.setString(1, strDomainName);
                stmt.setString(2, strFieldName);
                ResultSet rs    = stmt.executeQuery();

                // Only the first matching row is used; any further rows with the same domain and
                // field are ignored.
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
                // Also runs after the no-row return above, so the statement is closed on every
                // path.
                closeQuietly(stmt);
            }
            sbRetn.append("<INPUT TYPE=\"text\" VALUE=\"");
            sbRetn.append(escapeAttribute(strDefValue));
            sbRetn.append("\" NAME=\"");
            sbRetn.append(strTextName);
            // Example: rule_id 1 with rule_args "20" adds MAXLENGTH="20"; other rule ids leave the
            // length open.
            if(strRuleID == 1 || strRuleID == 2)
            {
                sbRetn.append("\" MAXLENGTH=\"");
                sbRetn.append(strRuleArgs);
            }
            sbRetn.append("\" ");
            // The length test keeps substring(0,3) from throwing on names shorter than three
            // characters, so "DM" gets no handler while "DM_SEX" does. Key code 123 then calls
            // getCode and 113 calls getCnCode, each with the field name.
            if (strFieldName != null && strFieldName.length() > 2 && strFieldName.substring(0,3).equals("DM_")){
                sbRetn.append(
                        new StringBuffer(" onkeydown=\"if(event.keyCode==123) getCode('").append(strFieldName).append(
                                "',this); else if(event.keyCode==113) getCnCode('").append(strFieldName).append(
                                "',this);\"   ").toString());
            }

            // The page script checkText gets the display name, rule id and rule arguments as
            // quoted strings; a null column is appended as the text "null".
            sbRetn.append(" onBlur=\"checkText(this, '");
            sbRetn.append(strFieldCNName);
            sbRetn.append("', '");
            sbRetn.append(strRuleID);
            sbRetn.append("', '");
            sbRetn.append(strRuleArgs);
            sbRetn.append("')\">");
            // field_type "1" adds one red asterisk and "2" adds two; any other value, or null,
            // adds none.
            if (strFieldType != null && strFieldType.equals("1")){
                sbRetn.append(" <font color='red'>*</font>");
            }
            if (strFieldType != null && strFieldType.equals("2")){
                sbRetn.append(" <font color='red'>**</font>");
            }
        }

        return sbRetn.toString();
    }

    /**
     * Closes the statement, which also closes its result set.
     */
    private static void closeQuietly(PreparedStatement stmt)
    {
        if (stmt != null)
        {
            try
            {
                stmt.close();
            }
            catch(SQLException sqlEx)
            {
                // A close failure is only printed, so it never replaces the calling method's
                // result.
                sqlEx.printStackTrace();
            }
        }
    }

    /**
     * Replaces & < > " and ' with entities, so a"b becomes a&quot;b. Null comes back as null.
     */
    private static String escapeAttribute(String value)
    {
        if (value == null)
        {
            // Returned unchanged, so StringBuffer.append writes the text "null" into the VALUE
            // attribute.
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
     * Returns no INPUT tag, NAME or VALUE. The output starts with a double quote that closes the
     * caller's open attribute value, then adds MAXLENGTH, the key and blur handlers and the
     * required marker.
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
                String strSQL   = "select field_type, field_cnname, field_type, rule_id, rule_args, explain from FieldRule where Domain_NAME = ? and FIELD_NAME = ?";
                stmt  = conn.prepareStatement(strSQL);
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
                explain         = rs.getString("explain");
            }
            catch(SQLException sqlEx)
            {
                sqlEx.printStackTrace();
                return "";
            }
            finally
            {
                closeQuietly(stmt);
            }

            if(strRuleID == 1 || strRuleID == 2)
            {
                sbRetn.append("\" MAXLENGTH=\"");
                sbRetn.append(strRuleArgs);
            }
            sbRetn.append("\" ");
            // For a DM_ field, the help key is explain when it also starts with DM_ and differs
            // from the field name; otherwise it is the field name. For example, field DM_A with
            // explain DM_B gives getHelp('DM_B'), while explain "notes" gives getHelp('DM_A').
            if (strFieldName != null && strFieldName.length() > 2 && strFieldName.substring(0,3).equals("DM_"))
                {
                    if (explain != null && explain.length() > 2 && explain.substring(0,3).equals("DM_") &&!explain.equals(strFieldName)){
                        sbRetn.append(
                                new StringBuffer(" onkeydown=\"getHelp('").append(explain).append(
                                        "',this);\"   ").toString());
                    }else{
                        sbRetn.append(
                                new StringBuffer(" onkeydown=\"getHelp('").append(strFieldName).append(
                                    "',this);\"   ").toString());
                    }

                }
            sbRetn.append(" onBlur=\"checkText(this, '");
            sbRetn.append(strFieldCNName);
            sbRetn.append("', '");
            sbRetn.append(strRuleID);
            sbRetn.append("', '");
            sbRetn.append(strRuleArgs);
            sbRetn.append("')\">");
            // Same marker rule as toString: "1" adds one asterisk and "2" adds two.
            if (strFieldType != null && strFieldType.equals("1")){
                sbRetn.append(" <font color='red'>*</font>");
            }
            if (strFieldType != null && strFieldType.equals("2")){
                sbRetn.append(" <font color='red'>**</font>");
            }
        }

        return sbRetn.toString();
    }

}
