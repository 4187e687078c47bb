/*
 * Builds menu data from cached code tables and decides which menu pages the current user may open.
 * getMenuDataList copies rows of the cached menu table into maps. sortMenuDataList turns that flat
 * list into a tree using getTopMenuList and the recursive addChild, giving each placed item a
 * "child" list. clearMenuDataForUser prunes that tree against the list from getAuthorizedList. The
 * checkAccessRight overloads and checkIsPublicFunction match a URI by substring against each
 * item's MENU_ITEM_URL, then consult the SFKZ_BZ flag and the authorized list, while
 * tidyUpMenuItemData fills defaults into one item and asks a named rule class whether to suspend
 * it.
 */
package cn.com.norsaren.xmdswz.utility.taglib.util;

import cn.com.cylavan.frame.constant.WebConstant;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.norsaren.xmdswz.system.cache.CachedTableMgr;
import cn.com.norsaren.xmdswz.system.cache.CodeTable;
import cn.com.norsaren.xmdswz.system.user.UserInfo;
import cn.com.norsaren.xmdswz.utility.RequestURLUtil;
import cn.com.norsaren.xmdswz.utility.StringUtil;
import cn.com.norsaren.xmdswz.utility.SystemConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title:菜单数据处理工具类
 * </p>
 * <p>
 * Description: 实现用户登录成功后系统菜单数据的加载与显示
 * </p>
 */
public class MenuDataUtil {

	/**
	 * Static because the static methods getMenuItemByURI's neighbours, checkMenuIsRestrict in
	 * particular, log through it too.
	 */
	private static Log log = LogFactory.getLog(MenuDataUtil.class);
	
	/**
	 * Both URI-based checkAccessRight overloads let this URI through, compared ignoring case,
	 * before any menu lookup.
	 */
	private static final String BSFWZX_INDEX_URI = "/bsfwzx/index.do";
	
	/**
	 * 存储菜单项列表的缓存数据名称，在删除缓存数据时需要用到
	 */
	protected static String menuDataName = "WZ_MENU_ITEM";
	
	/**
	 * 存放用户权限信息的session名称
	 */
	protected static String authorizedDataName = "authorizedData";
	
	/**
	 * 单击菜单项时请求参数中的menuItemID，用于在filter里解析出请求的是哪一个功能，允许传入多个menuitemid，此时便需要从这些menuitemid中匹配到一个对应的菜单项
	 */
	public static final String MENU_ID_KEY_IN_QUERYSTRING = "menuitemid";
	
