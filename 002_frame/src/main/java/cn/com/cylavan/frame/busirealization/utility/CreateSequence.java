package cn.com.cylavan.frame.busirealization.utility;

import java.io.Serializable;
import java.net.InetAddress;
import java.security.SecureRandom;

/**
 * <p>
 * <p>
 * CreateSequence
 * <p>
 * 交易日志唯一标识生产
 */
public class CreateSequence implements Serializable
{

	/**
	 * 安全随机数
	 */
	private static SecureRandom seeder;

	/**
	 * 固定值
	 */
	private static String midValue;

	/**
	 * 自身
	 */
	private static CreateSequence key = new CreateSequence();
	static
	{
		// One generator is shared by every getUUID call.
		seeder = new SecureRandom();
		key.init();
	}

	/**
	 * 初始化SecureRandom函数
	 */
	private void init()
	{

		try
		{
			InetAddress inet = InetAddress.getLocalHost();
			byte bytes[] = inet.getAddress();
			// Address and identity hash are each 8 hex digits, so midValue is 16 characters.
			String hexInetAddress = hexFormat(getInt(bytes), 8);
			String thisHashCode = hexFormat(System.identityHashCode(this), 8);
			midValue = new StringBuffer(String.valueOf(hexInetAddress)).append(thisHashCode).toString();
			seeder = new SecureRandom();
			seeder.nextInt();
		} catch (Exception e)
		{
			e.printStackTrace();
			// No local address: a random value takes the place of the 8 address digits.
			midValue = new StringBuffer(hexFormat(seeder.nextInt(), 8)).append(hexFormat(System.identityHashCode(this), 8)).toString();
		}

	}

	/**
	 * 转换为左补零的十六进制字符串
	 * 
	 * @param i
	 *            数值
	 * @param j
	 *            最小长度
	 * @return String
	 */
	private String hexFormat(int i, int j)
	{
		String s = Integer.toHexString(i);
		// Pads to at least j digits: 255 gives "000000ff". Negative values already have 8 digits:
		// -1 gives "ffffffff".
		return new StringBuffer(String.valueOf(padHex(s, j))).append(s).toString();
	}

	/**
	 * 生成补足长度所需的零
	 * 
	 * @param s
	 *            java.lang.String
	 * @param i
	 *            int
	 * @return java.lang.String
	 */
	private String padHex(String s, int i)
	{
		StringBuffer stringbuffer = new StringBuffer();
		if (s.length() < i)
		{
			for (int j = 0; j < i - s.length(); j++)
				stringbuffer.append("0");

		}
		return stringbuffer.toString();
	}

	/**
	 * 由地址的前4个字节得到整数
	 * 
	 * @param abyte0
	 *            字节数组
	 * @return 地址整数值
	 */
	private int getInt(byte[] abyte0)
	{
		int i = 0;
		int j = 24;
		for (int k = 0; j >= 0; k++)
		{
			int l = abyte0[k] & 0xff;
			i += l << j;
			j -= 8;
		}
		return i;
	}

	/**
	 * 创建唯一编号(随机方式)
	 * 
	 * @return 唯一编号
	 */
	public static String getUUID()
	{
		String sRet = null;
		try
		{
			long timeNow = System.currentTimeMillis();
			// The cast applies before the mask, so this keeps the low 32 bits of the millisecond
			// clock.
			int timeLow = (int) timeNow & 0xffffffff;
			int node = seeder.nextInt();
			// Layout: 8 hex time digits, then midValue, then 8 hex random digits.
			sRet = new StringBuffer(String.valueOf(key.hexFormat(timeLow, 8))).append(midValue).append(key.hexFormat(node, 8))
					.toString();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Null is returned when anything above throws.
		return sRet;
	}

}
