-- Seed rows the jobs need. Run on every new connection: each row goes in once.

-- the sequences the sample steps draw ids from (test001-test003), ten digits wide
INSERT INTO XT_GENID (SEQNAME, DM_SWJG, CURNUM, NUMLEN)
  SELECT 'wz_add_2006', '-', 0, 10 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM XT_GENID WHERE SEQNAME = 'wz_add_2006');
INSERT INTO XT_GENID (SEQNAME, DM_SWJG, CURNUM, NUMLEN)
  SELECT 'wz_delete_2006', '-', 0, 10 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM XT_GENID WHERE SEQNAME = 'wz_delete_2006');
INSERT INTO XT_GENID (SEQNAME, DM_SWJG, CURNUM, NUMLEN)
  SELECT 'wz_update_2006', '-', 0, 10 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM XT_GENID WHERE SEQNAME = 'wz_update_2006');

-- system administration: the head office (level 1, data partition 0) with its manager role,
-- the administrator admin/admin (passwords are stored as entered) and the operation codes the
-- admin actions check, all granted (type 1: to grant) to the manager role; the id sequences
INSERT INTO DATAPARTITION (DATA_PART_ID, DATA_PART_NAME)
  SELECT '0', 'head office' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM DATAPARTITION WHERE DATA_PART_ID = '0');
INSERT INTO ORGANIZATION (ORG_ID, ORG_NAME, ORG_DESC, FATHER_ORG_ID, ORG_LEVEL, DATA_PART_ID, ISDELETE)
  SELECT '1', 'head office', 'head office', '0', '1', '0', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORGANIZATION WHERE ORG_ID = '1');
INSERT INTO DM_SWJG (DM_SWJG, MC_SWJG, SWJG_JB, BZ_SWJG, DM_SWJG_SJ)
  SELECT '1', 'head office', '1', '1', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM DM_SWJG WHERE DM_SWJG = '1');
INSERT INTO ROLE (ROLE_ID, ROLE_NAME, ROLE_DESC, ROLE_TYPE, CREATOR, ORG_ID, ISDELETE)
  SELECT '1', 'manager', 'manager', '0', '1', '1', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ROLE WHERE ROLE_ID = '1');
INSERT INTO PROFILE (USER_ID, USER_NUM, LOGON_NAME, USER_PWD, USER_FULLNAME, USER_STATE, USER_TYPE, ORG_ID, FATHER_USER_ID, ISDELETE)
  SELECT '1', '0001', 'admin', 'admin', 'Administrator', '0', '0', '1', '0', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PROFILE WHERE USER_ID = '1');
INSERT INTO USERROLE (USER_ID, ROLE_ID)
  SELECT '1', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM USERROLE WHERE USER_ID = '1' AND ROLE_ID = '1');
INSERT INTO PERMISSIONGROUP (PERM_GROUP_ID, PERM_GROUP_NAME, PERM_GROUP_DESC)
  SELECT 'admin', 'system administration', 'system administration' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSIONGROUP WHERE PERM_GROUP_ID = 'admin');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.addDepartmentPermission', 'addDepartmentPermission', 'addDepartmentPermission', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.addDepartmentPermission');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.addRolePermission', 'addRolePermission', 'addRolePermission', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.addRolePermission');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.addUserDisPermission', 'addUserDisPermission', 'addUserDisPermission', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.addUserDisPermission');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.addUserPermission', 'addUserPermission', 'addUserPermission', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.addUserPermission');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.addUserRole', 'addUserRole', 'addUserRole', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.addUserRole');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.createAdmin', 'createAdmin', 'createAdmin', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.createAdmin');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.createDepartment', 'createDepartment', 'createDepartment', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.createDepartment');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.createRole', 'createRole', 'createRole', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.createRole');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.createUser', 'createUser', 'createUser', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.createUser');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.deleteRole', 'deleteRole', 'deleteRole', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.deleteRole');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.deleteRolePermission', 'deleteRolePermission', 'deleteRolePermission', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.deleteRolePermission');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.deleteUser', 'deleteUser', 'deleteUser', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.deleteUser');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.deleteUserDisPerm', 'deleteUserDisPerm', 'deleteUserDisPerm', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.deleteUserDisPerm');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.deleteUserPermission', 'deleteUserPermission', 'deleteUserPermission', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.deleteUserPermission');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.deleteUserRole', 'deleteUserRole', 'deleteUserRole', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.deleteUserRole');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.modifyRole', 'modifyRole', 'modifyRole', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.modifyRole');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.modifyUser', 'modifyUser', 'modifyUser', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.modifyUser');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.viewRole', 'viewRole', 'viewRole', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.viewRole');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.viewRolePermission', 'viewRolePermission', 'viewRolePermission', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.viewRolePermission');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.viewUser', 'viewUser', 'viewUser', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.viewUser');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.viewUserDisPerm', 'viewUserDisPerm', 'viewUserDisPerm', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.viewUserDisPerm');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.viewUserPermission', 'viewUserPermission', 'viewUserPermission', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.viewUserPermission');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'admin.viewUserRole', 'viewUserRole', 'viewUserRole', 'admin', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'admin.viewUserRole');
