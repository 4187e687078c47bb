/*
 * Handles every Struts request that maps to this action through one fixed sequence of stages. It
 * works out the module-qualified mapping path, enforces the trial-license session quota and the
 * logon rules, then scans request parameters by prefix to pick one operation: a b_ button, a pdf
 * or print request, a pagination click, or a/c/d link parameters. Each business call packs the
 * FrameForm into its formHM and sends it to MsgRouter (ReportCmd for pdf) under a request id of
 * path#event. The result is unpacked back into the form and into the session. The form's beginFlag
 * and pagination flags decide which later stages still run, the session attribute currentOper
 * guards against repeated submits, and any exception becomes a Struts error plus a forward to the
 * global error page or the input page.
 */
package cn.com.cylavan.frame.action;

import cn.com.cylavan.frame.command.ReportCmd;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.constant.WebConstant;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.msgRouter.MsgRouter;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.valueobject.TransInfoView;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.struts.action.PaginationForm;
import cn.com.cylavan.utility.Pagination;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The public entry is performIt, which delegates to myPerformIt; the two private helpers move date
 * values between request or returned maps and the concrete form subclass through reflection.
 */
public class  FrameAction extends ActionBase {

	/**
	 * Declared transient so the logger is not serialized with the action instance.
	 */
	private transient Category cat = Category.getInstance("cn.com.cylavan.frame.action.FrameAction");