	/**
	 * 从缓存的数据表中获取所有菜单项列表
	 * @return 如果菜单数据项个数为n，不保证返回的List的大小为n（有可能小于等于n，注意根据数据表的排序字段重新排序）
	 */
	public List getMenuDataList(String menuModelId) {
		List menuList =  new ArrayList(); 
		CodeTable serverCodeTable = CachedTableMgr.getCache().getCodeTable("WZ_SERVER");
		CodeTable menuCodeTable = CachedTableMgr.getCache().getCodeTable(menuDataName);
		String ZT_BZ = "";
		if (menuCodeTable != null){
			for (int ii=0;ii<menuCodeTable.size();ii++) {
				// A null menuModelId keeps rows of every menu; otherwise only rows whose MENU_ID
				// equals it.
				if ((menuModelId == null) || (menuModelId.equals(menuCodeTable.getString(ii,"MENU_ID"))) ) {
					ZT_BZ = menuCodeTable.getString(ii,"ZT_BZ");
					// Rows whose status equals WZ_MENU_ZT_WX_0 are skipped, which is why the
					// result can be shorter than the table.
					if(SystemConstant.WZ_MENU_ZT_WX_0.equals(ZT_BZ)) continue ;
					Map map = new HashMap();
					map.put("PARENT_ID", menuCodeTable.getString(ii,"PARENT_ID"));
					map.put("MENU_ITEM_ID", menuCodeTable.getString(ii,"MENU_ITEM_ID"));
					map.put("MENU_ITEM_NAME", menuCodeTable.getString(ii,"MENU_ITEM_NAME"));
					map.put("PXXH", menuCodeTable.getString(ii,"PXXH"));
					map.put("MENU_ID", menuCodeTable.getString(ii,"MENU_ID"));
					map.put("WIDTH", menuCodeTable.getString(ii,"WIDTH"));
					map.put("YZ_BZ", menuCodeTable.getString(ii,"YZ_BZ"));
					map.put("MENU_ITEM_URL", menuCodeTable.getString(ii,"MENU_ITEM_URL"));
					map.put("SFKZ_BZ", menuCodeTable.getString(ii,"SFKZ_BZ"));
					map.put("XZGZ_CLASS", menuCodeTable.getString(ii,"XZGZ_CLASS"));
					map.put("ZT_BZ", menuCodeTable.getString(ii,"ZT_BZ"));
					// ZTTSXX is stored as "" rather than null so later code can use it without a
					// null check.
					map.put("ZTTSXX", menuCodeTable.getString(ii,"ZTTSXX")==null?"":menuCodeTable.getString(ii,"ZTTSXX"));
					map.put("SERVER_ID", menuCodeTable.getString(ii,"SERVER_ID"));
					// The server address is looked up in the WZ_SERVER table by this row's
					// SERVER_ID.
					map.put("SERVER_URL", serverCodeTable.getCodeValueText("SERVER_ID", menuCodeTable.getString(ii,"SERVER_ID"),"SERVER_URL"));
					map.put("BZ", menuCodeTable.getString(ii,"BZ"));
					map.put("TARGET", menuCodeTable.getString(ii,"TARGET"));
					menuList.add(map);
				}//end if
			}//end for
		}//end if

		return new ArrayList(menuList);
	}
	
	/**
	 * 获取所有的顶级菜单项
	 */
	protected void getTopMenuList(List menuList, List sortedList) {
		Map itemMap = null;
		int i = 0;
		// Moves every item with a null or blank PARENT_ID from menuList to sortedList in table
		// order, each with an empty child list that addChild later fills.
		for (int ii=0;ii<menuList.size();ii++) {
			itemMap = (Map)menuList.get(ii);
			String PARENT_ID = (String)itemMap.get("PARENT_ID");
			String MENU_ITEM_ID = (String) itemMap.get("MENU_ITEM_ID");
			if (PARENT_ID==null || PARENT_ID.trim().equals("")) {
				itemMap.put("child", new ArrayList());
			 
				i=ii;
				menuList.remove(i);
				// Removing at ii shifts later items left, so for [A(top), B(top), C] removing A
				// puts B at index 0 and the decrement makes the loop look at index 0 again.
				ii--; //去除当前的元素后，需要将索引后退一个位置
				sortedList.add(itemMap);
				
			}//end if
		}//end for
	}
	
	/**
	 * 将指定的菜单项放到正确的位置
	 * @param menuItemMap
	 * @param sortedList
	 * @return
	 */
	protected boolean addChild(Map menuItemMap, List sortedList){
		String PARENT_ID = (String)menuItemMap.get("PARENT_ID");
		String MENU_ITEM_ID = (String) menuItemMap.get("MENU_ITEM_ID");
		Map itemMap = null;
		// Depth-first search of the placed tree for the item whose MENU_ITEM_ID equals this item's
		// PARENT_ID; returns false when that parent has not been placed yet.
		for (int ii=0;ii<sortedList.size();ii++) {
			itemMap = (Map)sortedList.get(ii);
			String tmpItemId = (String) itemMap.get("MENU_ITEM_ID");
			
			if (tmpItemId.equals(PARENT_ID)) {
				// The attached item gets its own empty child list so its children can be attached
				// to it in a later call.
				menuItemMap.put("child", new ArrayList());
				((List)itemMap.get("child")).add(menuItemMap);
				return true;
			}
			
			//递归
			List subList = (ArrayList)itemMap.get("child");
			// Every placed item has a child list, set either by getTopMenuList or by the line
			// above, so the recursion can always descend.
			if (this.addChild(menuItemMap, subList)) return true;
		}
		
		return false;
	}
	