INSERT INTO ROLEPERMISSION (ROLE_ID, PERM_ID, PERM_TYPE)
  SELECT '1', PERM_ID, '1' FROM PERMISSION p WHERE PERM_GROUP_ID = 'admin'
  AND NOT EXISTS (SELECT 1 FROM ROLEPERMISSION r WHERE r.ROLE_ID = '1' AND r.PERM_ID = p.PERM_ID);
INSERT INTO ID_FACTORY (SEQUENCE_NAME, MIN_VALUE, MAX_VALUE, INCREASE_ORDER, AUTO_INCREASE, ID, ID_LENGTH)
  SELECT 'profile', '100', '99999999', '0', '1', '100', 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ID_FACTORY WHERE SEQUENCE_NAME = 'profile');
INSERT INTO ID_FACTORY (SEQUENCE_NAME, MIN_VALUE, MAX_VALUE, INCREASE_ORDER, AUTO_INCREASE, ID, ID_LENGTH)
  SELECT 'role', '100', '99999999', '0', '1', '100', 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ID_FACTORY WHERE SEQUENCE_NAME = 'role');
INSERT INTO ID_FACTORY (SEQUENCE_NAME, MIN_VALUE, MAX_VALUE, INCREASE_ORDER, AUTO_INCREASE, ID, ID_LENGTH)
  SELECT 'organization', '100', '99999999', '0', '1', '100', 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ID_FACTORY WHERE SEQUENCE_NAME = 'organization');
INSERT INTO ID_FACTORY (SEQUENCE_NAME, MIN_VALUE, MAX_VALUE, INCREASE_ORDER, AUTO_INCREASE, ID, ID_LENGTH)
  SELECT 'auditInformationID', '100', '99999999', '0', '1', '100', 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ID_FACTORY WHERE SEQUENCE_NAME = 'auditInformationID');
-- end of system administration

-- 003 web
-- account kinds (ZHBZ_DM): main, general, direct-debit account
INSERT INTO WZ_DMLX (DMLX, DM_MC, DM) SELECT 'ZHBZ_DM', 'ZZH', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM WZ_DMLX WHERE DMLX = 'ZHBZ_DM' AND DM_MC = 'ZZH');
INSERT INTO WZ_DMLX (DMLX, DM_MC, DM) SELECT 'ZHBZ_DM', 'YBZH', '2' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM WZ_DMLX WHERE DMLX = 'ZHBZ_DM' AND DM_MC = 'YBZH');
INSERT INTO WZ_DMLX (DMLX, DM_MC, DM) SELECT 'ZHBZ_DM', 'ZDZH', '3' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM WZ_DMLX WHERE DMLX = 'ZHBZ_DM' AND DM_MC = 'ZDZH');
-- a counter of 6-digit numbers prefixed WZ, from 1 up to 999999, then restarting
INSERT INTO XT_TYJSQLX (JSQLX, CD, BC, CSZ, ZZZ, JJ, QZ, HZ, YCCXJS_DM) SELECT 'WZ_XH', 6, 1, 1, 999999, '1', 'WZ', '', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM XT_TYJSQLX WHERE JSQLX = 'WZ_XH');
INSERT INTO XT_JSQ (JSQLX, ZLX, XH) SELECT 'WZ_XH', '01', 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM XT_JSQ WHERE JSQLX = 'WZ_XH' AND ZLX = '01');
-- end of 003 web
-- parameters: a category with a simple parameter (two values: a history) and a table parameter
-- (keys Year and PersonType, values PersonPayFeeBase and AssistPercent) with one row
INSERT INTO PARAM_CATEGORY (CAT_ID, CAT_NAME, CAT_DESC)
  SELECT 'account', 'account', 'account parameters' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PARAM_CATEGORY WHERE CAT_ID = 'account');
INSERT INTO SIMPLE_PARAM (PARAM_ID, CAT_ID, PARAM_NAME, PARAM_DESC)
  SELECT 'CurrentInterestRate', 'account', 'current interest rate', 'current interest rate' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SIMPLE_PARAM WHERE PARAM_ID = 'CurrentInterestRate');
INSERT INTO SIMPLE_PARAM_VALUE (PARAM_ID, PARAM_VALUE, START_DATE, OPERATOR, MODIFY_TIME)
  SELECT 'CurrentInterestRate', '0.0072', DATE '2000-01-01', 'admin', TIMESTAMP '2000-01-01 00:00:00' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SIMPLE_PARAM_VALUE WHERE PARAM_ID = 'CurrentInterestRate');
INSERT INTO SIMPLE_PARAM_VALUE (PARAM_ID, PARAM_VALUE, START_DATE, OPERATOR, MODIFY_TIME)
  SELECT 'CurrentInterestRate', '0.0035', DATE '2005-01-01', 'admin', TIMESTAMP '2005-01-01 00:00:00' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM SIMPLE_PARAM_VALUE WHERE PARAM_ID = 'CurrentInterestRate' AND PARAM_VALUE = '0.0035');
INSERT INTO TABLE_PARAM (PARAM_ID, CAT_ID, PARAM_NAME, PARAM_DESC)
  SELECT 'ServantAssistOutPayPercent', 'account', 'servant assist out pay percent', 'servant assist out pay percent' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM WHERE PARAM_ID = 'ServantAssistOutPayPercent');
