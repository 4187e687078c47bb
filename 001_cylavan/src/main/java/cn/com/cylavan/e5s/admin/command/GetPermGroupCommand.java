/*
 * Serves as the shared base for the permission-list commands, which fetch permission groups from
 * the EJBs and pass them to processGroup to get one flat list. execute here does nothing on its
 * own. test builds sample groups without any remote call.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.valueobject.PermGroupView;
import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.CommandBase;

import java.util.ArrayList;

public class GetPermGroupCommand extends CommandBase
{
    public void execute() throws GeneralException 
    {
        
    }
    
    /**
     * flattens the permission groups into one permission list; the first
     * permission of each group carries the group name.
     */
    public ArrayList processGroup(ArrayList permGroups)
    {
        // Permissions come out in group order and, within each group, in list order. For groups A
        // holding p1 and p2 and B holding p3, the result is p1 (named A), p2, p3 (named B). A
        // group with no permissions adds nothing, so its name is lost. permGroups and each group's
        // list must be non-null.
        ArrayList permissions = new ArrayList();
        for(int i=0;i<permGroups.size();i++)
        {
            PermGroupView group = (PermGroupView)permGroups.get(i);
            ArrayList temp2 = group.getPermViewList();
            for(int j=0;j<temp2.size();j++)
            {
                PermissionView perm = (PermissionView)temp2.get(j);
                // The objects are changed in place, so the name is also set on them inside the
                // original groups.
                if(j==0)
                    perm.setPermGroup(group.getPermGroupName());
                permissions.add(perm);
            }
        }
        return permissions;
    }
    
    
    public ArrayList test()
    {
        ArrayList permGroups = new ArrayList();
        
        // Builds four groups (j from 1 to 4) of six permissions each (i from 1 to 6), 24
        // permissions in all. Each id joins the two digits, for example "23" for group 2,
        // permission 3.
        for(int j=1;j<5;j++)
        {
            PermGroupView permGroup = new PermGroupView();
            permGroup.setPermGroupDesc(new StringBuffer("Group descr").append(j).toString());
            permGroup.setPermGroupName(new StringBuffer("Group").append(j).toString());
            
            for(int i=1;i<7;i++)
            {
                PermissionView permView = new PermissionView();
                permView.setPermId(new StringBuffer().append(j).append(i).toString());
                permView.setPermName(new StringBuffer("perm").append(j).append(i 
                	).toString());
                permView.setPermDesc(new StringBuffer("perm descr").append(j).append(i).toString()); 
                permGroup.addPermission(permView);
            }
            permGroups.add(permGroup);
        }
        return permGroups;
    }
    
    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询权限分组";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
