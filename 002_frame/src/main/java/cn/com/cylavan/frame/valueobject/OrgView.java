package cn.com.cylavan.frame.valueobject;

import java.io.Serializable;

/**
 * 机构信息
 */
public class OrgView implements Serializable {
}