	/**
	 * Returns the forward chosen by the stages below; a later stage (pdf, print, pagination,
	 * list-view) can overwrite the forward set by an earlier one.
	 */
	private ActionForward myPerformIt(ActionMapping anActionMapping,
			ActionForm anActionForm, HttpServletRequest aHttpServletRequest,
			HttpServletResponse aHttpServletResponse) throws ServletException,
			IOException {




		//action-form
		ActionForm myActionForm = null;
		FrameForm myform = null;
		// Names the PaginationForm stored in formHM that select-all and pagination act on; when
		// absent, the form's own getListForm() list is used instead.
		String listFormName = aHttpServletRequest.getParameter("listFormName");
		// Both pdf flags start empty on every request; the print stage sets pdfflag to 0 or 1 and
		// the pdf stage sets pdfexecflag to 1.
		aHttpServletRequest.setAttribute("pdfexecflag", "");
		aHttpServletRequest.setAttribute("pdfflag", "");
		//struts错误信息集合
		ActionErrors actionErrors =new ActionErrors();
		//返回
		ActionForward forward = null;
		//调用req.getParameterNames()方法，返回一个枚举集合，元素类型java.lang.String
		Enumeration paraName = null;
	  //struts的版本
	  String struts_ver = "1.0";



	  try {
        // Any failure reading the setting falls back to "1.0", which skips module prefixing below.
        struts_ver = SystemConfig.getProperty("struts_ver");

      } catch (Exception kk){

        struts_ver = "1.0";
      }
      String path;
	  path = anActionMapping.getPath();

     

	  // Only for Struts 1.2, getModuleConfig().getPrefix() is called through reflection, so these
	  // methods are looked up only at runtime. A prefix of "/admin" and a mapping path of
	  // "/user/list" give "/admin/user/list"; if the lookup fails, the stack trace is printed and
	  // the unprefixed path is kept.
	  if (struts_ver != null && struts_ver.equals("1.2")) { 

	   String method1 = "getModuleConfig";
	   String method2 = "getPrefix";

	   try {
		Method myMethod1 = anActionMapping.getClass().getMethod(method1,new Class[] {});
		Object oo = myMethod1.invoke(anActionMapping, new Object[] {});
		Method myMethod2 = oo.getClass().getMethod(method2,new Class[] {});
        String model = (String) myMethod2.invoke(oo, new Object[] {});
           path = model + path;

		 
	   } catch (Exception ee) {
		   ee.printStackTrace();
	   }
	  } 


		myActionForm = anActionForm;
		// This cast sits outside the try block, and both catch blocks dereference myform, so every
		// mapping routed here must carry a FrameForm subclass.
		myform =(FrameForm) myActionForm;

		//取得request(每次提交都会生成新request)所对应的session
		HttpSession session = aHttpServletRequest.getSession();
		//session不用考虑重复提交、浏览器前进或后退按钮所产生的问题-用户登陆生成session并从request中每次取得后放到session中
		UserView user = null;
		HashMap sessionHM = null;

		try {

			//license setting

			String license = SystemConfig.getLicense();

			// A null license or "1" means trial mode: the session id is registered with
			// SystemConfig, and a result of 0 aborts the request with the trial user-limit
			// message.
			if (license == null || license.trim().equals("1")) {
				int licensebz = SystemConfig.setSessionMap(session.getId());
				if (licensebz == 0) {
					throw new GeneralException("", "测试版用户数受限，请等待......",
							"", "");
				}
			}


			if (session != null) {
				//用户登陆信息 (用户登陆生成session从request中取得后放到session中)
				user = (UserView) session.getAttribute(WebConstant.userView);

				//判断是否需要用户信息
				boolean isRequireLogon = isRequireLogon(anActionMapping, aHttpServletRequest);


				//处理区。。。
				if (user == null) {
					// Without a session user, a protected mapping is refused; otherwise a
					// per-request pseudo user is built from the remote address and a full name
					// prefixed "虚拟用户:". That pseudo user is not stored in the session.
					if (isRequireLogon) {
						//必须用户信息
						throw new GeneralException("", "当前业务需要合法用户信息，请登录！",
								"", "");
					}
					//不用用户信息
					user = new UserView();
					user.setUserId(aHttpServletRequest.getRemoteAddr());
					user.setUserFullName("虚拟用户:" + aHttpServletRequest.getRemoteHost());
				} else if (isRequireLogon) {
					// The "虚拟" prefix set above is how pseudo users are recognised, so a stored
					// user with no full name or with that prefix is also refused on protected
					// mappings.
					if (user.getUserFullName() == null || user.getUserFullName().startsWith("虚拟")) {
						//虚拟登陆信息
						throw new GeneralException("", "当前业务需要合法用户信息，请登录！", "", "");
					}
				}

				//其它变量
				sessionHM = (HashMap) session.getAttribute(WebConstant.sessionHM);
				// A missing session map becomes an empty one; it travels to the business layer
				// inside formHM, and whatever comes back under sessionHM is written to the session
				// after each call.
				if (sessionHM == null) {
					sessionHM = new HashMap();
				}


				//排除多次提交
				OurActionMapping ourActionMapping = (OurActionMapping) anActionMapping;

				// The request is refused when the session still holds currentOper "begin" and this
				// mapping's permissions are non-null and not "repeatSubmit". Mappings with null or
				// "repeatSubmit" permissions set "begin"; all others set "done". Both the normal
				// exit and the catch blocks overwrite the value.
				String reps = ourActionMapping.getPermissions();
				if (session.getAttribute("currentOper") != null
						&& ((String) session.getAttribute("currentOper"))
								.equals("begin")
						&& reps != null && !reps.equals("repeatSubmit")) {
					throw new GeneralException("", "不允许多次提交！", "", "");
				}
				if (reps != null && !reps.equals("repeatSubmit")) {
					session.setAttribute("currentOper", "done");
				} else {

					session.setAttribute("currentOper", "begin");
				}

				// Makes the session map visible to the business command through formHM.
				myform.getFormHM().put(WebConstant.sessionHM, sessionHM);

				String name = null;
				paraName = aHttpServletRequest.getParameterNames();
				TransInfoView transInfoView = new TransInfoView();
				transInfoView.setUserView(user);
				myform.setUserView(user);

				// requestHM1 and requestHM2 keep the request maps across a clearFlag reset; newHM
				// is the empty map the form's formHM is replaced with.
				HashMap conditionHM = new HashMap();
				HashMap requestHM1 = new HashMap();
				HashMap requestHM2 = new HashMap();
				myform.setConditionPamaHM(conditionHM);
				HashMap newHM = new HashMap();

				//t_表单域最后提交赋到myform控制条件对
				createConditionHM(aHttpServletRequest, myform, myActionForm);


				// Both flags start as "Y"; handling a button or a pagination click sets both to
				// "N", which suppresses the pagination and list-view stages below.
				myform.setBeginFlag("Y");
				myform.setPagination("Y");
				paraName = aHttpServletRequest.getParameterNames();
				String returnMainFlag = "1";

				//按钮;默认以第一个按钮为处理按钮，而且处理一次时，应退出本层循环；
				while (paraName.hasMoreElements()) {
					// Only the first qualifying parameter is handled, because the loop breaks
					// after it, so the container's parameter order decides between several b_
					// parameters.
					name = (String) paraName.nextElement();
					//主要处理IMAGE标记（<html:imgButton/>,inputType="image")
					if (name != null && name.endsWith(".x")) {
						// Image buttons submit name.x and name.y, so "b_save.x" becomes
						// "b_save.y"; the presence check and the forward lookup below then use the
						// .y name.
						name = name.substring(0, name.indexOf(".x")) + ".y";
					}
					//Form前处理（起始业务）按钮：b_开头
					if (name.startsWith("b_") || ( (!myform.getSureName().equals("") && aHttpServletRequest.getParameter("ensure") != null))) {
						//按钮应该处理，！null
						if (aHttpServletRequest.getParameter(name) != null) {
							// Path and event are only taken from real b_ names; when the loop was
							// entered through a pending confirmation, the stored sureName replaces
							// the name further down.
							if (name.startsWith("b_")) {
								myform.setPath(path);
								myform.setEvent(name);
							}

							//直接返回按钮：b__
							if (name.startsWith("b__")) {
								// b__ buttons bypass business processing and only select the
								// forward of the same name.
								forward = anActionMapping.findForward(name);
							}else if (name.startsWith("b_#") ) {
								//全选（应该提交，直通，全选以后其实应该理解成form一般按钮）按钮：b_#
									if (myform.getSelectFlag().equals("1")) {
									// Select-all toggle: selectFlag "1" selects every row and
									// becomes "2"; any other value unselects every row and becomes
									// "1". Both cases return to the input page.
									if (listFormName == null) {
										myform.getListForm().selectAll();
									} else {
										(( (PaginationForm)myform.getFormHM().get(listFormName))).selectAll();

									}
									myform.setSelectFlag("2");
								} else {
									if (listFormName == null) {
										myform.getListForm().unSelectAll();
									} else {
										(( (PaginationForm)myform.getFormHM().get(listFormName))).unSelectAll();

									}
									myform.setSelectFlag("1");
								}
								forward = new ActionForward(anActionMapping.getInput());
							} else {
								//提交（初始）按钮：b_3/b_2/b_1/b_
								//未确认的b_1按钮不执行业务处理
								if ( (myform.getSureName().equals("") || aHttpServletRequest.getParameter("ensure") == null) && name.startsWith("b_1")) {
								} else {
									//取得确认按钮
									if (!myform.getSureName().equals("")) {
										// A pending confirmation runs the stored button name
										// instead of the parameter seen, and clearing sureName
										// makes it run only once.
										name = myform.getSureName();
										myform.setSureName("");
									}
									//预置当前路径
									if (myform != null && myform.getPath() == null) {
										// Reached with no path set only when the parameter did not
										// start with b_, i.e. the confirmation case, so the event
										// becomes the stored button name.
										myform.setPath(path);
										myform.setEvent(name);
									}
									myform.assembleToHM();

									transInfoView.setFormHM(myform.getFormHM());

									// For example, path "/admin/user/list" and button "b_save"
									// give the id "/admin/user/list#b_save", the key MsgRouter
									// receives with the form map.
									String requestId = path + "#" + name;
									transInfoView.setRequestId(requestId);

									MsgRouter msgrt = new MsgRouter();
									msgrt.setReqTransInfoView(transInfoView);
									// The returned map replaces formHM, separateFromHM copies it
									// back into form fields, and separateFromReturnHM then pushes
									// returned dates onto T_ setters.
									myform.setFormHM(msgrt.execute().getFormHM());
									myform.separateFromHM();

									separateFromReturnHM(myform, myActionForm);

									session.setAttribute(WebConstant.sessionHM, myform.getFormHM().
											get(WebConstant.sessionHM));

									// clearFlag empties formHM but carries over the requestPamaHM,
									// requestHM and modify entries from the returned map.
									if (myform.isClearFlag()) {
										requestHM1 = (HashMap) myform.getFormHM().get("requestPamaHM");
										requestHM2 = (HashMap) myform.getFormHM().get("requestHM");

										String modifyFlag = (String) myform.getFormHM().get("modify");

										myform.setFormHM(newHM);

										myform.getFormHM().put("requestPamaHM", requestHM1);
										myform.getFormHM().put("requestHM", requestHM2);
										myform.getFormHM().put("modify", modifyFlag);
									}

									//判断是否清除request的FormHm里进行的操作
									if (myform.isClearRequestFlag()) {

										myform.getFormHM().put("requestPamaHM", new HashMap());
										myform.getFormHM().put("requestHM", new HashMap());
									}
									// Records that business processing ran, which keeps the b_1
									// confirmation step below from triggering.
									returnMainFlag="0";
								}

								//预约处理按钮：b_2
								if (!name.startsWith("b_2")) {
									//推荐业务跳转方法
									if (myform.getVarForward() != null &&
											!myform.getVarForward().equals("")) {
										// varForward selects a forward named button + "?" +
										// varForward, e.g. "b_save?detail".
										String varname = "?" + myform.getVarForward();
										forward = anActionMapping.findForward(name + varname);
									} else {
										forward = anActionMapping.findForward(name);
									}
								} else {
									// 产生一个新的以requestURI为前缀的forward，放到request中
									forward = anActionMapping.findForward(name);
									// b_2 buttons turn their forward path into a .do URL stored as
									// RETURN_URL: "/user/edit" becomes "/user/edit.do", while a
									// path with no slash, such as "edit", becomes the current
									// mapping path plus ".do". The global success page is then
									// shown.
									String forwardPath = forward.getPath();
									if (!forwardPath.endsWith(".do")) {
										if (forwardPath.indexOf("/") != -1) {
											forwardPath = forwardPath + ".do";
										} else {
											forwardPath = path + ".do";
										}
									}
									aHttpServletRequest.setAttribute(WebConstant.RETURN_URL, forwardPath);
									forward = anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_SUCCESS);
								}
							}

								//基于提交按钮需进行后续操作
								if (name.startsWith("b_1")&&  returnMainFlag.equals("1")) {
									//起始确认（初始按钮校验完毕，需要回到原处）
									myform.setSureName(name);

									// 产生一个新的以requestURI为前缀的forward，放到request中
									String forwardPath = forward.getPath();
									// An unconfirmed b_1 button ran no business call, so its name
									// was kept in sureName and the global ensure page is shown
									// with ensure and cancel both returning to the built .do URL.
									// A later request carrying "ensure" then enters the loop and
									// executes the stored name.
									if (!forwardPath.endsWith(".do")) {
										if (forwardPath.indexOf("/") != -1) {
											forwardPath = forwardPath + ".do";
										} else {
											forwardPath = path + ".do";
										}
									}
									aHttpServletRequest.setAttribute(WebConstant.RETURN_URL, forwardPath);
									forward = anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_ENSURE);

									aHttpServletRequest.setAttribute(WebConstant.title, "操作确认");
									aHttpServletRequest.setAttribute(WebConstant.description, "请确认");
									aHttpServletRequest.setAttribute(WebConstant.ENSURE_URL, forwardPath);
									aHttpServletRequest.setAttribute(WebConstant.CANCEL_URL, forwardPath);
								}

							// Marks the request as handled so neither pagination nor list-view
							// processing runs.
							myform.setPagination("N");
							myform.setBeginFlag("N");
							//只处理第一个按钮
							break;
						}
					}
				}

				//print-pdf（执行完毕，返回页面继续处理）
				if (aHttpServletRequest.getParameter("pdf") != null) {
					// The pdf stage runs whether or not a button was handled; it calls ReportCmd
					// with id path#pdf instead of MsgRouter and returns to the input page with
					// pdfexecflag "1".
					myform.setPath(path);
					myform.setEvent("pdf");
					ReportCmd reportCmd = new ReportCmd();

					myform.assembleToHM();

					transInfoView.setFormHM(myform.getFormHM());

					String requestId = path + "#pdf";
					transInfoView.setRequestId(requestId);

					reportCmd.setTransInfoView(transInfoView);
					reportCmd.execute();

					myform.setFormHM(reportCmd.getTransInfoView().getFormHM());
					myform.separateFromHM();
					session.setAttribute(WebConstant.sessionHM,
							myform.getFormHM().get(WebConstant.sessionHM));
					forward = new ActionForward(anActionMapping.getInput());
					aHttpServletRequest.setAttribute("pdfexecflag", "1");

				} else if (aHttpServletRequest.getParameter("print") != null) {

					myform.setPath(path);
					myform.setEvent("print");

					// The file name is the temp path plus pdfName plus ".pdf" with no separator
					// added, e.g. "/tmp/pdf/" and "r1" give "/tmp/pdf/r1.pdf"; pdfflag is "0" when
					// the file lies outside that directory or does not exist.
					String pdfTempPath = SystemConfig.getPdfTempPath().trim();
					String file_pdf = pdfTempPath;
					file_pdf += myform.getPdfName() + ".pdf";
					File pdf_file = new File(file_pdf);
					if (!isUnderPath(pdfTempPath, pdf_file) || !pdf_file.exists()) { //不存在该pdf文件
						aHttpServletRequest.setAttribute("pdfflag", "0");
					} else {
						aHttpServletRequest.setAttribute("pdfflag", "1");
						aHttpServletRequest.setAttribute("pdfurl",
								SystemConfig.getPdfUrlPath());
						aHttpServletRequest.setAttribute("pdfname",
								myform.getPdfName());
					}
					forward = new ActionForward(anActionMapping.getInput());

					//print-if

				} else if (aHttpServletRequest.getParameter(Pagination.
						paginationActionTag) != null &&
						myform.getPagination().equals("Y")) {
					//pagination-page（执行完毕，返回同一页面，无直接业务按钮点击参数）
					myform.setPath(path);
					// Runs only when no button was handled; executeWhenPagination is called only
					// when a named list form exists in formHM, not for the default list.
					myform.setEvent("page");
					myform.setPagination("N");
					myform.setBeginFlag("N");
					if (listFormName == null) {
						myform.getListForm().pagination(aHttpServletRequest);
					} else {
						if ( ( (PaginationForm)myform.getFormHM().get(listFormName)) != null) {
							( (PaginationForm)myform.getFormHM().get(listFormName)).
									pagination(aHttpServletRequest);
							myform.executeWhenPagination();
						}
					}
					//pagination-page
					forward = new ActionForward(anActionMapping.getInput());

				}



				// The list-view stage runs only when no button or pagination click was handled;
				// linkFlag turns "Y" when any a_ parameter is present.
				String linkFlag = "N";
				//list-view（该页面，返回当前页面显示特定或请特定页面显示）
				if (myform.getBeginFlag().equals("Y") &&
						myform.getPagination().equals("Y")) {
					paraName = aHttpServletRequest.getParameterNames();
					String notTranFlag = "false";
					String directFlag = "false";

					while (paraName.hasMoreElements()) {
						//直接业务按钮处理（非Link弹出选择处理）

						name = (String) paraName.nextElement();
						//链接参数：a_开头
						if (name.startsWith("a_")) {
							// a_ values are trimmed into requestPamaHM; any name starting "a_1"
							// sets notTranFlag, which skips the link business call, and the length
							// check keeps substring(0, 3) in range.
							if (aHttpServletRequest.getParameter(name) != null) {
								myform.getRequestPamaHM().put(name,
										aHttpServletRequest.getParameter(name).
										trim());
								linkFlag = "Y";
							}
							//不需要Link处理按钮：不验证
							if (name.length() > 2 &&
									name.substring(0, 3).equals("a_1")) {
								notTranFlag = "true";
							}
						}
						//一般业务参数
						if (name.startsWith("c_")) {
							if (aHttpServletRequest.getParameter(name) != null) {
								// The "c_" prefix is stripped, so "c_name" is stored as "name";
								// "c_t_from" is also put into the condition map as "t_from".
								myform.getTranSPamaHM().put(name.substring(2),
										aHttpServletRequest.getParameter(name).
										trim());
								if (name.startsWith("c_t_")) {
									myform.getConditionPamaHM().put(name.
											substring(2),
											aHttpServletRequest.getParameter(name).
											trim());
								}
							}
						}
						//日期参数
						if (name.startsWith("d_")) {
							if (aHttpServletRequest.getParameter(name) != null) {
								// d_ values are wrapped in DateStyle for tranDPamaHM, while d_t_
								// values also go into the condition map as raw trimmed strings.
								DateStyle ddt = new DateStyle();
								ddt.setDateString(aHttpServletRequest.
										getParameter(name).trim());
								myform.getTranDPamaHM().put(name.substring(2),
										ddt);
								if (name.startsWith("d_t_")) {
									myform.getConditionPamaHM().put(name.
											substring(2),
											aHttpServletRequest.getParameter(name).
											trim());
								}
							}
						}
						//直接业务按钮标示（系统用）
						if (name.equals("cd")) {
							// "cd" names a direct button; a value other than "false" becomes
							// directFlag and resets linkFlag, although an a_ parameter enumerated
							// later sets linkFlag back to "Y".
							if (aHttpServletRequest.getParameter(name) !=
									null) {
								if (!aHttpServletRequest.getParameter(name).trim().equals(
										"false")) {
									directFlag = aHttpServletRequest.getParameter(name)
											.trim();
									linkFlag = "N";

								}
							}
						}

					}
					//直接业务按钮处理入口
					if (directFlag != null && !directFlag.equals("false") &&
							directFlag.startsWith("b_") && linkFlag.equals("N")) {
						// A direct button first applies the collected c_ and d_ values, then runs
						// with the id path#directFlag.
						myform.ExecuteTranSPamaHM();
						myform.ExecuteTranDPamaHM();

						if (myform != null && myform.getPath() == null) {
							myform.setPath(path);
							myform.setEvent(directFlag);
						}
						myform.assembleToHM();

						transInfoView.setFormHM(myform.getFormHM());

						String requestId = path + "#" + directFlag;
						transInfoView.setRequestId(requestId);

						MsgRouter msgrt = new MsgRouter();
						msgrt.setReqTransInfoView(transInfoView);
						myform.setFormHM(msgrt.execute().getFormHM());
						myform.separateFromHM();

						separateFromReturnHM(myform, myActionForm);

						session.setAttribute(WebConstant.sessionHM,
								myform.getFormHM().get(WebConstant.sessionHM));
					}

					// A link call uses the id path#link and applies the same clearFlag and
					// clearRequestFlag handling as button calls.
					if (linkFlag.equals("Y") && notTranFlag.equals("false")) {
						myform.setPath(path);
						myform.setEvent("link");

						myform.assembleToHM();

						transInfoView.setFormHM(myform.getFormHM());

						String requestId = path + "#" + "link";
						transInfoView.setRequestId(requestId);

						MsgRouter msgrt = new MsgRouter();
						msgrt.setReqTransInfoView(transInfoView);
						myform.setFormHM(msgrt.execute().getFormHM());
						myform.separateFromHM();

						separateFromReturnHM(myform, myActionForm);

						session.setAttribute(WebConstant.sessionHM,
								myform.getFormHM().get(WebConstant.sessionHM));

						if (myform.isClearFlag()) {
							requestHM1 = (HashMap) myform.getFormHM().get("requestPamaHM");
							requestHM2 = (HashMap) myform.getFormHM().get("requestHM");
							String modifyFlag = (String) myform.getFormHM().get("modify");

							myform.setFormHM(newHM);

							myform.getFormHM().put("requestPamaHM", requestHM1);
							myform.getFormHM().put("requestHM", requestHM2);
							myform.getFormHM().put("modify", modifyFlag);
						}
						//判断是否清除request的FormHm里进行的操作
						if (myform.isClearRequestFlag()) {

							myform.getFormHM().put("requestPamaHM",	new HashMap());
							myform.getFormHM().put("requestHM",	new HashMap());
						}


					}

					// varForward selects a forward named "link?" + varForward; otherwise the input
					// page is shown.
					if (myform.getVarForward() != null &&
							!myform.getVarForward().equals("")) {
						String varname = "?" + myform.getVarForward();
						forward = anActionMapping.findForward("link" + varname);
					} else {
						forward = new ActionForward(anActionMapping.getInput());
					}


				} //list-view


				//处理结束
				session.setAttribute("currentOper", "error");

				// currentOper is set to "error" just before this, so a following request is not
				// refused by the repeat-submit check.
				return forward;
			} else {
				//系统级错误
				throw new GeneralException("error.system.outoftime");
			}

		} catch (GeneralException ex) {
			//对于ActionGeneralException进行处理

			cat.debug("----------ActionGeneralException----------" +
					DateStyle.getSystemTime());
			// user is still null if the exception came from the license check, so the log prints
			// null for it.
			cat.debug("--" + (user == null ? null : user.getUserId()) + "---" +
					(user == null ? null : user.getUserFullName()) + "---" + path);

			ex.printStackTrace();

			// The description goes to the errordesc request attribute, while the error code
			// becomes the key of the global ActionError.
			aHttpServletRequest.setAttribute("errordesc",
					ex.getErrorDescription());

			actionErrors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError(ex.getErrorCode()));
			try {
				saveErrors(aHttpServletRequest, actionErrors);
			} catch (Exception kke) {

				kke.printStackTrace();
			}

			// errFlag chooses between the global error page and the mapping's input page.
			if (myform.isErrFlag()) {
				// 产生一个新的以requestURI为前缀的forward，放到request中
				forward = anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);

			} else {
				forward = new ActionForward(anActionMapping.getInput());
			}

			cat.debug("-------- GeneralException forward name:" +
					forward.getName());
			cat.
					debug("-------- GeneralException forward path:" +
					forward.getPath());

			// After a business error the session gets "done", any field errors from the exception
			// are copied to the form, and the form's exception hook runs.
			session.setAttribute("currentOper", "done");
			if (ex.getErrorHm() != null) {
				myform.setErrorHM(ex.getErrorHm());
			}
			myform.executeWhenException();

		} catch (Exception exx) {
			//对于系统异常进行处理
			cat.debug("----------ActionException----------" +
					DateStyle.getSystemTime());
			cat.debug("--" + (user == null ? null : user.getUserId()) + "---" +
					(user == null ? null : user.getUserFullName()) + "---" + path);
			exx.printStackTrace();
			//如果执行到该处必定是错误
			GeneralExceptionHandler gEH = new GeneralExceptionHandler();
			// Other exceptions are translated by GeneralExceptionHandler, and only the resulting
			// description is kept in a new GeneralException.
			GeneralException generr = new GeneralException("",gEH.Handle(exx).getErrorDescription(),"","");

			aHttpServletRequest.setAttribute("errordesc",generr.getErrorDescription());

			actionErrors.add(ActionErrors.GLOBAL_ERROR,	new ActionError(generr.getErrorCode()));
			try {
				saveErrors(aHttpServletRequest, actionErrors);
			} catch (Exception kke) {

				kke.printStackTrace();
			}


			if (myform.isErrFlag()) {
			    forward = anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
			} else {
				forward = new ActionForward(anActionMapping.getInput());
			}

			cat.debug( "-------- Exception forward name:" + forward.getName());
			cat.debug( "-------- Exception forward path:" + forward.getPath());

			// After a system error the session gets "error", then the same exception hook runs.
			session.setAttribute("currentOper", "error");
			myform.executeWhenException();


		}


		return forward;
	}

	/**
	 * 程序的主入口
	 * @param anActionMapping ActionMapping
	 * @param anActionForm ActionForm
	 * @param aHttpServletRequest HttpServletRequest
	 * @param aHttpServletResponse HttpServletResponse
	 * @return ActionForward
	 */
	public ActionForward performIt(ActionMapping anActionMapping, ActionForm anActionForm,
				HttpServletRequest aHttpServletRequest,HttpServletResponse aHttpServletResponse)
				throws ServletException, IOException {
		// Delegates unchanged to myPerformIt.
		return (myPerformIt( anActionMapping, anActionForm, aHttpServletRequest, aHttpServletResponse));
	}

	/**
	 * 返回临时变量组装功能
	 * @param myform FrameForm
	 * @param myActionForm ActionForm
	 */
	private void separateFromReturnHM(FrameForm myform,	ActionForm myActionForm) {

		// Only when clearDateFlag is "0": each returnHM key maps to a setter, e.g. key "birthDay"
		// calls setT_BirthDay with the DateStyle value. The lookup uses the value's exact class,
		// and missing or failing setters are logged and skipped.
		if (myform.getClearDateFlag().equals("0")) {
			HashMap returnHM = (HashMap)myform.getFormHM().get("returnHM");

			if (returnHM != null) {
				if (returnHM.size() < 1) {
					return;
				}
			} else {
				return;
			}

			Iterator iterator = returnHM.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				DateStyle dateValue = (DateStyle) returnHM.get(key);
				String methodName = "setT_" + key.substring(0,1).toUpperCase() + key.substring(1);
				try {
					Class[] tempClass = new Class[1];
					tempClass[0] = dateValue.getClass();
					Object[] tempObject = new Object[1];
					tempObject[0] = dateValue;
					Method myMethod = myActionForm.getClass().getMethod(methodName, tempClass);
					myMethod.invoke(myActionForm, tempObject);
				} catch (NoSuchMethodException e) {
					cat.debug("----------ActionNoSuchMethodException1----------" + DateStyle.getSystemTime());
				} catch (InvocationTargetException e) {
					cat.debug("----------ActionInvocationTargetException1----------" + DateStyle.getSystemTime());
				} catch (IllegalAccessException e) {
					cat.debug("----------ActionIllegalAccessException1----------" + DateStyle.getSystemTime());
				}
			}

		}
	}

	private static boolean isUnderPath(String basePath, File file) throws IOException {
		// Both paths are made canonical, so ".." segments are resolved; an empty base means the
		// current directory. A separator is appended when the base was empty or ended with one, so
		// "/tmp/pdf/" does not match "/tmp/pdfx/a.pdf".
		String base = new File(basePath.length() == 0 ? "." : basePath).getCanonicalPath();
		if ((basePath.length() == 0 || basePath.endsWith("/") || basePath.endsWith(File.separator))
				&& !base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Fills the condition map with non-blank t_ parameters. Date parts such as "t_start.year"
	 * reduce to "t_start", and that label's value is read once through getT_start() as a
	 * DateStyle. Other t_ values are stored raw, without trimming.
	 */
	private void createConditionHM(HttpServletRequest aHttpServletRequest, FrameForm myform, ActionForm myActionForm) {
		int dotStation;
		String fieldLabel;
		Enumeration paraName = aHttpServletRequest.getParameterNames();
		while (paraName.hasMoreElements()) {
			String name = (String) paraName.nextElement();
			//t_开头的查询条件
			if (name.startsWith("t_") && aHttpServletRequest.getParameter(name) != null &&
				!aHttpServletRequest.getParameter(name).trim().equals("")) {
				//日期类查询条件
				if (name.endsWith(".year") || name.endsWith(".month") || name.endsWith(".date")) {
					dotStation = name.indexOf(".");
					fieldLabel = name.substring(0, dotStation);
					if ((String) myform.getConditionPamaHM().get(fieldLabel) == null) {
						String methodName = "get" + fieldLabel.substring(0,1).toUpperCase() + fieldLabel.substring(1);
						try {
							Method myMethod = myActionForm.getClass().getMethod(methodName,new Class[] {});
							DateStyle dateValue = (DateStyle) myMethod.invoke(myActionForm, new Object[] {});
							myform.getConditionPamaHM().put(fieldLabel, dateValue.getDataStringToDate());
						} catch (NoSuchMethodException e) {
							cat.debug("----------ActionNoSuchMethodException----------" + DateStyle.getSystemTime());
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							cat.debug("----------ActionInvocationTargetException----------" + DateStyle.getSystemTime());
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							cat.debug("----------ActionIllegalAccessException----------" + DateStyle.getSystemTime());
							e.printStackTrace();
						}
					}
				} else {
					myform.getConditionPamaHM().put(name, aHttpServletRequest.getParameter(name));
				}

			}
		}
	}

}
