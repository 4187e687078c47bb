package cn.com.cylavan.frame.busirealization.utility;

/**
 * <p>
 * JNDINames
 * <p>
 * JNDI绑定名字描述
 */
public class JNDINames
{
    /**
     * 数据源名字
     */
    public static String DATASOURCE = "TransactionDBTX";

    /**
     * 命令执行Bean名字
     */
    public static String COMMAND_BEAN = "Command";

    /**
     * 消息队列连接池名字
     */
    public static String QUEUE_FACTORY = "QueueFactory";

    /**
     * 会话服务器名字
     */
    public static String SESSION_SERVER = "SessionServer";

    /**
     * 消息服务器名字
     */
    public static String MESSAGE_SERVER = "MessageServer";
}
