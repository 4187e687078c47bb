/*
 * Extends the DWR NewCreator so that each object it creates gets the session's UserView written
 * into a field named userView. The name is matched ignoring case, searching from the created type
 * up through its superclasses. getInstance creates the object through the parent, and
 * findUserViewField and getUserView supply the field and the value. A missing field, a missing
 * session or a reflection failure is only logged, and the instance is still returned.
 */
package cn.com.norsaren.xmdswz.system.frameext.ajax.dwr;

import cn.com.cylavan.frame.valueobject.UserView;

import java.lang.reflect.Field;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;
import uk.ltd.getahead.dwr.create.NewCreator;

public class ETaxBuilderCreator extends NewCreator {

    private static Log log = LogFactory.getLog(ETaxBuilderCreator.class);

    public ETaxBuilderCreator() {
        super();
    }
    /**
     *  获取用户
     * @return 用户
     */
    protected UserView getUserView() {
        WebContext wc = WebContextFactory.get();
        // Passing false means no session is created; when there is none, null is returned and no
        // injection happens.
        HttpSession session = wc.getSession(false);
        if (session == null) {
            return null;
        }
        UserView uv = (UserView)session.getAttribute("userView");
        return uv;
    }

    /**
     * 获取实例，并将会话中的用户注入到实例的 userView 字段
     */
    public Object getInstance() throws InstantiationException {
        Object instance = super.getInstance();
        if (instance != null) {
            try {
                Field field = findUserViewField(this.getType());
                if (field == null) {
                    // Thrown only to be caught below and logged as a warning, so a bean without
                    // the field is still returned.
                    throw new NoSuchFieldException("Field not found in Class [" +
                            getType().getName() + "] and it's superclass.");
                }
                UserView userView = getUserView();
                if (userView != null) {
                    // Lets the value be set even when the field is private.
                    field.setAccessible(true);
                    field.set(instance, userView);
                } else {
                    log.debug("No UserView found in session.");
                }
            }
            catch (SecurityException ex) {
                log.error("Find field [UserView] in bean failed.", ex);
            } catch (NoSuchFieldException ex) {
                log.warn("No field [UserView] defind in bean.", ex);
            } catch (IllegalAccessException ex) {
                log.warn("Access field [userView] in bean failed.", ex);
            } catch (IllegalArgumentException ex) {
                log.warn("Access field [userView] in bean failed.", ex);
            }
        }
        return instance;
    }

    /**
     * 在类及其父类中查找名为 userView（不区分大小写）的字段
     */
    protected Field findUserViewField(Class clazz) {
        Field field = null;
        Field[] fields = null;
        Class clz = clazz;
        // The loop stops before Object, so Object's own fields are never searched. The nearest
        // class is checked first, so a subclass field wins over a same-named field in a parent.
        while (!clz.equals(Object.class)) {
            fields = clz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getName().equalsIgnoreCase("userView")) {
                    field = fields[i];
                    break;
                }
            }
            if(field != null) {
                break;
            }
            clz = clz.getSuperclass();
        }

        return field;
    }
}