	/**
	 * 获取排序后的菜单项集合，会破坏原来的menuDataList.<br>
	 * 排序后，有子菜单的菜单项将在其map中新增一项child，存放其子菜单
	 * @return
	 */
	public List sortMenuDataList(List menuDataList) {
		
		if (menuDataList != null) {
			ArrayList sortedList = new ArrayList();
			this.getTopMenuList(menuDataList, sortedList);
			
			Map itemMap = null;
			int i=0;
			boolean bAdd = false;
			int lastSize = -1;
			
			// Passes repeat until one removes nothing, because a child may come before its parent
			// in the list: for [G (parent C), C (parent top item A)], pass one places only C, pass
			// two places G, and pass three removes nothing and ends the loop. Items whose parent
			// never appears stay in menuDataList and are left out of the result.
			while (menuDataList.size() != lastSize) {
				lastSize = menuDataList.size();
				for (int ii=0;ii<menuDataList.size();ii++) {
					itemMap = (Map)menuDataList.get(ii);
					bAdd = this.addChild(itemMap, sortedList);
					if (bAdd) {
						i=ii;
						menuDataList.remove(i);
						ii--; //去除当前的元素后，需要将索引后退一个位置
					}
				}//end for
			}//end while

			return sortedList;
		}
		
		// A null input yields an empty list.
		return new ArrayList();
	}
	
	/**
	 * 从排序后的菜单项中移除当前用户没有使用权限的菜单项
	 * @return
	 */
	public List clearMenuDataForUser(List menuDataList, List authorizedList) {
		Map itemMap = null;
		for (int ii=0;ii<menuDataList.size();ii++) {
			itemMap = (Map)menuDataList.get(ii);
			List childList = (List)itemMap.get("child");
			
			// Every item must carry a "child" list, as items from sortMenuDataList do; children
			// are pruned first.
			if (childList.size() > 0) {//递归，首先处理其子菜单
				this.clearMenuDataForUser(childList, authorizedList);
			}//end if
			
			String MENU_ITEM_ID = (String) ((Map)menuDataList.get(ii)).get("MENU_ITEM_ID");
			// An item whose id is not authorized is removed together with its whole subtree, even
			// if some children are authorized. The list is changed in place and the same list is
			// returned.
			if (!authorizedList.contains(MENU_ITEM_ID)) {
				menuDataList.remove(ii);
				ii--; //去除当前的元素后，需要将索引后退一个位置
			}
		}
		
		return menuDataList;
	}
	
	/**
	 * 获取当前登录用户的权限列表
	 * @return
	 */
	public List getAuthorizedList(HttpSession session) throws JspException{
		if(session==null) 
			return new ArrayList();
		ArrayList authList = new ArrayList();
		UserInfo userInfo = null;
		// When the session's user view is a UserInfo, its role list supplies the rights; otherwise
		// the list stored under authorizedDataName is used.
		UserView userView = (UserView) session.getAttribute(WebConstant.userView);
		if(userView instanceof UserInfo){
			userInfo = (UserInfo)userView;
		}
		
		if (userInfo != null) {
			if(userInfo.getRoleList()!=null)
				authList.addAll(userInfo.getRoleList());
		}else{
			List tmpAuthList = (List)session.getAttribute(authorizedDataName);
			if(tmpAuthList!=null)
				authList.addAll(tmpAuthList);
		}
		//SWGB类型的用户移除qtgn_002和qtgn_003权限
		if (userInfo != null && "SWGB".equalsIgnoreCase(userInfo.getUserType())) {
			for (int ii=0; ii<authList.size(); ii++) {
				authList.remove("qtgn_002");
				authList.remove("qtgn_003");
			}
		}
		
		return authList;
	}
	