INSERT INTO TABLE_PARAM_ITEM (PARAM_ID, ITEM_ID, ITEM_NO, ITEM_NAME, IS_KEY)
  SELECT 'ServantAssistOutPayPercent', 'Year', 1, 'year', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_ITEM WHERE PARAM_ID = 'ServantAssistOutPayPercent' AND ITEM_ID = 'Year');
INSERT INTO TABLE_PARAM_ITEM (PARAM_ID, ITEM_ID, ITEM_NO, ITEM_NAME, IS_KEY)
  SELECT 'ServantAssistOutPayPercent', 'PersonType', 2, 'person type', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_ITEM WHERE PARAM_ID = 'ServantAssistOutPayPercent' AND ITEM_ID = 'PersonType');
INSERT INTO TABLE_PARAM_ITEM (PARAM_ID, ITEM_ID, ITEM_NO, ITEM_NAME, IS_KEY)
  SELECT 'ServantAssistOutPayPercent', 'PersonPayFeeBase', 3, 'person pay fee base', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_ITEM WHERE PARAM_ID = 'ServantAssistOutPayPercent' AND ITEM_ID = 'PersonPayFeeBase');
INSERT INTO TABLE_PARAM_ITEM (PARAM_ID, ITEM_ID, ITEM_NO, ITEM_NAME, IS_KEY)
  SELECT 'ServantAssistOutPayPercent', 'AssistPercent', 4, 'assist percent', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_ITEM WHERE PARAM_ID = 'ServantAssistOutPayPercent' AND ITEM_ID = 'AssistPercent');
INSERT INTO TABLE_PARAM_RECORD (RECORD_ID, KEY_CODE, PARAM_ID, START_DATE, OPERATOR, MODIFY_TIME)
  SELECT 1, 'ServantAssistOutPayPercent:2005:1', 'ServantAssistOutPayPercent', DATE '2005-01-01', 'admin', TIMESTAMP '2005-01-01 00:00:00' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_RECORD WHERE RECORD_ID = 1);
INSERT INTO TABLE_PARAM_VALUE (RECORD_ID, ITEM_ID, ITEM_VALUE)
  SELECT 1, 'Year', '2005' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_VALUE WHERE RECORD_ID = 1 AND ITEM_ID = 'Year');
INSERT INTO TABLE_PARAM_VALUE (RECORD_ID, ITEM_ID, ITEM_VALUE)
  SELECT 1, 'PersonType', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_VALUE WHERE RECORD_ID = 1 AND ITEM_ID = 'PersonType');
INSERT INTO TABLE_PARAM_VALUE (RECORD_ID, ITEM_ID, ITEM_VALUE)
  SELECT 1, 'PersonPayFeeBase', '1200' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_VALUE WHERE RECORD_ID = 1 AND ITEM_ID = 'PersonPayFeeBase');
INSERT INTO TABLE_PARAM_VALUE (RECORD_ID, ITEM_ID, ITEM_VALUE)
  SELECT 1, 'AssistPercent', '0.8' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TABLE_PARAM_VALUE WHERE RECORD_ID = 1 AND ITEM_ID = 'AssistPercent');
-- end of parameters
-- code tables: the operation codes the code actions check, granted to the manager role
INSERT INTO PERMISSIONGROUP (PERM_GROUP_ID, PERM_GROUP_NAME, PERM_GROUP_DESC)
  SELECT 'mdicode', 'code tables', 'code tables' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PERMISSIONGROUP WHERE PERM_GROUP_ID = 'mdicode');
INSERT INTO PERMISSION (PERM_ID, PERM_NAME, PERM_DESC, PERM_GROUP_ID, ISDELETE)
  SELECT 'mdicode.' || X, X, X, 'mdicode', '0' FROM (VALUES ('viewCode'), ('createCode'), ('modifyCode'), ('deleteCode')) V(X)
  WHERE NOT EXISTS (SELECT 1 FROM PERMISSION WHERE PERM_ID = 'mdicode.' || X);
INSERT INTO ROLEPERMISSION (ROLE_ID, PERM_ID, PERM_TYPE)
  SELECT '1', PERM_ID, '1' FROM PERMISSION p WHERE PERM_GROUP_ID = 'mdicode'
  AND NOT EXISTS (SELECT 1 FROM ROLEPERMISSION r WHERE r.ROLE_ID = '1' AND r.PERM_ID = p.PERM_ID);
-- end of code tables
-- queries: one query over the simple parameters, by category (the first ? is the user's data part)
INSERT INTO QRYCLS (CLSID, CLSNME)
  SELECT '01', 'parameters' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM QRYCLS WHERE CLSID = '01');
INSERT INTO QRYDEF (QRYID, CLSID, QRYNME, QRYCNT, PGENME, LNELMT, HASDTL, REMARK, DATA_PART_ID, PAGETYPE, CALLPROFLAG, QRYFLAG, CHKFLAG, SHOWTYPE, CHARTWIDTH, CHARTHEIGHT, USEEXTCOND)
  SELECT '0101', '01', 'simple parameters',
    'SELECT PARAM_ID, PARAM_NAME FROM SIMPLE_PARAM WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL AND CAT_ID LIKE ? ORDER BY PARAM_ID',
    'simple parameters', 0, '0', 'simple parameters of a category', '', '7', '0', '1', '0', '0', 400, 300, '0'
  FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM QRYDEF WHERE QRYID = '0101');
