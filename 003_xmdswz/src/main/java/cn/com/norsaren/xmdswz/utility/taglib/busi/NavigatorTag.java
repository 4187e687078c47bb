/*
 * A JSP tag that writes navigation markup for one menu model into the page. doStartTag records the
 * client and server addresses and the session's "userView" user. It then picks a renderer by
 * navigatorType, ignoring case, and writes that renderer's string through Struts TagUtils,
 * skipping the tag body. Renderers fetch the model's item maps through MenuDataUtil and check item
 * IDs against the session's authorized ID list. Before reading an item's keys they pass it to
 * MenuDataUtil.tidyUpMenuItemData. Menu and simple tree output recurse over each item's "child"
 * list, while link, button and URL output render the single item whose ID equals linkId.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.norsaren.xmdswz.system.user.UserInfo;
import cn.com.norsaren.xmdswz.utility.StringUtil;
import cn.com.norsaren.xmdswz.utility.SystemConstant;
import cn.com.norsaren.xmdswz.utility.taglib.util.MenuDataUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;

/**
 * Renders a navigator (menu, simple tree, link, button or URL) from a menu
 * model.
 */
public class NavigatorTag extends TagSupport {
	private static Log log = LogFactory.getLog(NavigatorTag.class);

	/**
	 * System dependent line separator, used to make pretty output
	 */
	protected static final String lineEnd = System.getProperty("line.separator");

	// ----------------------------------------------------- Instance Variables

	protected String navigatorType; // menu, tree or some type navigator
	protected String scope; // session or application ...
	protected String menuModelId; // ID of the menu model

	/**
	 * Item ID looked up by the link, button and URL renderers; a null or empty value makes each of
	 * them throw JspException, which doStartTag turns into an HTML comment.
	 */
	protected String linkId = "";
	/**
	 * The three address fields are overwritten at the start of every doStartTag by getClientIP and
	 * getServerIP, so values from an earlier use of the same tag instance do not carry over.
	 */
	protected String clientIP = "";
	protected String serverIP = "";
	protected String host = "";
	/**
	 * Refreshed from the session attribute "userView" on each doStartTag and handed to
	 * tidyUpMenuItemData under the key "UserInfo" through getCheckMenuIsRestrictParam.
	 */
	protected UserInfo userInfo = null;

	/**
	 * Label printed after base.gif in the root node of the simple tree.
	 */
	protected String treeRootName = "网上服务中心";
	/**
	 * Prefix for every image URL in the simple tree, both in the toggle script and in the node
	 * markup; with the empty default the paths start with "/", e.g. "/folder.gif".
	 */
	protected String treeImgPath = "";

	/**
	 * Fallback window target for simple tree leaves whose own TARGET is empty; the menu, link,
	 * button and URL renderers do not read it.
	 */
	protected String target;
	/**
	 * Joined to item IDs to form JavaScript variable names in the menu script and element ids in
	 * the simple tree, so that a child can refer to its parent as MENU_PREFIX + PARENT_ID.
	 */
	protected static final String MENU_PREFIX = "xmds_menu_";

	// ------------------------------------------------------------- Properties

	public NavigatorTag() {
		navigatorType = "menu"; // default is menu
		scope = "session";
	}

	/**
	 * 导航栏模型类型
	 */
	public String getNavigatorType() {
		return (this.navigatorType);
	}

	public void setNavigatorType(String navigatorType) {
		this.navigatorType = navigatorType;
	}

