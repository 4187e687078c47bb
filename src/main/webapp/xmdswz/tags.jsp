<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/xmdswz.tld" prefix="x" %>
<%@ taglib uri="/WEB-INF/e5s.tld" prefix="e5s" %>
<%-- the pager's state (ItemTag, NavigatorTag) --%>
<jsp:useBean id="session_Param" class="cn.com.norsaren.xmdswz.utility.taglib.pager.PagerParam" scope="session"/>
<html>
<head><title>tag library</title></head>
<body>
<h1><bean:write name="tagForm" property="msg"/></h1>
<%-- the filing date window of a parameter (?sbrq=) and the taxes a taxpayer owes (?nsrsbh=) --%>
<div id="sbrq"><x:sbrqControl cssbm="${empty param.sbrq ? 'WZ_SBRQ' : param.sbrq}" msg="不在申报期内"/></div>
<div id="qs"><x:qsPrompt paraIn01="${param.nsrsbh}" msg="您有欠税，请先缴清"/></div>
<div id="counter"><x:pageCounter currentPageId="tags" showOnlineSessions="true" showActiveSessions="true"
  showThisPageSessions="true" showAccessCount="true" functionType="${param.counter}"/></div>
<h2>menu</h2>
<div id="tree"><x:navigator navigatorType="simpletree" menuModelId="main" treeImgPath="images"/></div>
<p id="links"><x:navigator navigatorType="link" linkId="admin.viewUser"/> <x:navigator navigatorType="link" linkId="wz.public"/>
  <x:navigator navigatorType="link" linkId="wz.nsr"/></p>
<p id="buttons"><x:navigator navigatorType="button" linkId="admin.viewRole"/> <x:navigator navigatorType="button" linkId="wz.nsr"/></p>
<p id="url"><x:navigator navigatorType="url" linkId="wz.nsr"/></p>
<h2>notices</h2>
<div id="mail"><x:newMailAwoke/></div>
<p id="qry">query 0101: <x:qryExplain qryId="0101"/></p>
<p id="notice"><x:makeSwdjNotice showTitle="true"/>: <x:makeSwdjNotice/></p>
<p><a href="tags.do?jibendj.string(YWLX_DM)=01&amp;jibendj.string(DJBLX_DM)=1&amp;jibendj.string(WZ_XZQH_DM)=350100&amp;jibendj.string(WZ_LSGX_DM)=1&amp;jibendj.string(XH)=0001">registration notice</a></p>
<div id="skssq"><x:makeDefaultSkssq/></div>
<html:form action="/xmdswz/tags">
<div id="errors"><x:errors/></div>
<table>
  <tr><td>message</td><td id="text"><x:text property="msg" size="40" datatype="string" required="true"/></td></tr>
  <tr><td>name</td><td id="textarea"><x:textarea property="name" rows="2" cols="40"/></td></tr>
  <tr><td>formatted</td><td id="write"><x:write value="2008-08-08 20:08:00" format="yyyy-MM-dd"/>, <x:write value="12.5" format="0.00"/></td></tr>
  <tr><td>tax kind</td><td id="sz"><x:relationCodeList property="SZ_DM" codeName="DM_SZ" id="sz" childObjID="sm" dataArray="DM_SZ"/>
    <x:showNameById property="SZ_DM" codeName="DM_SZ"/></td></tr>
  <tr><td>tax item</td><td id="sm"><x:relationCodeList property="SM_DM" codeName="DM_SM" id="sm" parentObjID="sz" dataArray="DM_SM" showCode="true"/></td></tr>
  <tr><td>bank</td><td id="bank"><x:singleCodeList property="YSXM_DM" codeName="DM_KHYHDY" blankOption=",请选择" sortOrder="desc"/></td></tr>
  <tr><td>bank account</td><td id="account"><x:bankAccountList property="YSXM_DM" showZdzh="true" showZhbz="true"/></td></tr>
</table>
<div id="array"><x:codeToJSArray codeName="DM_KHYHDY" arrayName="banks"/></div>
<input type="submit" name="b_demo" value="a button no workflow answers">
<h2>codes</h2>
<%-- the codes of type SZ, those with N1 starting with ?n1= (all without it) paged by ?pageSize= and ?pageNo= --%>
<e5s:importCodeItems codeType="SZ" collection="szList"/>
<e5s:importCodeDetails codeType="SZ" name="tagForm" codeId="SZ_DM" scope="request" codeDetail="szDetail"/>
<e5s:selectCodeItemsGroup codeType="SZ@c1@" n1="${param.n1}" collection="szGroup"/>
<bean:define id="szType" value="SZ" toScope="request"/>
<p id="codeName">SZ_DM: <e5s:writeCodeName typeName="szType" noName="tagForm" noProperty="SZ_DM" scope="request"/>,
  <bean:write name="szDetail" property="codeName"/></p>
<bean:define id="day" value="2008-08-08" toScope="request"/>
<p id="date">2008-08-08: <e5s:dateStyleWrite name="day" scope="request"/></p>
<p id="codes"><logic:iterate id="code" name="szList"><bean:write name="code" property="codeNo"/> </logic:iterate></p>
<table id="pager">
  <logic:iterate id="code" name="szGroup" indexId="i">
    <x:item nextRow="${i + 1}"><tr><td><bean:write name="code" property="codeName"/></td></tr></x:item>
  </logic:iterate>
</table>
<input type="hidden" name="pageNo" value=""><input type="hidden" name="pageSize" value="">
<div id="bar"><x:pageNavigator/></div>
</html:form>
</body>
</html>