INSERT INTO PARAIN (QRYID, PARANUM, PARANM, PARATP, HASCODE, ISNEED, ALLOWSELECTALL, ISHIDDEN)
  SELECT '0101', 1, 'category', '1', '0', '0', '1', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PARAIN WHERE QRYID = '0101');
INSERT INTO PARAOUT (QRYID, PARANUM, PARANM, PARATP, HASCODE, HASLIST, ISSUM, ALLOWWRAP, CHARTDATATP, ISSORT, FIELD, REPORTWIDTH)
  SELECT '0101', 1, 'parameter', '1', '0', '1', '0', '0', '0', '0', 'PARAM_ID', '20' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PARAOUT WHERE QRYID = '0101');
INSERT INTO PARAOUT (QRYID, PARANUM, PARANM, PARATP, HASCODE, HASLIST, ISSUM, ALLOWWRAP, CHARTDATATP, ISSORT, FIELD, REPORTWIDTH)
  SELECT '0101', 2, 'name', '1', '0', '1', '0', '0', '0', '0', 'PARAM_NAME', '40' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PARAOUT WHERE QRYID = '0101' AND PARANUM = 2);
-- end of queries
-- reports: one report over the simple parameters of a category, queued (print mode 2) and written
-- into the XLS template params.xls
INSERT INTO RPTCLS (CLSID, CLSNUM, CLSNME)
  SELECT '01', '1', 'parameters' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM RPTCLS WHERE CLSID = '01');
INSERT INTO RPTDEF (RPTID, CLSID, RPTNM, REMARK, FNMPRE, STOREPL, DATA_PART_ID, QRYSQL, XMLFILE, PRINTMOD)
  SELECT '0101', '01', 'simple parameters', 'simple parameters of a category', 'params', './', '1',
    'SELECT PARAM_ID, PARAM_NAME FROM SIMPLE_PARAM WHERE CAT_ID LIKE 1? ORDER BY PARAM_ID', 'params.xls', '2'
  FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM RPTDEF WHERE RPTID = '0101');
INSERT INTO RPTPARAIN (RPTID, PARANUM, PARATP, PARANM, HASCODE, ISNEED, ISPROPARA, ISSELECTALL)
  SELECT '0101', 1, '1', 'category', '0', '0', '0', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM RPTPARAIN WHERE RPTID = '0101');
-- end of reports
-- query engine: one query a feature in class 02 (the first ? of each is the user's data part).
-- 0201 the columns of all queries: paging, sort, a link column, a detail row, a child query (0202),
-- a button running workflow 00000000 and one that only forwards; 0203 a required input; 0204 a
-- row limit of 4; 0205 a stored procedure run first; 0206 sum types; 0207-0209 line, bar and pie
-- charts; 0210 the markers @1 (user), @3 (today) and 1? (first input); 0211 the personal list
INSERT INTO QRYCLS (CLSID, CLSNME)
  SELECT '02', 'query samples' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM QRYCLS WHERE CLSID = '02');
