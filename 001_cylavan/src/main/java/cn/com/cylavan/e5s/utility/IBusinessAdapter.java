/*
 * Base class for business handlers: execute opens a database connection, passes it to the
 * subclass's doExecute and closes it afterwards, while the helpers read and write the form map
 * inherited from IBusiness, fetch generated IDs, expand %s templates and prepare PDF output paths.
 * A subclass supplies only doExecute, and the connection it gets is valid for that one call. Any
 * exception thrown from doExecute reaches the caller as the GeneralException built by
 * GeneralExceptionHandler.Handle.
 */
package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.IDMgr;
import cn.com.cylavan.struts.action.PaginationForm;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.log4j.Category;

import xinca.PDF.PdfFile;

/**
 * 此类是一个适配器，使用了伪访问者模式
 * <br>
 * 所有的逻辑处理程序都应该是此类的子类
 */
public abstract class IBusinessAdapter extends IBusiness
{
    /**log4j日志类实例*/
    protected transient Category cat =null;

    /**构造函数*/
    public IBusinessAdapter()
    {
        // The category comes from the runtime class, so each subclass logs under its own name.
        this.cat =Category.getInstance(this.getClass());
    }

    /**
     * 在事物中包含的具体处理方法，用伪访问模式替换掉了普通的模式
     * 具体业务处理都由doExecute(connection)完成
     * @param con 数据库的Connection对象
     */
    public abstract void doExecute(Connection con)throws Exception ;


    /**
     * 此方法不应被调用，在外部调用此方法的结果完全未知
    */
    public final void execute()throws GeneralException
    {
    	Connection con = null;
        try{
            // A new DBConnectionMgr is made on each call, and the connection it returns is owned
            // here and closed in the finally block.
            cn.com.cylavan.frame.utility.DBConnectionMgr dbConn = new cn.com.cylavan.frame.utility.DBConnectionMgr();
            con=dbConn.getConnection();
            doExecute(con);

        }
        catch(Exception ex)
        {
        	// The failure is printed, logged at debug level and rethrown through the handler, so
        	// callers only ever see a GeneralException.
        	ex.printStackTrace();
            cat.debug(ex.getMessage());
            throw GeneralExceptionHandler.Handle(ex);
        }finally{
            // Only a connection that is still open is closed. A failure while closing goes to
            // print, so it does not replace the result or exception of doExecute.
            try{
               if(con!=null && !con.isClosed())con.close();
            }catch(SQLException ex){
                print("IBusinessAdapter:close connection error!");
            }
        }
    }

    /**
     * 根据key值返回对象
     * @param key String
     * @return Object
     */
    protected Object getValue(String key)
    {
        return getValue(key,false);
    }
    /**
     * 根据key值返回对象
     * @param key String
     * @param check 指定此值，若不存在，将抛出异常
     * @return Object
     */
    protected Object getValue(String key,boolean check)
    {
        // With check set, a missing key throws IllegalArgumentException, but a key that is present
        // with a null value still returns null. Without check, the map's own get result is
        // returned as is.
        if(check)
            if(super.getFormHM().containsKey(key))
                return super.getFormHM().get(key);
            else
                throw new IllegalArgumentException(new StringBuffer("no object ").append(key).toString());
        else
            return super.getFormHM().get(key);
    }

    /**
     * 根据key值返回ValueObject
     * @param key String
     * @return ValueObject
     */
    protected ValueObject getValueObject(String key)
    {
        // Checked lookup and then a cast: a missing key throws IllegalArgumentException, and a
        // value of another type throws ClassCastException.
        return (ValueObject)getValue(key,true);
    }
    /**
     * 根据key值返回PaginationForm
     * @param key String
     * @return PaginationForm
     */
    protected PaginationForm getPaginationForm(String key)
    {
        return (PaginationForm)getValue(key,true);
    }

    /**
     * 将对象放入FormHM中
     * @param key String 对象的KEY值
     * @param value Object 与KEY相对应的对象
     */
    protected void putObject(String key,Object value)
    {
        super.getFormHM().put(key,value);
    }

    /** 生成凭证号
     * @param columnname 列名如：gs_swdj_main
     * @return String 凭证号.
     * @throws GeneralException
     */
    protected static final String getID(String columnname)throws GeneralException{
        IDMgr idmgr = new IDMgr();
        return idmgr.getId(columnname);
    }

    /**
     * 字符串为null、空串或"#"时返回true
     */
    public static final boolean checkNull(String value){
        if(	value == null ||
            "".equals(value)||
            "#".equals(value) )return true;
        else return false;
    }

    /**
     * 输出对象，当前不输出任何内容
     */
    public static final void print(Object object){
    }

    /**
     * 输出整形数值，相当于print(String.valueOf(number))
     * @param number
     */
    public static final void print(int number){
        print(String.valueOf(number));
    }

