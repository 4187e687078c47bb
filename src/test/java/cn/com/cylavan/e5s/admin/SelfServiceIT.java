/*
 * Checks that a freshly created user can change his own details, password and department
 * description; each later step relies on what the earlier ones saved.
 */
package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/** A user views and modifies his own details, password and department. */
public class SelfServiceIT {

	@Test
	public void ownDetailsPasswordAndDepartment() throws Exception {
		LogonIT.logon("admin", "admin");
		// Created by admin, so sam is in head office; createUser gives him the full name "sam
		// full".
		UserIT.createUser("sam", "s1");
		LogonIT.logon("sam", "s1");

		Page page = AppServer.get("/admin/selfDetailModify.do");
		assertTrue(page.body, page.body.contains("sam full"));
		page = AppServer.post("/admin/selfDetailModify.do", "selfDetail.userFullName", "Sam Smith", "selfDetail.contactTel",
				"555", "save", "save");
		// id="title" marks a successful save here.
		assertTrue(page.body, page.body.contains("id=\"title\""));
		assertTrue(AppServer.get("/admin/selfDetailModify.do").body.contains("Sam Smith"));

		AppServer.get("/admin/selfPasswordModify.do");
		// Mismatch, empty new password and wrong old password are each refused without changing
		// anything, so s1 still works at the final attempt.
		page = AppServer.post("/admin/selfPasswordModify.do", "oldPassword", "s1", "newPassword", "a", "retryNewPassword", "b",
				"save", "save");
		assertTrue(page.body, page.body.contains("两次输入的新密码不一致"));
		page = AppServer.post("/admin/selfPasswordModify.do", "oldPassword", "s1", "newPassword", "", "retryNewPassword", "",
				"save", "save");
		assertTrue(page.body, page.body.contains("新密码不能为空"));
		page = AppServer.post("/admin/selfPasswordModify.do", "oldPassword", "bad", "newPassword", "s2", "retryNewPassword",
				"s2", "save", "save");
		assertTrue(page.body, page.body.contains("原密码不正确"));
		page = AppServer.post("/admin/selfPasswordModify.do", "oldPassword", "s1", "newPassword", "s2", "retryNewPassword",
				"s2", "save", "save");
		assertTrue(page.body, page.body.contains("id=\"title\""));
		// the password alone changed: the details saved before stay
		page = AppServer.get("/admin/selfDetailModify.do");
		assertTrue(page.body, page.body.contains("Sam Smith") && page.body.contains("value=\"555\""));
		// After the change the old password is refused and the new one logs on.
		assertTrue(LogonIT.logon("sam", "s1").body.contains("密码不正确"));
		assertTrue(LogonIT.logon("sam", "s2").body.contains("<span id=\"logonName\">sam</span>"));

		page = AppServer.get("/admin/selfDepartDetailModify.do");
		assertTrue(page.body, page.body.contains("head office"));
		// Only the department description is posted; the saved text must show again on reload.
		page = AppServer.post("/admin/selfDepartDetailModify.do", "departmentView.orgView.orgDesc", "the centre", "save", "save");
		assertTrue(page.body, page.body.contains("id=\"title\""));
		assertTrue(AppServer.get("/admin/selfDepartDetailModify.do").body.contains("the centre"));
	}
}