	private String parseMenuItemIDFromQueryString(String queryString){
		String menuItemId = "";
		if(queryString==null)
			return menuItemId;		
		// The query string is lowercased, so the key matches in any case and the returned id is
		// lowercase. For "a=1&menuItemId=M01&b=2" the key starts at 4, the next "&" is at 18, the
		// value starts after "=" at 14, giving "m01".
		queryString=queryString.toLowerCase();
		int startIdx = -1, endIdx = -1;
		if((startIdx = queryString.indexOf(MENU_ID_KEY_IN_QUERYSTRING))>=0){
			endIdx = queryString.indexOf("&", startIdx);
			if(endIdx<0)
				endIdx=queryString.length();
			startIdx = queryString.indexOf("=", startIdx)+1;
			menuItemId = queryString.substring(startIdx, endIdx);
		}
		return menuItemId;
	}
	
	/**
	 * 检查当前用户是否有访问指定URI（一般是JSP页面）的权限,针对request和session中都存在menuItemID这个传参方式的控制
	 * @return
	 */
	public boolean checkAccessRight (HttpServletRequest req){
		if(req==null)
			return false;
		// Delegates with the URI, the raw query string and the session returned by getSession(),
		// which creates one when none exists.
		return checkAccessRight(req.getRequestURI(), req.getQueryString(), req.getSession());
	}
	
	/**
	 * 检查当前用户是否有访问指定URI（一般是JSP页面）的权限
	 * @return
	 */
	public boolean checkAccessRight (String uri, HttpSession session) {
		if (uri == null) return false;
		
		if (uri.equalsIgnoreCase(BSFWZX_INDEX_URI)) return true;
		
		List menuDataList = this.getMenuDataList(null);
		
		String itemId = "";
		String link ="";
		String SFKZ_BZ = "";
		boolean bFound = false;
		
		// The first item whose URL contains uri as a substring is used: uri "/a.do" matches the
		// link "x/a.do?y=1".
		for (int ii=0;ii<menuDataList.size();ii++) {
			itemId = (String) ((Map)menuDataList.get(ii)).get("MENU_ITEM_ID");
			link = (String) ((Map)menuDataList.get(ii)).get("MENU_ITEM_URL");
			SFKZ_BZ = (String) ((Map)menuDataList.get(ii)).get("SFKZ_BZ");
			if (link != null && link.indexOf(uri) >= 0) {
				bFound = true;
				break;
			}
		}
		
		// A URI that no menu item lists is allowed.
		if (!bFound) return !bFound;
		
		//受控标志为"N"的功能不受控制
		if ("N".equalsIgnoreCase(SFKZ_BZ)) return true;
		
		List authList = null;
		// If the rights list cannot be loaded the error is logged and authList stays null, which
		// leads to the denial below.
		try {
			authList = this.getAuthorizedList(session);
		} catch (JspException ex) {
			log.error("Get user's authorized list failed.", ex);
		}
		
		// Otherwise access needs the matched item's id among the user's rights.
		if (itemId != null && authList!=null && authList.contains(itemId)) return true;
		
		log.debug(new StringBuffer().append("No right to accesse [")
			.append(uri).append("]").toString());
		
		return false;
	}
	