    /**
     * 用args依次替换source中的%s，%%表示一个%
     */
    public static String replace(String source,String args[]){
        if(source==null || args == null||args.length==0)throw new IllegalArgumentException("IllegalArgument");

        // Each pass finds the next % at or after fromIndex and edits buffer, then copies buffer
        // back into source so later indexes match the edited text. Example: "x%sy" with {"A"}
        // deletes "%s" at index 1, inserts "A" to give "xAy" and moves fromIndex to 2, past the
        // inserted text, so a % inside an argument is never expanded.
        int fromIndex = 0,input = 0,pos = 0,cur = 0;
        StringBuffer buffer = new StringBuffer(source);
        // A % that is the last character ends the loop and stays in the result unchanged.
        while((pos = source.indexOf("%",fromIndex))!=-1 && pos+1!=source.length()){
            switch(source.charAt(pos+1)){
                // %% keeps a single %: deleting at pos turns "a%%b" into "a%b", and fromIndex
                // pos+1 skips the kept % so it is not read again.
                case'%':buffer.delete(pos,pos+1);fromIndex=pos+1;break;
                case's':{
                        // Thrown when the template has more %s placeholders than args supplies.
                        if(input==args.length)throw new IllegalArgumentException("\u53c2\u6570\u5c0f\u4e8e\u8bbe\u5b9a\u7684\u503c\uff0e");
                        // A null argument is written back into the caller's array as an empty
                        // string.
                        if(args[input]==null)args[input]="";
                        buffer.delete(pos,pos+2);
                        buffer.insert(pos,args[input]);
                        fromIndex = pos + args[input].length();
                        input++;
                        cur++;
                    }break;
                default :throw new IllegalArgumentException(new StringBuffer("%").append(source.charAt(pos+1)).append(" is not a valitity paramter.").toString());

            }
            source = buffer.toString();
        }
        // Thrown when some arguments were never used by a placeholder.
        if(input<args.length)throw new IllegalArgumentException("\u53c2\u6570\u5927\u4e8e\u8bbe\u5b9a\u7684\u503c\uff0e");
        return source;
    }
    //替换字符串中的特殊子串
	public static String replaceString(String str, String oldSubStr, String newSubStr){
		if (str == null)
			return str;

		StringBuffer sb = new StringBuffer();
		int i = 0, j = 0;
		int len = oldSubStr.length();

		// Example: replaceString("a.b.c", ".", "/") appends "a" and "/" and sets j to 2, then
		// appends "b" and "/" and sets j to 4, and finally appends the tail "c", giving "a/b/c".
		while ((i = str.indexOf(oldSubStr, j)) != -1) {
			sb.append(str.substring(j, i));
			sb.append(newSubStr);
			j = i + len;
		}

		sb.append(str.substring(j, str.length()));
		return sb.toString();
	}
    public static void main(String args[]){

        print(replace("%%aa%sb%sc%%%%%ss123%s",new String[]{"A","B","C","D"}));
        print(null);
    }
	/**
	* 根据操作人创建pdf文件，并把pdf的地址写入结构
	* @param userid       操作人
	* @param hashMap      结构里路径放入是里面的params里
	* @return PdfFile
	* @throws Exception
	*/
	public static PdfFile getPdfFile(String userid, HashMap hashMap) throws Exception{
	StringBuffer sbFileName = new StringBuffer();
	//从webapp的前面路径开始的相对路径
	sbFileName.append("swdj/");
	//当前系统的 年月加上/分隔符
	Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	int month = calendar.get(Calendar.MONTH) + 1;
	// Calendar.MONTH counts from 0, hence the +1. Months below 10 are zero-padded, so month 3
	// becomes "03" and the prefix has the form swdj/yyyy/MM/.
	sbFileName.append(year).append("/").append(month<10?"0"+month:String.valueOf(month)).append("/");
	//按照年月 查看相应文件夹是否存在，没有就创建
	String filepath = sbFileName.toString();
	// The year/month folder under the PDF temp path is created only when it is not already a
	// directory.
	File file = new File(SystemConfig.getPdfTempPath() + filepath);
	if(!file.isDirectory()){
	file.mkdirs();
	}
	//接着添加日期 下划线 + 人员id号 + .pdf
	sbFileName.append(DateFormat.getCurrent(DateFormat.DATE_STYLE_FULL_NOSPACE)).append("_").append(userid).append(".pdf");
	filepath = sbFileName.toString();

	PdfFile pdf = new PdfFile(SystemConfig.getPdfTempPath() + filepath);
	// The file lives under the temp path, and the map gets its address under the URL that serves
	// that path (PdfUrlPath).
	hashMap.put("pdfName", SystemConfig.getPdfUrlPath() + filepath);
	return pdf;
}


}