INSERT INTO QRYDEF (QRYID, CLSID, QRYNME, PGENME, LNELMT, HASDTL, DTLURL, PAGETYPE, CALLPROFLAG, PRODEF, QRYFLAG, SHOWTYPE, CHARTTYPE, CHARTWIDTH, CHARTHEIGHT, QRYCNT)
  SELECT * FROM (VALUES
  ('0201', '02', 'query columns', 'query columns', 0, '1', '/query/queryDetail.do', '7', '0', '', '1', '1', '', 0, 0,
    'SELECT QRYID, PARANUM, PARANM, PARATP FROM PARAOUT WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL ORDER BY QRYID, PARANUM'),
  ('0202', '02', 'columns of a query', 'columns of a query', 0, '0', '', '7', '0', '', '1', '1', '', 0, 0,
    'SELECT PARANUM, PARANM FROM PARAOUT WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL AND QRYID LIKE ? ORDER BY PARANUM'),
  ('0203', '02', 'simple parameters of a category (required)', 'required input', 0, '0', '', '7', '0', '', '1', '1', '', 0, 0,
    'SELECT PARAM_ID, PARAM_NAME FROM SIMPLE_PARAM WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL AND CAT_ID LIKE ? ORDER BY PARAM_ID'),
  ('0204', '02', 'columns of queries (at most 4)', 'row limit', 4, '0', '', '7', '0', '', '1', '1', '', 0, 0,
    'SELECT QRYID, PARANUM, PARANM FROM PARAOUT WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL AND QRYID LIKE ? ORDER BY QRYID, PARANUM'),
  ('0205', '02', 'parameters of a category (counted by a procedure)', 'procedure', 0, '0', '', '7', '1', '{call P_QRY_PARAMCOUNT(?, ?, ?)}', '1', '1', '', 0, 0,
    'SELECT CAT_ID, PARAM_COUNT FROM QRYSTAT WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL AND CAT_ID LIKE ? ORDER BY CAT_ID'),
  ('0206', '02', 'column sums of a query', 'sums', 0, '0', '', '7', '0', '', '1', '1', '', 0, 0,
    'SELECT PARANM, PARANUM * 1000, LENGTH(PARANM), PARANUM, PARANUM, PARANUM, PARANUM * 100 / LENGTH(PARANM), PARANUM / LENGTH(PARANM) FROM PARAOUT WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL AND QRYID LIKE ? ORDER BY PARANUM'),
  ('0207', '02', 'columns by number and type (line)', 'line chart', 0, '0', '', '7', '0', '', '1', '3', '1', 400, 300,
    'SELECT PARATP, PARANUM, COUNT(*) FROM PARAOUT WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL GROUP BY PARATP, PARANUM ORDER BY PARATP, PARANUM'),
  ('0208', '02', 'columns by query (bar)', 'bar chart', 0, '0', '', '7', '0', '', '1', '3', '2', 600, 300,
    'SELECT QRYID, COUNT(*) FROM PARAOUT WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL GROUP BY QRYID ORDER BY QRYID'),
  ('0209', '02', 'columns by type (pie)', 'pie chart', 0, '0', '', '7', '0', '', '1', '3', '3', 400, 300,
    'SELECT PARATP, COUNT(*) FROM PARAOUT WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL GROUP BY PARATP ORDER BY PARATP'),
  ('0210', '02', 'markers', 'markers', 0, '0', '', '7', '0', '', '1', '1', '', 0, 0,
    'SELECT @1, @3, 1? FROM DUAL WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL'),
  ('0211', '02', 'my personal list', 'personal list', 0, '0', '', '7', '0', '', '1', '1', '', 0, 0,
    'SELECT N1 FROM QRYPERSON WHERE CAST(? AS VARCHAR2(50)) IS NOT NULL AND USER_ID = @1 AND TYPE = ''001'' ORDER BY N1')
  ) V(QRYID, CLSID, QRYNME, PGENME, LNELMT, HASDTL, DTLURL, PAGETYPE, CALLPROFLAG, PRODEF, QRYFLAG, SHOWTYPE, CHARTTYPE, CHARTWIDTH, CHARTHEIGHT, QRYCNT)
  WHERE NOT EXISTS (SELECT 1 FROM QRYDEF d WHERE d.QRYID = V.QRYID);
INSERT INTO PARAIN (QRYID, PARANUM, PARANM, PARATP, HASCODE, ISNEED, PROPARA, ALLOWSELECTALL, ISHIDDEN)
  SELECT * FROM (VALUES
  ('0202', 1, 'query', '1', '0', '0', '0', '1', '0'),
  ('0203', 1, 'category', '1', '0', '1', '0', '1', '0'),
  ('0204', 1, 'query', '1', '0', '0', '0', '1', '0'),
  ('0205', 1, 'category', '1', '0', '0', '1', '1', '0'),
  ('0206', 1, 'query', '1', '0', '0', '0', '1', '0'),
  ('0210', 1, 'text', '1', '0', '0', '0', '1', '0')
  ) V(QRYID, PARANUM, PARANM, PARATP, HASCODE, ISNEED, PROPARA, ALLOWSELECTALL, ISHIDDEN)
  WHERE NOT EXISTS (SELECT 1 FROM PARAIN p WHERE p.QRYID = V.QRYID AND p.PARANUM = V.PARANUM);
