<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>example</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/dwr/interface/BaseDWRAction.js"></script>
<script type="text/javascript" src="<%= request.getContextPath() %>/dwr/engine.js"></script>
<script type="text/javascript">
function saveByScript() {
  BaseDWRAction.execute({NOTE: document.getElementById('scriptNote').value}, '/wz/example#b_save', function(map) {
    document.getElementById('scriptRows').innerHTML = map.ROWS.join('<br>');
  });
}
</script>
</head>
<body>
<h1>example</h1>
<html:errors/>
<p>client <span id="clientIP"><bean:write name="exampleForm" property="clientIP" ignore="true"/></span>,
  server <span id="webServerIP"><bean:write name="exampleForm" property="webServerIP" ignore="true"/></span></p>
<html:form action="/wz/example" enctype="multipart/form-data">
  <p>note (one a line): <html:textarea property="note"/></p>
  <p>file: <html:file property="upFile"/></p>
  <html:submit property="b_save" value="save and list"/>
  <html:submit property="b_upload" value="upload"/>
  <html:submit property="b_download" value="download"/>
</html:form>
<p>uploaded: <span id="uploaded"><bean:write name="exampleForm" property="uploaded" ignore="true"/></span></p>
<ul id="rows">
<logic:present name="exampleForm"><logic:iterate id="row" name="exampleForm" property="rows">
  <li><bean:write name="row"/></li>
</logic:iterate></logic:present>
</ul>
<p>note by script (DWR): <input type="text" id="scriptNote"/> <input type="button" value="save and list" onclick="saveByScript()"/></p>
<div id="scriptRows"></div>
<p><html:link page="/wz/query.jsp">query</html:link> <html:link page="/wz/monitor.jsp">static member monitor</html:link></p>
</body>
</html>