	/**
	 * 检查当前用户是否有访问指定URI（一般是JSP页面）与queryString（某些页面需要从querystr中解析menuItemID出来）的权限
	 * @return
	 */
	public boolean checkAccessRight (String uri, String queryString, HttpSession session) {
		if (uri == null) return false;
		
		if (uri.equalsIgnoreCase(BSFWZX_INDEX_URI)) return true;
		
		List menuDataList = this.getMenuDataList(null);
		String link ="";
		ArrayList foundMenuItemList = new ArrayList();
		//收集所有链接中包含uri的菜单项
		for (int ii=0;ii<menuDataList.size();ii++) {			
			link = (String) ((Map)menuDataList.get(ii)).get("MENU_ITEM_URL");
			if (link != null && link.indexOf(uri) >= 0) {
				foundMenuItemList.add(menuDataList.get(ii));
			}
		}
		// As in the two-argument check, an unlisted URI is allowed.
		if(foundMenuItemList.size()<1)
			return true;
		
		String menuItemId = parseMenuItemIDFromQueryString(queryString);
		Map matchMenuItem = null;
		String itemId = "";
		String SFKZ_BZ = "";
		// With a menuitemid in the query, the candidate with the same id in any case is chosen; if
		// none matches, itemId and SFKZ_BZ stay "", so the "N" shortcut does not apply.
		if(!StringUtil.isEmpty(menuItemId)){
			//定位menuitemid
			for(int ii=0; ii<foundMenuItemList.size(); ii++){
				if(((String)((Map)foundMenuItemList.get(ii)).get("MENU_ITEM_ID")).equalsIgnoreCase(menuItemId)){
					matchMenuItem = (Map)foundMenuItemList.get(ii);
					itemId = (String) matchMenuItem.get("MENU_ITEM_ID");
					link = (String) matchMenuItem.get("MENU_ITEM_URL");
					SFKZ_BZ = (String) matchMenuItem.get("SFKZ_BZ");
					break;
				}
			}//end for
		}
		else{
			// Without a menuitemid, the first candidate in table order decides.
			matchMenuItem = (Map)foundMenuItemList.get(0);
			itemId = (String) matchMenuItem.get("MENU_ITEM_ID");
			link = (String) matchMenuItem.get("MENU_ITEM_URL");
			SFKZ_BZ = (String) matchMenuItem.get("SFKZ_BZ");
		}
		
		//受控标志为"N"的功能不受控制
		if ("N".equalsIgnoreCase(SFKZ_BZ)) return true;
		
		List authList = null;
		try {
			authList = this.getAuthorizedList(session);
		} catch (JspException ex) {
			log.error("Get user's authorized list failed.", ex);
		}
		
		if (itemId != null && authList!=null && authList.contains(itemId)) return true;
		
		log.debug(new StringBuffer().append("No right to accesse [")
			.append(uri).append("]").toString());
		
		return false;
	}
	
	/**
	 * 判断一个指定的URI是否对未登陆用户进行控制，即判断其是否为公用功能
	 * @param uri
	 * @return
	 */
	public boolean checkIsPublicFunction(String uri){
		List menuDataList = this.getMenuDataList(null);
		String link ="";
		String SFKZ_BZ = "";
		boolean bFound = false;
		
		// Uses the same first-substring match as checkAccessRight; URIs that no item lists and
		// items flagged "N" count as public, while any other listed item returns false.
		for (int ii=0;ii<menuDataList.size();ii++) {
			link = (String) ((Map)menuDataList.get(ii)).get("MENU_ITEM_URL");
			SFKZ_BZ = (String) ((Map)menuDataList.get(ii)).get("SFKZ_BZ");
			if (link != null && link.indexOf(uri) >= 0) {
				bFound = true;
				break;
			}
		}
		
		if (!bFound) return !bFound;
		
		//受控标志为"N"的功能不受控制
		if ("N".equalsIgnoreCase(SFKZ_BZ)) return true;
		return false;
	}
	
