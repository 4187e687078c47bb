package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.constant.WebConstant;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.norsaren.xmdswz.mail.service.MailService;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.system.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.bean.WriteTag;

public class NewMailAwokeTag extends WriteTag {

	private Logger log = Logger.getLogger(NewMailAwokeTag.class);

	public int doStartTag() throws JspException {
		
		String output = "";
        String size = "";
        HashMap map = getNewMailInfo();
        
        size = (String)map.get("size");
        String[] mailName      = (String[])map.get("mailName");
        String[] mailId        = (String[])map.get("mailId");
        if("".equals(size) || size == null){
        	size = "0";
        }
        output = "<a href='/mail/mail_initial.do?b_enter=true'>"+"您有"+size+"封未阅读的邮件"+"</a>"+"<br>";
        if(mailName != null && mailId != null){
            for(int i = 0 ; i < mailName.length; i++ ){
            	if(!"".equals(mailName[i]) && mailName[i] != null)
                    output = output + "<a href='/mail/showdtlmail.do?b_enter_maildtl=true&mailId="+mailId[i]+"&folderid=1&index=0'>"+"("+(i+1)+")《"+mailName[i]+"》"+"</a>&nbsp;&nbsp;&nbsp;";            	
            }
            output = output +"<a href='/mail/showmaillist.do?b_enter_boxdtl=true&folderId=1'>.....更多</a>";
		
        }
		TagUtils.getInstance().write(pageContext, output);
		
		return SKIP_BODY;
		
	}
	
	
    protected HashMap getNewMailInfo() throws JspException{
    	HashMap map = new HashMap();
    	
        String size ="";
    	try {
			UserView userView = (UserView) TagUtils.getInstance().lookup(
					pageContext, WebConstant.userView, null);
			if (userView != null) {
				ValueObject voUser = ((UserInfo) userView).getUserVO();
				
				//取得证号吗还是登录号
				String usertype = ((UserInfo) userView).getUserType();
				MailService mailservice = new MailService();
				
				String dwsbh = mailservice.getNsrId(voUser,usertype);
				String login_id = voUser.getString("LOGIN_ID");
				
				ArrayList newmaillist = mailservice.getNewMailsInfo(dwsbh,login_id);
				if(newmaillist != null && newmaillist.size() > 0){
					ValueObject vo = (ValueObject)newmaillist.get(0);
					size  = vo.getString("NEW_COUNT");
					map.put("size",size);
					ArrayList newmaillist1 = mailservice.getNewMailsInfo1(dwsbh,login_id);
					String mailName[] = new String[2];
					String mailId[]   = new String[2];
					for(int i = 0 ;i<newmaillist1.size(); i++){
						ValueObject vo1 = (ValueObject)newmaillist1.get(i);
						if(i>=2) break;
						mailName[i] =vo1.getString("MAIL_NAME");
						mailId[i]   =vo1.getString("MAIL_ID");
				    }
					map.put("mailName",mailName);
					map.put("mailId",mailId);
					return map;
				}
			}

		} catch (JspException ex) {
			log.debug("Property [USERID] not found in any scope.");
		} catch (UniversalException ex) {
			log.debug("", ex);
        }
		return map;
	}

}
