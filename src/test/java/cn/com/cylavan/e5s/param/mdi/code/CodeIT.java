/*
 * Drives the code-table screens over HTTP as admin. It checks that the type list links to the
 * MedicalTypeCode codes, then takes code T9 through create, modify and delete, and at the end
 * reads the audit table for the record of the deletion. The modify and delete posts rely on the
 * session cookie AppServer keeps, since they act on what the earlier requests selected.
 */
package cn.com.cylavan.e5s.param.mdi.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import cn.com.cylavan.e5s.admin.DepartmentIT;
import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/** Code tables: the types are listed; a code of one type is created, listed, modified and deleted. */
public class CodeIT {

	@Test
	public void codeIsCreatedListedModifiedAndDeleted() throws Exception {
		LogonIT.logon("admin", "admin");
		Page page = AppServer.get("/mdi/codeType.do");
		assertTrue(page.body, page.body.contains("listCodes.do?codeType=MedicalTypeCode"));
		page = AppServer.get("/mdi/listCodes.do?codeType=MedicalTypeCode");
		// T9 must not exist yet; a T9 left in the table fails the test here.
		assertFalse(page.body, page.body.contains(">T9</a>"));
		page = AppServer.post("/mdi/listCodes.do", "add", "add");
		assertTrue(page.body, page.body.contains("newCode.codeId"));
		page = AppServer.post("/mdi/createCode.do", "newCode.codeId", "T9", "newCode.codeName", "tablet", "save", "save");
		assertTrue(page.body, page.body.contains(">T9</a></td><td>tablet</td>"));

		page = AppServer.get("/mdi/modifyCode.do?codeId=T9");
		assertTrue(page.body, page.body.contains("value=\"tablet\""));
		// The post names no code; the code to change comes from the GET of modifyCode.do?codeId=T9
		// just before, in the same session.
		page = AppServer.post("/mdi/modifyCode.do", "selectCode.codeName", "capsule", "modify", "modify");
		assertTrue(page.body, page.body.contains(">T9</a></td><td>capsule</td>"));

		// The check box value on T9's row is the row number that the delete post selects.
		Matcher m = Pattern.compile("value=\"(\\d+)\"[^\\n]*>T9</a>").matcher(page.body);
		assertTrue(page.body, m.find());
		page = AppServer.post("/mdi/listCodes.do", "listCodeForm.select", m.group(1), "delete", "delete");
		assertTrue(page.body, page.body.contains("name=\"add\""));
		assertFalse(page.body, page.body.contains(">T9</a>"));
		// the audit record tells what was deleted
		assertEquals("删除剂型代码： 编码(T9),名称(capsule)",
				DepartmentIT.query("SELECT DESCRIPTION FROM AUDITINFORMATION WHERE DESCRIPTION LIKE ?", "删除%T9%"));
	}
}