-- output columns: type (1 text, 2 whole, 3 decimal), sum (ISSUM 1: SUMTYPE 1 total, 2 average,
-- 3 largest, 4 smallest, 5(a,b) and 6(a,b) the quotient and percentage of the totals of columns a
-- and b), chart role (CHARTDATATP 1 value, 2 axis, 3 group), sortable by FIELD
INSERT INTO PARAOUT (QRYID, PARANUM, PARANM, PARATP, PARAFMT, HASCODE, HASLIST, ISSUM, SUMTYPE, ALLOWWRAP, REPORTWIDTH, CHARTDATATP, ISSORT, FIELD)
  SELECT * FROM (VALUES
  ('0201', 1, 'query', '1', '', '0', '1', '0', '0', '0', '10', '0', '1', 'QRYID'),
  ('0201', 2, 'number', '2', '', '0', '1', '0', '0', '0', '10', '0', '0', 'PARANUM'),
  ('0201', 3, 'column', '1', '', '0', '1', '0', '0', '0', '30', '0', '1', 'PARANM'),
  ('0201', 4, 'type', '1', '', '0', '1', '0', '0', '0', '10', '0', '0', 'PARATP'),
  ('0202', 1, 'number', '2', '', '0', '1', '0', '0', '0', '10', '0', '0', 'PARANUM'),
  ('0202', 2, 'column', '1', '', '0', '1', '0', '0', '0', '30', '0', '0', 'PARANM'),
  ('0203', 1, 'parameter', '1', '', '0', '1', '0', '0', '0', '20', '0', '0', 'PARAM_ID'),
  ('0203', 2, 'name', '1', '', '0', '1', '0', '0', '0', '40', '0', '0', 'PARAM_NAME'),
  ('0204', 1, 'query', '1', '', '0', '1', '0', '0', '0', '10', '0', '0', 'QRYID'),
  ('0204', 2, 'number', '2', '', '0', '1', '0', '0', '0', '10', '0', '0', 'PARANUM'),
  ('0204', 3, 'column', '1', '', '0', '1', '0', '0', '0', '30', '0', '0', 'PARANM'),
  ('0205', 1, 'category', '1', '', '0', '1', '0', '0', '0', '20', '0', '0', 'CAT_ID'),
  ('0205', 2, 'parameters', '2', '', '0', '1', '0', '0', '0', '10', '0', '0', 'PARAM_COUNT'),
  ('0206', 1, 'column', '1', '', '0', '1', '0', '0', '0', '20', '0', '0', 'PARANM'),
  ('0206', 2, 'number', '2', '', '0', '1', '1', '1', '0', '10', '0', '0', 'PARANUM'),
  ('0206', 3, 'length', '2', '', '0', '1', '1', '1', '0', '10', '0', '0', 'LENGTH(PARANM)'),
  ('0206', 4, 'average', '3', '0.00', '0', '1', '1', '2', '0', '10', '0', '0', 'PARANUM'),
  ('0206', 5, 'largest', '2', '', '0', '1', '1', '3', '0', '10', '0', '0', 'PARANUM'),
  ('0206', 6, 'smallest', '2', '', '0', '1', '1', '4', '0', '10', '0', '0', 'PARANUM'),
  ('0206', 7, 'number per length %', '3', '0.00', '0', '1', '1', '6(2,3)', '0', '10', '0', '0', 'PARANUM'),
  ('0206', 8, 'number per length', '3', '0.00', '0', '1', '1', '5(2,3)', '0', '10', '0', '0', 'PARANUM'),
  ('0207', 1, 'type', '1', '', '0', '1', '0', '0', '0', '10', '3', '0', 'PARATP'),
  ('0207', 2, 'number', '2', '', '0', '1', '0', '0', '0', '10', '2', '0', 'PARANUM'),
  ('0207', 3, 'columns', '2', '', '0', '1', '0', '0', '0', '10', '1', '0', 'COUNT(*)'),
  ('0208', 1, 'query', '1', '', '0', '1', '0', '0', '0', '10', '2', '0', 'QRYID'),
  ('0208', 2, 'columns', '2', '', '0', '1', '0', '0', '0', '10', '1', '0', 'COUNT(*)'),
  ('0209', 1, 'type', '1', '', '0', '1', '0', '0', '0', '10', '3', '0', 'PARATP'),
  ('0209', 2, 'columns', '2', '', '0', '1', '0', '0', '0', '10', '1', '0', 'COUNT(*)'),
  ('0210', 1, 'user', '1', '', '0', '1', '0', '0', '0', '10', '0', '0', ''),
  ('0210', 2, 'today', '1', '', '0', '1', '0', '0', '0', '10', '0', '0', ''),
  ('0210', 3, 'text', '1', '', '0', '1', '0', '0', '0', '20', '0', '0', ''),
  ('0211', 1, 'entry', '1', '', '0', '1', '0', '0', '0', '20', '0', '0', 'N1')
  ) V(QRYID, PARANUM, PARANM, PARATP, PARAFMT, HASCODE, HASLIST, ISSUM, SUMTYPE, ALLOWWRAP, REPORTWIDTH, CHARTDATATP, ISSORT, FIELD)
  WHERE NOT EXISTS (SELECT 1 FROM PARAOUT p WHERE p.QRYID = V.QRYID AND p.PARANUM = V.PARANUM);
-- 0201: each row links to its query's definition, and to the columns of that query (child 0202)
INSERT INTO QRYURL (QRYID, URLNUM, URLNAME, URLVALUE)
  SELECT '0201', 1, 'definition', '/e5s/query/getQueryDef.do?qryId=out1' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM QRYURL WHERE QRYID = '0201');
INSERT INTO QRYEXT (QRYID, EXTQRYID, LOCAN, TRANPARA, TYPE, URL, NAME)
  SELECT '0201', '0202', '1', '', 'external', '/e5s/query/childQuery.do?queryFrom=2&qryId=0202&n1=${out1}', 'columns' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM QRYEXT WHERE QRYID = '0201');
-- 0201's buttons: b_run runs workflow 00000000 (a FUNCID starting with a digit is the workflow
-- id) with the selected rows and shows the result again; b__def only forwards, to the definition
INSERT INTO QRYBUTTON (QRYID, PROPERTY, "VALUE", FUNCID, SUCCESSFORWARD, TYPE)
  SELECT * FROM (VALUES
  ('0201', 'b_run', 'run workflow 00000000', '00000000', '/query/ExecuteQueryResult.jsp', '1'),
  ('0201', 'b__def', 'definition', '', '/query/queryDef.do?qryId=0201&querybutton=1&qrys=0', '1')
  ) V(QRYID, PROPERTY, "VALUE", FUNCID, SUCCESSFORWARD, TYPE)
  WHERE NOT EXISTS (SELECT 1 FROM QRYBUTTON b WHERE b.QRYID = V.QRYID AND b.PROPERTY = V.PROPERTY);