	/**
	 * 根据请求的不带上下文路径的uri定位系统中的对应的菜单项
	 * @param uri 如<code>cs_jsbfjz/niwseService.do</code>
	 * @return 如果未找到对应的菜单项，返回空的Map
	 */
	public static Map getMenuItemByURI(String uri) {
		Map menuItemMap = new HashMap();
		
		//判断uri的相关有效性
		if (uri == null) return null;
		uri = uri.trim();
		
		CodeTable serverCodeTable = CachedTableMgr.getCache().getCodeTable("WZ_SERVER");
		CodeTable menuCodeTable = CachedTableMgr.getCache().getCodeTable(menuDataName);
		//从菜单项缓存中查找定位指定的菜单项
		for (int ii=0;ii<menuCodeTable.size();ii++) {
			String itemURL = menuCodeTable.getString(ii,"MENU_ITEM_URL");
			if (uri.equals(itemURL)) {
				menuItemMap.put("PARENT_ID", menuCodeTable.getString(ii,"PARENT_ID"));
				menuItemMap.put("MENU_ITEM_ID", menuCodeTable.getString(ii,"MENU_ITEM_ID"));
				menuItemMap.put("MENU_ITEM_NAME", menuCodeTable.getString(ii,"MENU_ITEM_NAME"));
				menuItemMap.put("PXXH", menuCodeTable.getString(ii,"PXXH"));
				menuItemMap.put("MENU_ID", menuCodeTable.getString(ii,"MENU_ID"));
				menuItemMap.put("WIDTH", menuCodeTable.getString(ii,"WIDTH"));
				menuItemMap.put("YZ_BZ", menuCodeTable.getString(ii,"YZ_BZ"));
				menuItemMap.put("MENU_ITEM_URL", menuCodeTable.getString(ii,"MENU_ITEM_URL"));
				menuItemMap.put("SFKZ_BZ", menuCodeTable.getString(ii,"SFKZ_BZ"));
				menuItemMap.put("XZGZ_CLASS", menuCodeTable.getString(ii,"XZGZ_CLASS"));					
				menuItemMap.put("ZT_BZ", menuCodeTable.getString(ii,"ZT_BZ"));
				menuItemMap.put("ZTTSXX", menuCodeTable.getString(ii,"ZTTSXX")==null?"":menuCodeTable.getString(ii,"ZTTSXX"));
				menuItemMap.put("SERVER_ID", menuCodeTable.getString(ii,"SERVER_ID"));
				menuItemMap.put("SERVER_URL", serverCodeTable.getCodeValueText("SERVER_ID", menuCodeTable.getString(ii,"SERVER_ID"),"SERVER_URL"));	
				menuItemMap.put("BZ", menuCodeTable.getString(ii,"BZ"));
				menuItemMap.put("TARGET", menuCodeTable.getString(ii,"TARGET"));
			}
		}//end for ii
		
		return menuItemMap;
	}
	
