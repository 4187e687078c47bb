<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/frame.tld" prefix="frame" %>
<html>
<head><title>frame test</title></head>
<body>
<html:errors/>
<logic:present name="errordesc"><p id="errordesc"><bean:write name="errordesc"/></p></logic:present>
<%-- testLogon.do shows this page too: its buttons go back to the logon-only action --%>
<% String action = "/frame/testLogon.do".equals(request.getAttribute("javax.servlet.forward.servlet_path")) ? "/frame/testLogon" : "/frame/test"; %>
<html:form action="<%= action %>">
  <table>
    <tr><td>ID</td><td><html:text property="ID"/></td></tr>
    <tr><td>DM_FLAG (1: use the ID typed)</td><td><html:text property="DM_FLAG"/></td></tr>
    <tr><td>NAME</td><td><html:text property="NAME"/>
      <frame:search lable="NAME" sql="select ID, NAME from WZ_TEST" column0="NAME" object0="NAME" param0="ID"/></td></tr>
    <tr><td>ADDRESS</td><td id="ADDRESS"><bean:write name="testForm" property="ADDRESS" ignore="true"/></td></tr>
    <tr><td>jls</td><td id="jls"><bean:write name="testForm" property="jls" ignore="true"/></td></tr>
  </table>
  <html:submit property="b_add" value="add (Command)"/>
  <html:submit property="b_delete" value="delete (Command)"/>
  <html:submit property="b_update" value="update (Command2Pc)"/>
  <html:submit property="b_query" value="query (local CommandBean)"/>
  <html:submit property="b_calc" value="condition and suffix"/>
  <html:submit property="b_lock" value="locked workflow"/>
  <html:submit property="b_queue" value="queue (JMS)"/>
</html:form>
<table id="list" border="1">
  <tr><th>ID</th><th>NAME</th><th>ADDRESS</th><th>DM_FLAG</th></tr>
  <logic:iterate id="row" name="testForm" property="listForm.allList" type="cn.com.cylavan.frame.commons.dao.ValueObject">
    <tr><td><%= row.getString("ID") %></td><td><%= row.getString("NAME") %></td>
      <td><%= row.getString("ADDRESS") %></td><td><%= row.getString("DM_FLAG") %></td></tr>
  </logic:iterate>
</table>
<!-- reports page: the frame's print (FrameAction's pdf parameter runs the report's class through ReportCmd) -->
<html:form action="/frame/test">
  report <html:text property="reportId"/> <input type="submit" name="pdf" value="print"/>
</html:form>
<logic:equal name="pdfexecflag" value="1">
  <p>printed: <a id="pdf" href="<bean:write name="testForm" property="formHM.pdfName"/>"><bean:write name="testForm" property="formHM.pdfName"/></a></p>
</logic:equal>
<!-- end of reports page -->
</body>
</html>