-- end of query engine
-- reports page: a report for each way one is made, all written now (print mode 1) by the ReportMgr
-- bean: 0102 into the XLS template paramcount.xls (title, param1, data(r,c) markers), 0103 as a PDF
-- from the XML layout params.xml, 0104 by its own class (CRTCLASS; the frame's pdf print runs the
-- same class as its business class); 0101 above goes through queue MsgReport. The list shows only
-- reports with an XMLFILE.
INSERT INTO RPTDEF (RPTID, CLSID, RPTNM, REMARK, FNMPRE, STOREPL, DATA_PART_ID, QRYSQL, XMLFILE, PRINTMOD)
  SELECT '0102', '01', 'simple parameter count', 'how many simple parameters a category has', 'paramcount', './', '1',
    'SELECT COUNT(*), MIN(PARAM_ID) FROM SIMPLE_PARAM WHERE CAT_ID LIKE 1?', 'paramcount.xls', '1'
  FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM RPTDEF WHERE RPTID = '0102');
INSERT INTO RPTDEF (RPTID, CLSID, RPTNM, REMARK, FNMPRE, STOREPL, DATA_PART_ID, QRYSQL, XMLFILE, PRINTMOD)
  SELECT '0103', '01', 'simple parameter list', 'simple parameters of a category (PDF)', 'paramlist', './', '1',
    'SELECT PARAM_ID, PARAM_NAME FROM SIMPLE_PARAM WHERE CAT_ID LIKE 1? ORDER BY PARAM_ID', 'params.xml', '1'
  FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM RPTDEF WHERE RPTID = '0103');
INSERT INTO RPTDEF (RPTID, CLSID, RPTNM, REMARK, FNMPRE, STOREPL, DATA_PART_ID, CRTCLASS, XMLFILE, PRINTMOD)
  SELECT '0104', '01', 'simple parameter report', 'simple parameters of a category, by SimpleParamReport', 'paramreport', './', '1',
    'cn.com.cylavan.commons.report.util.SimpleParamReport', 'params.xml', '1'
  FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM RPTDEF WHERE RPTID = '0104');
INSERT INTO RPTPARAIN (RPTID, PARANUM, PARATP, PARANM, HASCODE, DFTVLU, ISNEED, ISPROPARA, ISSELECTALL)
  SELECT r.RPTID, 1, '1', 'category', '0', 'account', '0', '0', '1' FROM RPTDEF r
  WHERE r.RPTID IN ('0102', '0103', '0104') AND NOT EXISTS (SELECT 1 FROM RPTPARAIN p WHERE p.RPTID = r.RPTID);
-- the report cn.com.cylavan.test.testreport runs (no class: no page lists it; its three inputs are
-- a data part, a category and a year): PDF from the XML layout values.xml
INSERT INTO RPTDEF (RPTID, RPTNM, REMARK, FNMPRE, STOREPL, DATA_PART_ID, QRYSQL, XMLFILE, PRINTMOD)
  SELECT '01000001', 'simple parameter values', 'simple parameter values in force by a year', 'values', './', '1',
    'SELECT P.PARAM_ID, V.PARAM_VALUE, TO_CHAR(V.START_DATE, ''YYYY-MM-DD'') FROM SIMPLE_PARAM P, SIMPLE_PARAM_VALUE V WHERE V.PARAM_ID = P.PARAM_ID AND P.CAT_ID LIKE 2? AND TO_CHAR(V.START_DATE, ''YYYY'') <= 3? ORDER BY P.PARAM_ID, V.START_DATE',
    'values.xml', '1'
  FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM RPTDEF WHERE RPTID = '01000001');
-- end of reports page
-- 003 tags: the data the tag library's example page (xmdswz/tags.do) shows; fixed rows are merged
-- again on every new connection, counters and online users are only started
MERGE INTO XT_CSDY (CSSBM, SCZ1, SCZ2, SCZ3, YXBZ_DM) KEY (CSSBM) VALUES
  ('WZ_SBRQ', '01', '31', '不在申报期内', 'Y'),
  ('WZ_SBRQ_2000', '2000-01-01', '2000-12-31', '2000年的申报期已过', 'Y'),
  ('WZ_SBRQ_ERR', '12-31', '01-01', '', 'Y');
MERGE INTO WH_DMBSM (YWM_DMB, MAXDROP) KEY (YWM_DMB) VALUES ('SZ', '20');
MERGE INTO CODE (ID, CODETYPE, CODENO, CODENAME, CODEID, N1) KEY (ID) VALUES
  ('SZ06', 'SZ', '06', '个人所得税', '06', '1'), ('SZ07', 'SZ', '07', '企业所得税', '07', '1'),
  ('SZ08', 'SZ', '08', '营业税', '08', '2');
