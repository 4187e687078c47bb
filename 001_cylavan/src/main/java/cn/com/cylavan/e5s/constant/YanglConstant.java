package cn.com.cylavan.e5s.constant;

/**
 * 
 * 标题：养老常量
 * 
 *  
 * 描述：养老所有常量集合类
 *  
 */
public final class YanglConstant {

	//人员减员  业务类型
	public static String PersonDepletionType = "PersonDepletionType";
	//人员减员  出境业务类型
	public static String Out_JYLX = "Out";
	//人员减员  中断业务类型
	public static String Interrupt_JYLX = "Interrupt";
	//人员减员  退休业务类型
	public static String Retire_JYLX = "Retire";
	//人员减员  死亡业务类型
	public static String Death_JYLX = "Death";
	//人员减员  出国业务类型
	public static String GoAbroad_JYLX = "GoAbroad";
	/**
	 * Here each value equals its field name, whereas the _JYLX fields drop the suffix; for
	 * example, Out_JYLX is "Out".
	 */
	public static String PersonDepletionFlag = "PersonDepletionFlag";
	public static String Normal = "Normal";
	public static String PersonDepletion = "PersonDepletion";

}
