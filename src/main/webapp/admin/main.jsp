<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>main page</title></head>
<body>
<h1>main page</h1>
<html:errors/>
<p>logged on: <span id="logonName"><bean:write name="userView" property="logonName"/></span>, <bean:write name="userView" property="userFullName" ignore="true"/></p>
<ul>
  <li><html:link page="/admin/userManage.do">users</html:link></li>
  <li><html:link page="/admin/roleManage.do">roles</html:link></li>
  <li><html:link page="/admin/selfDetailModify.do">my details</html:link></li>
  <li><html:link page="/admin/selfPasswordModify.do">my password</html:link></li>
  <li><html:link page="/admin/selfDepartDetailModify.do">my department</html:link></li>
  <li><html:link page="/admin/createDepart.do">new department</html:link></li>
  <li><html:link page="/admin/createAdmin.do">new department administrator</html:link></li>
  <li><html:link page="/admin/addDepartPerm.do">department permissions</html:link></li>
  <li><html:link page="/mdi/codeType.do">code tables</html:link></li>
  <li><html:link page="/parameter/parametercategory.do">system parameters</html:link></li>
  <li><html:link page="/query/listAllQuery.do?classId=01">queries</html:link>,
    <html:link page="/query/listAllQuery.do?classId=02">queries of each feature</html:link></li>
  <!-- departments -->
  <li><html:link page="/admin/departManage.do">departments</html:link></li>
  <!-- end of departments -->
  <!-- 003 example module -->
  <li><html:link page="/wz/example.do">example module (web site bases)</html:link></li>
  <!-- end of 003 example module -->
  <!-- reports page -->
  <li><html:link page="/report/listAllReport.do?classId=01">reports</html:link></li>
  <!-- end of reports page -->
  <!-- 003 tags -->
  <li><html:link page="/xmdswz/tags.do">tag library</html:link></li>
  <!-- end of 003 tags -->
</ul>
<table id="permissions" border="1">
  <logic:iterate id="perm" name="userPermissions" scope="session">
    <tr><td><bean:write name="perm" property="permId"/></td><td><bean:write name="perm" property="permType"/></td></tr>
  </logic:iterate>
</table>
</body>
</html>