MERGE INTO WZ_SERVER (SERVER_ID, SERVER_MC, SERVER_URL) KEY (SERVER_ID) VALUES ('01', '网站', 'https:8443');
-- menu items: their ids are the e5s permissions the user holds (the tag page's user has them as roles);
-- wz.public is open to all (SFKZ_BZ N), wz.nsr needs a role nobody has, admin.deleteUser is paused
-- (ZT_BZ 2), wz.old is invalid (ZT_BZ 0)
MERGE INTO WZ_MENU_ITEM (MENU_ITEM_ID, PARENT_ID, MENU_ITEM_NAME, PXXH, MENU_ID, MENU_ITEM_URL, SFKZ_BZ, ZT_BZ, ZTTSXX, SERVER_ID, TARGET) KEY (MENU_ITEM_ID) VALUES
  ('admin.viewUser', '', '用户管理', 1, 'main', '/e5s/admin/userManage.do', 'Y', '1', '', '01', ''),
  ('admin.createUser', 'admin.viewUser', '新建用户', 1, 'main', '/e5s/admin/createUser.do', 'Y', '1', '', '01', ''),
  ('admin.deleteUser', 'admin.viewUser', '删除用户', 2, 'main', '/e5s/admin/userManage.do', 'Y', '2', '删除用户暂停使用', '01', ''),
  ('admin.viewRole', '', '角色管理', 2, 'main', '/e5s/admin/roleManage.do', 'Y', '1', '', '01', '_blank'),
  ('wz.public', '', '公开服务', 3, 'main', '/e5s/index.jsp', 'N', '1', '', '01', ''),
  ('wz.nsr', '', '纳税人专区', 4, 'main', '/e5s/xmdswz/tags.do', 'Y', '1', '', '01', ''),
  ('wz.old', '', '旧功能', 5, 'main', '/e5s/old.do', 'Y', '0', '', '01', '');
INSERT INTO WZ_ACCESSCOUNT (ACCESSCOUNT) SELECT 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM WZ_ACCESSCOUNT);
INSERT INTO WZ_ONLINECOUNT (LOGINID, ONLINETIME, PAGEID, KHD_IP)
  SELECT 'olduser', TIMESTAMP '2000-01-01 00:00:00', 'tags', '127.0.0.2' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM WZ_ONLINECOUNT WHERE LOGINID = 'olduser');
MERGE INTO WZ_QRY_QRYEXLPAIN (QRYID, QRYEXPLAIN) KEY (QRYID) VALUES ('0101', '按类别列出简单参数');
MERGE INTO DM_DJZCLX_FDC (DJZCLX_DM, DJZCLX_MC, SFWZ, YXBZ) KEY (DJZCLX_DM) VALUES
  ('110', '国有企业', 'N', 'Y'), ('310', '中外合资经营企业', 'Y', 'Y'), ('320', '中外合作经营企业', 'Y', 'N'),
  ('390', '其他外商投资企业', 'X', 'Y');
MERGE INTO DM_KHYHDY (DM, DMZW_MC) KEY (DM) VALUES ('102', '中国工商银行'), ('104', '中国银行'), ('105', '中国建设银行');
MERGE INTO DM_SZ (DM, DMZW_MC) KEY (DM) VALUES ('06', '个人所得税'), ('07', '企业所得税');
MERGE INTO DM_SM (DM, DMZW_MC, SJDM) KEY (DM) VALUES
  ('070100', '工资薪金所得', '06'), ('070200', '劳务报酬所得', '06'), ('080100', '居民企业所得', '07');
MERGE INTO WZ_USERINFO_NSR (LOGIN_ID, DWSBH, NSR_ID, NSR_MC, LXDH) KEY (LOGIN_ID) VALUES
  ('admin', '3501000000000001', '3501000000000001', '示例纳税人', '0591-88888888');
MERGE INTO DJ_NSRYHZH (DWSBH, YH_DM, YHZH, ZHBZ_DM) KEY (DWSBH, YH_DM, YHZH) VALUES
  ('3501000000000001', '102', '6222000000000001', '1'), ('3501000000000001', '104', '6222000000000002', '2'),
  ('3501000000000001', '105', '6222000000000003', '3');
MERGE INTO WZ_SWDJ_SLJG (YWLX_DM, DJBLX_DM, WZ_XZQH_DM, WZ_LSGX_DM, SWJG_DM, SWJG_MC) KEY (YWLX_DM, DJBLX_DM, WZ_XZQH_DM, WZ_LSGX_DM) VALUES
  ('01', '1', '350100', '1', '13501000000', '示例市税务局第一分局');
MERGE INTO WZ_SWDJ_TZS (YWLX_DM, DJBLX_DM, TZS_MC, TZS_NR) KEY (YWLX_DM, DJBLX_DM) VALUES
  ('01', '1', '税务登记受理通知书', '[b]税务登记受理通知书[/b]' || CHR(10) || '您的登记申请(流水号$[LSH])已由$[SWJG_MC]受理。');
MERGE INTO WZ_MAIL (MAIL_ID, MAIL_NAME, SJR, YDBZ, FSSJ) KEY (MAIL_ID) VALUES
  ('M001', '申报期提醒', 'admin', 'N', TIMESTAMP '2000-01-02 00:00:00'),
  ('M002', '政策通知', 'admin', 'N', TIMESTAMP '2000-01-03 00:00:00'),
  ('M003', '已读的邮件', 'admin', 'Y', TIMESTAMP '2000-01-04 00:00:00'),
  ('M004', '给纳税人的邮件', '3501000000000001', 'N', TIMESTAMP '2000-01-05 00:00:00');
MERGE INTO QSGG_NSRQS (NSRSBH, SZ_DM, SKSSQQ, SKSSQZ, QSJE) KEY (NSRSBH, SZ_DM) VALUES
  ('3501000000000009', '06', '2000-01-01', '2000-01-31', 100.00);
-- end of 003 tags
