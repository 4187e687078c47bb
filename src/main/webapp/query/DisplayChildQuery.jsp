<%@ page contentType="text/html; charset=UTF-8" %><% request.setAttribute("queryAction", "childQuery.do"); %><jsp:include page="ExecuteQueryResult.jsp"/>
