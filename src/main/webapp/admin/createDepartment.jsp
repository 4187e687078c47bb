<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>new department</title></head>
<body>
<h1>new department</h1>
<html:errors/>
<html:form action="/admin/createDepart">
<table>
  <tr><td>name</td><td><html:text property="newDepart.orgView.orgName"/></td></tr>
  <tr><td>description</td><td><html:text property="newDepart.orgView.orgDesc"/></td></tr>
</table>
<logic:equal name="departManageForm" property="needDatapartChoose" value="true"><p><input type="checkbox" name="createNewDataPart" value="true"> own data partition</p></logic:equal>
<html:submit property="save" value="save"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