	/**
	 * 导航栏模型存储的Scope, session、context 或者 application
	 */
	public String getScope() {
		return (this.scope);
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * 导航栏模型唯一名称
	 */
	public String getMenuModelId() {
		return (this.menuModelId);
	}

	public void setMenuModelId(String modelId) {
		this.menuModelId = modelId;
	}

	/**
	 * Link html tag ID (used with link, button and URL)
	 */
	public String getLinkId() {
		return (this.linkId);
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	/**
	 * 获取前端客户端IP
	 */
	public String getClientIP() {
		return clientIP;
	}

	/**
	 * 获取后端服务器IP
	 */
	public String getServerIP() {
		return serverIP;
	}

	/**
	 * 获取请求的主机名
	 */
	public String getHost() {
		return host;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 树形导航栏根结点名称
	 */
	public void setTreeRootName(String TreeRootName) {
		this.treeRootName = TreeRootName;
	}

	public String getTreeRootName() {
		return this.treeRootName;
	}

	/**
	 * 树形导航图片根目录
	 */
	public void setTreeImgPath(String treeImgPath) {
		this.treeImgPath = treeImgPath;
	}

	public String getTreeImgPath() {
		return this.treeImgPath;
	}

	/**
	 * 树形导航栏超链接打开窗口
	 * 
	 * @param target
	 *            String
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	public String getTarget() {
		return this.target;
	}

	// --------------------------------------------------------- Public Methods

	@Override
	public int doStartTag() throws JspException {

		// Addresses and the user are set before any rendering so that the parameter map given to
		// tidyUpMenuItemData carries this request's user.
		getClientIP(pageContext);
		getServerIP(pageContext);
		setUserInfo((UserInfo) pageContext.getSession().getAttribute(
				"userView"));
		String result = "";
		try {
			if (navigatorType.equalsIgnoreCase("menu")) {
				// For the menu type, a string already held in the session under "menu_result" is
				// written as is; the menu is rendered only when that attribute is empty or
				// missing.
				result = (String) pageContext.getSession().getAttribute(
						"menu_result");
				if (StringUtil.isEmpty(result)) {
					result = renderMenu();
				}
			} else if (navigatorType.equalsIgnoreCase("tree")) {
				result = renderTree();
			} else if (navigatorType.equalsIgnoreCase("simpletree")) {
				result = renderSimpleTree();
			} else if (navigatorType.equalsIgnoreCase("slideMenu")) {
				result = renderSlideMenu();
			} else if (navigatorType.equalsIgnoreCase("contextMenu")) {
				result = renderContextMenu();
			} else if (navigatorType.equalsIgnoreCase("link")) {
				result = renderLink();
			} else if (navigatorType.equalsIgnoreCase("button")) {
				result = renderButton();
			} else if (navigatorType.equalsIgnoreCase("url")) {
				result = renderURL();
			}
		} catch (JspException ex) {
			log.error("", ex);
			result = new StringBuffer().append("<!--Exception: ")
					.append(ex.getMessage()).append("-->").toString();
		}

		// Print out the required navigation elements
		TagUtils.getInstance().write(this.pageContext, result);
		pageContext.getRequest().getLocale();
		// Continue to process this page
		return SKIP_BODY;
	}

	// ------------------------------------------------------ Protected Methods

	protected String renderMenu() throws JspException {
		// Builds the stylesheet link, the script include and an initMennu function that creates
		// the menu. It then chains window.onload: any earlier handler is kept and called first,
		// inside try, after which the menu is built and positioned from the offsets of tableMenu's
		// ancestor elements.
		StringBuffer results = new StringBuffer();
		results.append(
				"<link rel=\"stylesheet\" href=\"/bsfwzx/menustyle.css\" type=\"text/css\">")
				.append(lineEnd);
		results.append(
				"<script language=\"javascsript\" type=\"text/javascript\" src=\"/js/common/components/muiltlevelmenu.js\"></script>")
				.append(lineEnd);
		List menuDataList = getMenuDataList();

		MenuDataUtil menuUtil = new MenuDataUtil();
		// The list is ordered by MenuDataUtil.sortMenuDataList before any statement is generated;
		// the ordering rules live in that class.
		menuDataList = menuUtil.sortMenuDataList(menuDataList);
		results.append(
				"<script language=\"javascsript\" type=\"text/javascript\">")
				.append(lineEnd);
		results.append("function initMennu() {").append(lineEnd);
		// With no model data, addMenu is skipped and initMennu contains only its return statement.
		if (menuDataList != null) {
			addMenu(menuDataList, results);
		}
		results.append("  return tableMenu;").append(lineEnd).append("}")
				.append(lineEnd);
		results.append("var oldOnload_menu = null; ").append(lineEnd)
				.append("if(window.onload) oldOnload_menu = window.onload; ")
				.append(lineEnd).append("window.onload = function() {")
				.append(lineEnd).append("  try{").append(lineEnd)
				.append("  if(oldOnload_menu) oldOnload_menu(); ")
				.append(lineEnd).append("  }catch(e) {alert(e.description);}")
				.append(lineEnd)
				.append("  baseLeft = tableMenu.parentElement.parentElement.parentElement.parentElement.offsetLeft;")
				.append(lineEnd)
				.append("  baseTop = tableMenu.parentElement.parentElement.offsetTop;")
				.append(lineEnd).append("  var mainMenu = initMennu();")
				.append(lineEnd).append("  mainMenu.leftPos = baseLeft;")
				.append(lineEnd).append("  mainMenu.topPos = baseTop;")
				.append(lineEnd).append("  mainMenu.returnAll(\"tdMenu\");")
				.append(lineEnd).append("}").append(lineEnd);
		results.append("</script>").append(lineEnd);
		return results.toString();
	}

	/**
	 * Declares the tableMenu variable that every top-level statement refers to, then emits items
	 * for each list entry whose MENU_ITEM_ID appears in the authorized list.
	 */
	protected void addMenu(List menuDataList, StringBuffer results)
			throws JspException {
		List authorizedList = this.getAuthorizedList();
		results.append(
				"  var tableMenu = new TopMenu(\"tableMenu\",0, 0);")
				.append(lineEnd);
		for (int ii = 0; ii < menuDataList.size(); ii++) {
			Map itemMap = (Map) menuDataList.get(ii);
			String MENU_ITEM_ID = (String) ((Map) menuDataList.get(ii))
					.get("MENU_ITEM_ID");
			if (authorizedList.contains(MENU_ITEM_ID)) {
				addMenuItem(itemMap, authorizedList, results);
			}
		}
	}

	/**
	 * Emits one "var" statement per item and recurses into its children. tidyUpMenuItemData runs
	 * first and updates itemMap, so every later get reads the tidied values. For item "A1" with
	 * parent "A", a node with children yields "var xmds_menu_A1=xmds_menu_A.addMenu(...)" and a
	 * leaf yields "...addLink(...)". The parent's statement is written before its children's, so
	 * the variables they reference already exist.
	 */
	protected void addMenuItem(Map itemMap, List authorizedList,
			StringBuffer results) {
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		Map paramMap = getCheckMenuIsRestrictParam();
		MenuDataUtil.tidyUpMenuItemData(itemMap, req, paramMap);
		String PARENT_ID = (String) itemMap.get("PARENT_ID");
		String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
		String MENU_ITEM_NAME = (String) itemMap.get("MENU_ITEM_NAME");
		String PXXH = (String) itemMap.get("PXXH");
		String WIDTH = (String) itemMap.get("WIDTH");
		String MENU_ITEM_URL = (String) itemMap.get("MENU_ITEM_URL");
		String TARGET = (String) itemMap.get("TARGET");
		if (StringUtil.isEmpty(TARGET)) {
			TARGET = "";
		}
		String SFKZ_BZ = (String) itemMap.get("SFKZ_BZ");
		String SERVER_URL = (String) itemMap.get("SERVER_URL");
		String ZT_BZ = (String) itemMap.get("ZT_BZ");
		String ZTTSXX = (String) itemMap.get("ZTTSXX");
		String XZGZ_CLASS = (String) itemMap.get("XZGZ_CLASS");
		List childList = (List) itemMap.get("child");
		// Every item must carry a "child" list, possibly empty; its size alone decides between the
		// menu branch and the link branch.
		boolean hasChild = (childList.size() > 0);
		// 当前节点为父节点
		if (hasChild) {
			results.append("  var ").append(MENU_PREFIX).append(MENU_ITEM_ID);
			// 顶级菜单
			if ("".equals(PARENT_ID)) {
				results.append("=tableMenu.addTopMenu(\"")
						.append(MENU_ITEM_NAME).append("\",0,\"")
						.append(MENU_ITEM_NAME).append("\",0,0,\"")
						.append(MENU_ITEM_NAME).append("\");").append(lineEnd);
			}
			// 子菜单
			else {
				results.append("=").append(MENU_PREFIX).append(PARENT_ID)
						.append(".addMenu(\"").append(MENU_ITEM_NAME)
						.append("\",0,\"\",\"\",\"").append(MENU_ITEM_NAME).append("\", 0, 0,\"").append(ZTTSXX).append("\");").append(lineEnd);
			}

			// A child is emitted when the parent's SFKZ_BZ is "N", ignoring case, or when the
			// child's own ID is authorized.
			for (int ii = 0; ii < childList.size(); ii++) {
				Map childItemMap = (Map) childList.get(ii);
				String childItemId = (String) childItemMap.get("MENU_ITEM_ID");
				if ("N".equalsIgnoreCase(SFKZ_BZ)
						|| authorizedList.contains(childItemId)) {
					addMenuItem(childItemMap, authorizedList, results);
				}
			}
		}
		// 当前节点为子节点
		else {

			results.append("  var ").append(MENU_PREFIX).append(MENU_ITEM_ID);
			// 无子节点的顶级菜单
			if ("".equals(PARENT_ID)) {
				results.append("=tableMenu.addTopLink(\"")
						.append(MENU_ITEM_NAME).append("\",0");
			}
			// 无子节点的子菜单
			else {
				results.append("=").append(MENU_PREFIX).append(PARENT_ID)
						.append(".addLink(\"").append(MENU_ITEM_NAME)
						.append("\",0");
			}
			// 带站内应用标记的子菜单
			if (!ZT_BZ.equals(SystemConstant.WZ_MENU_ZT_ZSTY_2)) {
				results.append(",'").append(SERVER_URL).append("','")
						.append(TARGET).append("'");
			}
			// 无需转向的子菜单
			else {
				results.append(",''")
						.append(",'").append(TARGET).append("'");
			}
			results.append(",'").append(MENU_ITEM_NAME).append("',0,0");

			// The last argument is the ZTTSXX message, or an empty string when the item has none.
			if (ZTTSXX != null && !"".equals(ZTTSXX)) {
				results.append(",'").append(ZTTSXX).append("'");
			} else {
				results.append(",''");
			}
			results.append(");").append(lineEnd);

		}
	}

	/**
	 * Return simple tree
	 * 
	 */
	protected String renderSimpleTree() throws JspException {
		// Unlike the menu, the list is first cut down by MenuDataUtil.clearMenuDataForUser with
		// the authorized list, then written as a style block, a toggle script, a root node and one
		// subtree per authorized entry.
		StringBuffer results = new StringBuffer();
		List menuDataList = getMenuDataList();

		MenuDataUtil menuUtil = new MenuDataUtil();
		menuDataList = menuUtil.sortMenuDataList(menuDataList);

		List authorizedList = this.getAuthorizedList();
		menuDataList = menuUtil.clearMenuDataForUser(menuDataList,
				authorizedList);

		results.append("<style>").append(lineEnd);
		results.append(
				".dtree { font-family: 新宋体, Verdana, Arial, sans-serif; font-size: 12px; color: #000000; white-space: nowrap; }")
				.append(lineEnd);
		results.append(
				".dtree img { border: 0px; vertical-align: middle; }").append(
				lineEnd);
		results.append(".dtree a { color: #006600; text-decoration: none; }")
				.append(lineEnd);
		results.append(
				".dtree a.node, .dtree a.nodeSel { white-space: nowrap; padding: 0px 0px 0px 0px; }")
				.append(lineEnd);
		results.append(
				".dtree a.node:hover, .dtree a.nodeSel:hover { color: #006600; text-decoration: none; }")
				.append(lineEnd);
		results.append(
				".dtree a.nodeSel { background-color: #c0d2ec; }")
				.append(lineEnd);
		results.append(".dtree .clip { overflow: hidden; }").append(lineEnd);

		results.append("</style>").append(lineEnd);

		results.append("<script type=\"text/javascript\">").append(lineEnd);
		// The generated toggle(id) shows or hides the element with that id and swaps the images
		// "link_img_"+id and "node_img_"+id, which makeChildSimpleTree writes for parent nodes.
		// The suffix "bottom" is kept when the current link image's src contains it, so
		// minusbottom.gif becomes plusbottom.gif.
		results.append("function toggle(id) {").append(lineEnd);
		results.append("  var layer = document.getElementById(id);").append(
				lineEnd);
		results.append("  var imgLink = document.getElementById('link_img_'+id);").append(lineEnd);
		results.append("  var imgNode = document.getElementById('node_img_'+id);").append(lineEnd);
		results.append("  var imgSuffix = \"\";").append(lineEnd);
		results.append("  if(imgLink.src.indexOf(\"bottom\")>0) imgSuffix = \"bottom\";").append(lineEnd);
		results.append("  if(layer) {").append(lineEnd);
		results.append("    if(layer.style.display==\"block\"){").append(lineEnd);
		results.append("      layer.style.display = \"none\";").append(lineEnd);
		results.append("      if(imgLink) imgLink.src=\"").append(treeImgPath).append("/plus\"+imgSuffix+\".gif\"").append(lineEnd);
		results.append("      if(imgNode) imgNode.src=\"").append(treeImgPath).append("/folder.gif\"").append(lineEnd);
		results.append("    }else{").append(lineEnd);
		results.append("      layer.style.display = \"block\";").append(lineEnd);
		results.append("      if(imgLink) imgLink.src=\"").append(treeImgPath).append("/minus\"+imgSuffix+\".gif\"").append(lineEnd);
		results.append("      if(imgNode) imgNode.src=\"").append(treeImgPath).append("/folderopen.gif\"").append(lineEnd);
		results.append("    }").append(lineEnd);
		results.append("  }").append(lineEnd);
		results.append("}").append(lineEnd);
		results.append("</script>").append(lineEnd);

		results
				.append("<div class=\"dtree\">");
		results.append("<div class=\"dTreeNode\"><img id=\"_root\" src=\"")
				.append(treeImgPath).append("/base.gif\" alt=\"\"/>").append(
						treeRootName).append("</div>");
		if (menuDataList != null) {
			for (int ii = 0; ii < menuDataList.size(); ii++) {
				Map itemMap = (Map) menuDataList.get(ii);
				String MENU_ITEM_ID = (String) ((Map) menuDataList.get(ii))
						.get("MENU_ITEM_ID");
				if (authorizedList.contains(MENU_ITEM_ID)) {
					// Both flags are true only for the final index of the whole list, not the last
					// rendered item. With three entries, indices 0 and 1 pass false and index 2
					// passes true.
					makeChildSimpleTree(itemMap, authorizedList, 1, results,
							ii >= menuDataList.size() - 1, ii >= menuDataList
									.size() - 1);
				}
			}
		}
		results.append("</div>");
		return results.toString();
	}

	/**
	 * Writes one div per node. level starts at 1 for top-level items, and level-1 indent images
	 * come first. isTopLast is passed down unchanged, so every descendant of the last top item is
	 * indented with empty.gif and all others with line.gif. A node at level 3 under a non-last top
	 * item gets two line.gif images, then join or minus, then its icon.
	 */
	protected void makeChildSimpleTree(Map itemMap, List authorizedList,
			int level, StringBuffer results, boolean isLastChild,
			boolean isTopLast) {
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		Map paramMap = getCheckMenuIsRestrictParam();
		MenuDataUtil.tidyUpMenuItemData(itemMap, req, paramMap);
		String PARENT_ID = (String) itemMap.get("PARENT_ID");
		String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
		String MENU_ITEM_NAME = (String) itemMap.get("MENU_ITEM_NAME");
		String PXXH = (String) itemMap.get("PXXH");
		String WIDTH = (String) itemMap.get("WIDTH");
		String MENU_ITEM_URL = (String) itemMap.get("MENU_ITEM_URL");
		String TARGET = (String) itemMap.get("TARGET");
		// The tag's target attribute is used only when the item has no TARGET of its own.
		if (StringUtil.isEmpty(TARGET) && !StringUtil.isEmpty(target)){
			TARGET = target;
		}
		String SFKZ_BZ = (String) itemMap.get("SFKZ_BZ");
		String SERVER_URL = (String) itemMap.get("SERVER_URL");
		String ZT_BZ = (String) itemMap.get("ZT_BZ");
		String ZTTSXX = (String) itemMap.get("ZTTSXX");
		String XZGZ_CLASS = (String) itemMap.get("XZGZ_CLASS");
		List childList = (List) itemMap.get("child");
		boolean hasChild = (childList.size() > 0);

		// 当前节点为父节点
		if (hasChild) {
			results.append("<div class=\"dTreeNode\">");
			// indentation images for the ancestor levels
			if (isTopLast) {
				for (int ii = 0; ii < (level - 1); ii++) {
					results.append("<img src=\"").append(treeImgPath).append(
							"/empty.gif\" alt=\"\" />");
				}
			} else {
				for (int ii = 0; ii < (level - 1); ii++) {
					results.append("<img src=\"").append(treeImgPath).append(
							"/line.gif\" alt=\"\" />");
				}
			}
			// Parent nodes start expanded: a minus image, folderopen.gif and a child container
			// with display:block. Their ids use MENU_PREFIX plus the item ID, as toggle expects.
			results.append("<img id=\"link_img_").append(MENU_PREFIX).append(
					MENU_ITEM_ID).append("\" src=\"").append(treeImgPath);
			if (!isLastChild)
				results.append("/minus.gif\"");
			else
				results.append("/minusbottom.gif\"");
			results.append(" alt=\"\" onclick=\"toggle('").append(MENU_PREFIX)
					.append(MENU_ITEM_ID).append("');\" />");

			results.append("<img id=\"node_img_").append(MENU_PREFIX).append(
					MENU_ITEM_ID).append("\" src=\"").append(treeImgPath)
					.append("/folderopen.gif\" alt=\"\">").append(MENU_ITEM_NAME)
					.append("</div>");

			// container of the child nodes, toggled by toggle(id)
			results.append("<div id=\"").append(MENU_PREFIX).append(
					MENU_ITEM_ID).append(
					"\" class=\"clip\" style=\"display:block;\">");

			for (int ii = 0; ii < childList.size(); ii++) {
				Map childItemMap = (Map) childList.get(ii);
				String childItemId = (String) childItemMap.get("MENU_ITEM_ID");
				// Children pass the same filter as in the menu: the parent's SFKZ_BZ is "N", or
				// the child is authorized. isLastChild is set by position in childList.
				if ("N".equalsIgnoreCase(SFKZ_BZ)
						|| authorizedList.contains(childItemId)) {
					makeChildSimpleTree(childItemMap, authorizedList,
							level + 1, results, ii == childList.size() - 1,
							isTopLast);
				}
			}

			results.append("</div>");
			results.append(lineEnd);

		}
		// 当前节点为子节点
		else {
			results.append("<div class=\"dTreeNode\">");
			if (isTopLast) {
				for (int ii = 0; ii < (level - 1); ii++) {
					results.append("<img src=\"").append(treeImgPath).append(
							"/empty.gif\" alt=\"\" />");
				}
			} else {
				for (int ii = 0; ii < (level - 1); ii++) {
					results.append("<img src=\"").append(treeImgPath).append(
							"/line.gif\" alt=\"\" />");
				}
			}
			results.append("<img src=\"").append(treeImgPath);
			if (!isLastChild)
				results.append("/join.gif\" alt=\"\" />");
			else
				results.append("/joinbottom.gif\" alt=\"\" />");

			results.append("<img id=\"img_").append(MENU_PREFIX).append(
					MENU_ITEM_ID).append("\" src=\"").append(treeImgPath)
					.append("/page.gif\" alt=\"\"/>");

			// An empty, "_self" or "_blank" TARGET gives an ordinary anchor to SERVER_URL, with an
			// alert onclick when ZTTSXX is set. Any other TARGET is written as a script object
			// whose location is assigned, e.g. "mainFrame" yields onclick
			// "mainFrame.location='...'".
			if (!ZT_BZ.equals(SystemConstant.WZ_MENU_ZT_ZSTY_2)) {
				if (StringUtil.isEmpty(TARGET)
						|| "_self".equalsIgnoreCase(TARGET)
						|| "_blank".equalsIgnoreCase(TARGET)) {
					results.append("<a href=\"").append(SERVER_URL).append(
							"\"");
					if (!StringUtil.isEmpty(TARGET)) {
						results.append(" target=\"").append(TARGET).append(
								"\"");
					}
					if (ZTTSXX != null && !"".equals(ZTTSXX)) {
						results.append(" onclick=\"alert('").append(ZTTSXX)
							.append("');\"");
					}
					results.append(">");
				} else {
					// a named frame: navigate it through script
					results.append("<a href=\"#\" onclick=\"").append(TARGET)
							.append(".location='")
							.append(SERVER_URL).append("';\">");
				}

			} else {
				results.append("");
				// For items whose ZT_BZ equals WZ_MENU_ZT_ZSTY_2 no URL is written; the anchor
				// only shows the ZTTSXX alert, or it is a bare <a> when there is no message.
				if (ZTTSXX != null && !"".equals(ZTTSXX)) {
					results.append("<a href=\"#\" onclick=\"alert('").append(
							ZTTSXX).append("');\">");
				} else {
					results.append("<a>");
				}
			}
			results.append(MENU_ITEM_NAME).append("</a>").append("</div>");
			results.append(lineEnd);
		}
	}

	protected String renderTree() {
		return "功能尚未实现";
	}

	protected String renderSlideMenu() {
		return "功能尚未实现";
	}

	protected String renderContextMenu() {
		return "功能尚未实现";
	}

	/**
	 * Searches the model list, unsorted, for the item whose ID equals linkId. bFound is needed
	 * because after a failed loop itemMap still holds the last element. Returns an empty string
	 * when nothing matches.
	 */
	protected String renderURL() throws JspException {
		if (this.linkId == null || this.linkId.equals("")) {
			throw new JspException("Link navigator must set linkId.");
		}

		StringBuffer results = new StringBuffer();
		List menuDataList = getMenuDataList();
		Map itemMap = null;
		boolean bFound = false;
		for (int ii = 0; ii < menuDataList.size(); ii++) {
			itemMap = (Map) menuDataList.get(ii);
			String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
			if (MENU_ITEM_ID.equals(this.linkId)) {
				bFound = true;
				break;
			}
		}
		if (!bFound || itemMap == null || itemMap.size() < 1) {
			return "";
		}
		makeURLString(itemMap, results);
		return results.toString();
	}

	/**
	 * Same search as renderURL, but the match is confirmed by comparing the ID of the map left in
	 * itemMap after the loop, which is the last element when no ID matched.
	 */
	protected String renderLink() throws JspException {
		if (this.linkId == null || this.linkId.equals("")) {
			throw new JspException("Link navigator must set linkId.");
		}

		StringBuffer results = new StringBuffer();
		List menuDataList = getMenuDataList();
		Map itemMap = null;
		for (int ii = 0; ii < menuDataList.size(); ii++) {
			itemMap = (Map) menuDataList.get(ii);
			String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
			if (MENU_ITEM_ID.equals(this.linkId)) {
				break;
			}
		}
		if (itemMap == null || itemMap.size() < 1
				|| !this.linkId.equals(itemMap.get("MENU_ITEM_ID"))) {
			return "";
		}

		addLink(itemMap, results);
		return results.toString();
	}

	/**
	 * Writes only the item's SERVER_URL as plain text, without markup. For an item that is
	 * restricted (SFKZ_BZ not "N") and not authorized, it writes a fixed no-permission message
	 * instead.
	 */
	protected void makeURLString(Map itemMap, StringBuffer results)
			throws JspException {

		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		Map paramMap = getCheckMenuIsRestrictParam();
		MenuDataUtil.tidyUpMenuItemData(itemMap, req, paramMap);
		String PARENT_ID = (String) itemMap.get("PARENT_ID");
		String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
		String MENU_ITEM_NAME = (String) itemMap.get("MENU_ITEM_NAME");
		String PXXH = (String) itemMap.get("PXXH");
		String WIDTH = (String) itemMap.get("WIDTH");
		String MENU_ITEM_URL = (String) itemMap.get("MENU_ITEM_URL");
		String TARGET = (String) itemMap.get("TARGET");
		String SFKZ_BZ = (String) itemMap.get("SFKZ_BZ");
		String SERVER_URL = (String) itemMap.get("SERVER_URL");
		String ZT_BZ = (String) itemMap.get("ZT_BZ");
		String ZTTSXX = (String) itemMap.get("ZTTSXX");
		String XZGZ_CLASS = (String) itemMap.get("XZGZ_CLASS");
		List authorizedList = this.getAuthorizedList();
		if ("N".equalsIgnoreCase(SFKZ_BZ)
				|| authorizedList.contains(MENU_ITEM_ID)) {
			// DO NOTHING
		} else {
			SERVER_URL = "没有权限访问该资源。";
		}

		results.append(SERVER_URL);

	}

	/**
	 * The anchor's id is the item ID. href is written only for unrestricted or authorized items,
	 * so any other item renders as an anchor with no href. target and the ZTTSXX alert are added
	 * when present.
	 */
	protected void addLink(Map itemMap, StringBuffer results)
			throws JspException {
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		Map paramMap = getCheckMenuIsRestrictParam();
		MenuDataUtil.tidyUpMenuItemData(itemMap, req, paramMap);
		String PARENT_ID = (String) itemMap.get("PARENT_ID");
		String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
		String MENU_ITEM_NAME = (String) itemMap.get("MENU_ITEM_NAME");
		String PXXH = (String) itemMap.get("PXXH");
		String WIDTH = (String) itemMap.get("WIDTH");
		String MENU_ITEM_URL = (String) itemMap.get("MENU_ITEM_URL");
		String TARGET = (String) itemMap.get("TARGET");
		String SFKZ_BZ = (String) itemMap.get("SFKZ_BZ");
		String SERVER_URL = (String) itemMap.get("SERVER_URL");
		String ZT_BZ = (String) itemMap.get("ZT_BZ");
		String ZTTSXX = (String) itemMap.get("ZTTSXX");
		String XZGZ_CLASS = (String) itemMap.get("XZGZ_CLASS");

		List authorizedList = this.getAuthorizedList();
		results.append("<a id=\"").append(MENU_ITEM_ID).append("\"");
		// only authorized or unrestricted items get a link target
		if ("N".equalsIgnoreCase(SFKZ_BZ)
				|| authorizedList.contains(MENU_ITEM_ID)) {
			results.append(" href=\"").append(SERVER_URL).append("\"");
		}
		if (!StringUtil.isEmpty(TARGET)) {
			results.append(" target=\"").append(TARGET).append("\"");
		}
		
		if (ZTTSXX != null && !"".equals(ZTTSXX)) 
			results.append(" onClick=\"javascript:alert('")
				.append(ZTTSXX).append("');\" style=\"cursor: hand\"");

		results.append(">").append(MENU_ITEM_NAME).append("</a>");

	}

	/**
	 * Same lookup and empty-string result as renderLink, followed by addButton.
	 */
	protected String renderButton() throws JspException {
		if (this.linkId == null || this.linkId.equals("")) {
			throw new JspException("Buttoon navigator must set linkId.");
		}

		StringBuffer results = new StringBuffer();
		List menuDataList = getMenuDataList();
		Map itemMap = null;
		for (int ii = 0; ii < menuDataList.size(); ii++) {
			itemMap = (Map) menuDataList.get(ii);
			String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
			if (MENU_ITEM_ID.equals(this.linkId)) {
				break;
			}
		}
		if (itemMap == null || itemMap.size() < 1
				|| !this.linkId.equals(itemMap.get("MENU_ITEM_ID"))) {
			return "";
		}
		addButton(itemMap, results);
		return results.toString();
	}

	/**
	 * Writes an input button whose onClick holds the optional ZTTSXX alert followed by either
	 * script or navigation. Unlike addLink, it disables the button and blanks SERVER_URL only when
	 * SFKZ_BZ is "Y", ignoring case, and the ID is unauthorized; a null or other SFKZ_BZ leaves
	 * the button enabled.
	 */
	protected void addButton(Map itemMap, StringBuffer results)
			throws JspException {
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		Map paramMap = getCheckMenuIsRestrictParam();
		MenuDataUtil.tidyUpMenuItemData(itemMap, req, paramMap);
		String PARENT_ID = (String) itemMap.get("PARENT_ID");
		String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
		String MENU_ITEM_NAME = (String) itemMap.get("MENU_ITEM_NAME");
		String PXXH = (String) itemMap.get("PXXH");
		String WIDTH = (String) itemMap.get("WIDTH");
		String MENU_ITEM_URL = (String) itemMap.get("MENU_ITEM_URL");
		String TARGET = (String) itemMap.get("TARGET");
		String SFKZ_BZ = (String) itemMap.get("SFKZ_BZ");
		String SERVER_URL = (String) itemMap.get("SERVER_URL");
		String ZT_BZ = (String) itemMap.get("ZT_BZ");
		String ZTTSXX = (String) itemMap.get("ZTTSXX");
		String XZGZ_CLASS = (String) itemMap.get("XZGZ_CLASS");
		
		List authorizedList = this.getAuthorizedList();
		results.append("<input type=\"button\" id=\"").append(MENU_ITEM_ID).append("\" ");
		if ("Y".equalsIgnoreCase(SFKZ_BZ)
				&& !authorizedList.contains(MENU_ITEM_ID)) {
			SERVER_URL = "";
			results.append("disabled ");
		}
		
		results.append("onClick=\""); 
		if (ZTTSXX != null && !"".equals(ZTTSXX)) 
			results.append("alert('").append(ZTTSXX).append("'); ");

		// A MENU_ITEM_URL starting with "javascript", in any case, is inserted verbatim as onClick
		// code. Otherwise the click assigns document.location to SERVER_URL, which is empty for a
		// disabled button. A null MENU_ITEM_URL leaves only the alert, if any.
		if (MENU_ITEM_URL != null ) {
			if (MENU_ITEM_URL.toLowerCase().startsWith("javascript")) {
				results.append(MENU_ITEM_URL).append(" ");
			}else {
				results.append(new StringBuffer().append("document.location='").append(SERVER_URL).append("'; ").toString());
			}
		} 						
		results.append("\" ");
		results.append("value=\"").append(MENU_ITEM_NAME).append("\" ");
		results.append(">");
	}

	/**
	 * Creates a new MenuDataUtil on each call and reads the authorized item IDs from the session.
	 * Link, button and URL output call it again for their single item.
	 */
	protected List getAuthorizedList() throws JspException {
		MenuDataUtil menuUtil = new MenuDataUtil();
		return menuUtil.getAuthorizedList(pageContext.getSession());
	}

	/**
	 * The model is looked up by menuModelId alone.
	 */
	protected List getMenuDataList() {
		MenuDataUtil menuUtil = new MenuDataUtil();
		return menuUtil.getMenuDataList(menuModelId);
	}

	/**
	 * Builds 5 top items, each with 4 children that each have 4 grandchildren, so 5 + 20 + 80 =
	 * 105 maps whose IDs encode the path, e.g. "menu_2_1_3" with parent "menu_2_1". Only PARENT_ID
	 * and MENU_ITEM_ID are set.
	 */
	public List makeTestData() {
		ArrayList dataList = new ArrayList();
		for (int ii = 0; ii < 5; ii++) {
			HashMap map1 = new HashMap();
			map1.put("PARENT_ID", "");
			map1.put("MENU_ITEM_ID", new StringBuffer().append("menu_").append(
					String.valueOf(ii)).toString());
			dataList.add(map1);

			for (int jj = 0; jj < 4; jj++) {
				HashMap map2 = new HashMap();
				map2
						.put(
								"PARENT_ID",
								new StringBuffer().append("menu_").append(
										String.valueOf(ii)).toString());
				map2.put("MENU_ITEM_ID", new StringBuffer()
						.append("menu_").append(String.valueOf(ii)).append("_")
						.append(String.valueOf(jj)).toString());
				dataList.add(map2);

				for (int kk = 0; kk < 4; kk++) {
					HashMap map3 = new HashMap();
					map3.put("PARENT_ID", new StringBuffer().append("menu_")
							.append(String.valueOf(ii)).append("_").append(
									String.valueOf(jj)).toString());
					map3.put("MENU_ITEM_ID", new StringBuffer().append("menu_")
							.append(String.valueOf(ii)).append("_").append(
									String.valueOf(jj)).append("_").append(
									String.valueOf(kk)).toString());

					dataList.add(map3);
				}
			}
		}

		// Shuffles the list by moving a randomly chosen element from index 0 to 103 to the front,
		// 105 times; the list size stays at 105 throughout.
		for (int ii = 0; ii < 105; ii++) {
			Random rand = new Random();
			int idx = rand.nextInt(104);
			Map map = (Map) dataList.get(idx);
			dataList.remove(idx);
			dataList.add(0, map);
		}
		return dataList;
	}

	/**
	 * Prefers the "Client-IP" request header and falls back to the request's remote address when
	 * that header is null or empty. It stores the value in clientIP and also returns it.
	 */
	protected String getClientIP(PageContext pageContext) {
		String headerName = "Client-IP";
		HttpServletRequest req = (HttpServletRequest) pageContext
				.getRequest();
		clientIP = req.getHeader(headerName);
		if (StringUtils.isEmpty(clientIP)) {
			clientIP = req.getRemoteAddr();
		}
		return clientIP;
	}

	/**
	 * When the local host cannot be resolved, the error is logged and serverIP keeps its previous
	 * value. host takes the Host header with any port removed, e.g. "name:8080" becomes "name",
	 * and a fixed name is used when the header is empty.
	 */
	protected void getServerIP(PageContext pageContext) {
		try {
			serverIP = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			log.error("", ex);
		}
		host = ((HttpServletRequest) pageContext
				.getRequest()).getHeader("Host");
		if (StringUtil.isEmpty(host)) {
			host = "www.portal.example";
		}
		String[] temp = host.split(":");
		host = temp[0];
	}

	/**
	 * A new map on each call, holding the current userInfo under "UserInfo", which
	 * tidyUpMenuItemData receives for every item.
	 */
	protected Map getCheckMenuIsRestrictParam() {
		Map checkMenuIsRestrictParam = new HashMap();
		checkMenuIsRestrictParam.put("UserInfo", getUserInfo());
		return checkMenuIsRestrictParam;
	}

	/**
	 * Runs the sort over the generated data outside a servlet container; it writes no output.
	 */
	public static void main(String[] args) {
		NavigatorTag nav = new NavigatorTag();
		List dataList = nav.makeTestData();
		MenuDataUtil menuUtil = new MenuDataUtil();
		menuUtil.sortMenuDataList(dataList);
	}
}