	/**
	 * 检查并整理菜单项数据 
	 * @param menuItem
	 */
	public static void tidyUpMenuItemData(Map menuItem, HttpServletRequest req, Map checkMenuIsRestrictParam) {
		String PARENT_ID = (String)menuItem.get("PARENT_ID");
		// A parent id of "0" is treated like a missing one, marking the item as top level.
		if (PARENT_ID == null || "0".equals(PARENT_ID)) PARENT_ID="";
		menuItem.put("PARENT_ID", PARENT_ID);
		
		String MENU_ITEM_NAME = (String)menuItem.get("MENU_ITEM_NAME");
		if (MENU_ITEM_NAME == null) MENU_ITEM_NAME="未命名";
		menuItem.put("MENU_ITEM_NAME", MENU_ITEM_NAME);
		
		String WIDTH = (String)menuItem.get("WIDTH");
		if (WIDTH == null) WIDTH="0";
		menuItem.put("WIDTH", WIDTH);
		
		String MENU_ITEM_URL = (String)menuItem.get("MENU_ITEM_URL");
		if (MENU_ITEM_URL == null) MENU_ITEM_URL="";
		menuItem.put("MENU_ITEM_URL", MENU_ITEM_URL);
		
		String TARGET = (String)menuItem.get("TARGET");
		menuItem.put("TARGET", TARGET);
		
		String SFKZ_BZ = (String)menuItem.get("SFKZ_BZ");
		// A missing control flag defaults to "Y", so the item stays under access control.
		if (SFKZ_BZ == null) SFKZ_BZ="Y";
		menuItem.put("SFKZ_BZ", SFKZ_BZ);
		
		RequestURLUtil urlUtil = new RequestURLUtil();
		// baseURL comes from RequestURLUtil; when it is empty the item URL is used alone.
		String baseURL = urlUtil.getBaseURL(req, menuItem);
		String SERVER_URL=MENU_ITEM_URL;
		if(!StringUtil.isEmpty(baseURL))
			SERVER_URL=new StringBuffer().append(baseURL.trim()).append("/").append(MENU_ITEM_URL).toString();
		else
			SERVER_URL=MENU_ITEM_URL;
		SERVER_URL = SERVER_URL.replaceAll("://", "@");
		SERVER_URL = SERVER_URL.replaceAll("/+", "/");
		SERVER_URL = SERVER_URL.replaceAll("@", "://");
		menuItem.put("SERVER_URL", SERVER_URL);
		
		String ZT_BZ = (String)menuItem.get("ZT_BZ");
		// A missing status defaults to WZ_MENU_ZT_YX_1.
		if (ZT_BZ == null) ZT_BZ=SystemConstant.WZ_MENU_ZT_YX_1;
		menuItem.put("ZT_BZ", ZT_BZ);
		
		String XZGZ_CLASS = (String)menuItem.get("XZGZ_CLASS");
		StringBuffer restrictMsg = new StringBuffer();
		//判断菜单项是否被限制了，如果是，则重置其状态为暂时停用，并将限制的提示信息填入到ZTTSXX
		if (MenuDataUtil.checkMenuIsRestrict(XZGZ_CLASS, restrictMsg, checkMenuIsRestrictParam)) {
			menuItem.put("ZT_BZ", SystemConstant.WZ_MENU_ZT_ZSTY_2);
			menuItem.put("ZTTSXX", restrictMsg==null?"":restrictMsg.toString());
		}
		
		// Ensures ZTTSXX is never null, whether or not a restriction applied.
		String ZTTSXX = (String)menuItem.get("ZTTSXX");
		if (ZTTSXX == null) ZTTSXX="";
		menuItem.put("ZTTSXX", ZTTSXX);
		
	}

	/**
	 * 判断菜单项（或请求）是否被限制使用，配合使用限制规则接口IMenuRestricRule
	 * @param restrictClassName 限制规则类名
	 * @param restrictMsg 限制提示信息，此对象由方法传入，有可能被赋值
	 * @return
	 * @see IMenuRestricRule
	 */
	public static boolean checkMenuIsRestrict(String restrictClassName, StringBuffer restrictMsg, Map checkMenuIsRestrictParam) {
		boolean ret = false;
		// An empty rule class name means the item is not restricted.
		if (StringUtil.isEmpty(restrictClassName)) 
			return ret;
		
		try {
			// The named class is loaded and created through its no-arg constructor, and it must
			// implement IMenuRestricRule.
			IMenuRestricRule restricRule = (IMenuRestricRule)Class.forName(restrictClassName).newInstance();
			
			/* 设置参数，然后测试 */
			restricRule.setParam(checkMenuIsRestrictParam);
			boolean isRestric=false;
			// An exception from the rule's own check is logged at debug level and treated as not
			// restricted.
			try{
				isRestric = restricRule.checkMenuIsRestrict();
			} catch (Exception ex) {
				log.debug("checkMenuIsRestrict failed.", ex);
			}
			if (isRestric) {
				//处理限制提示信息
				if (restrictMsg == null) restrictMsg = new StringBuffer();
				restrictMsg.append(restricRule.getPromptMsg());
				ret = true;
			}
		} catch (ClassNotFoundException ex) {
			log.error(new StringBuffer().append("Class [").append(restrictClassName).append("] not found.").toString(), ex);
		} catch (IllegalAccessException ex) {
			log.error("", ex);
		} catch (InstantiationException ex) {
			log.error("", ex);
		}
		
		return ret;
	}
}
