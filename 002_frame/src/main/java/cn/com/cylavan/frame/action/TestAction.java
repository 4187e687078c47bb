/*
 * Sample action that runs the Test business component and puts its result list into the page's
 * pagination form. It builds a TransInfoView with an empty formHM, and looks up TestHome under the
 * name "Test" through HomeFactory using the configured XML path. It then creates a Test instance
 * and passes the view through execute. The list from the returned view's formHM is set on
 * testForm's listForm, and the request forwards to "b_005".
 */
package cn.com.cylavan.frame.action;

import cn.com.cylavan.frame.busirealization.facade.Test;
import cn.com.cylavan.frame.busirealization.facade.TestHome;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.test.testForm;
import cn.com.cylavan.frame.utility.HomeFactory;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 测试用的动作类，调用Test业务组件并将结果列表放入分页form
 */
public class TestAction extends ActionBase {
    /**
     * @description：log
     */
    private transient Category cat =Category.getInstance("cn.com.cylavan.frame.action.FrameAction");


    /**
     * @description：执行方法
     */
    public ActionForward performIt (ActionMapping anActionMapping,
        ActionForm anActionForm, HttpServletRequest aHttpServletRequest,
        HttpServletResponse aHttpServletResponse)
        throws ServletException, IOException {
    	
 	   
    	// ActionBase.perform has already checked the token, session and login before this point.
    	TransInfoView tv =new TransInfoView();
		 HashMap hm = new HashMap();
		 tv.setFormHM(hm);
		 // This cast sits outside the try, so a form bean that is not a testForm throws
		 // ClassCastException straight to the caller.
		 testForm myForm = (testForm)anActionForm;
    	 
         try{
        	HomeFactory home = HomeFactory.getSingleton();
    		TestHome currentHome = (TestHome)home.lookupHome("Test",SystemConfig.getXmlPath());
			Test test = currentHome.create();
			 // The returned view replaces tv, so the map read next is the one filled by execute,
			 // not the empty one sent in.
			 tv = test.execute(tv);
				//liston标签的数据
        	 hm = tv.getFormHM();
        	 // The result map must hold an ArrayList under "list". A lookup, create, execute or
        	 // cast failure prints the trace and is rethrown as a ServletException
        	 // instead of forwarding to "b_005".
        	 ArrayList list = (ArrayList)hm.get("list");
        	 
        	 myForm.getListForm().setList(list);
        	 
         }
         catch(Exception e){
        	 e.printStackTrace();
        	 throw new ServletException(e.getMessage(), e);
         }
         
         
          

        // Reached only when the lookup, call and list handling all succeed.
        return anActionMapping.findForward("b_005");
    }
}
