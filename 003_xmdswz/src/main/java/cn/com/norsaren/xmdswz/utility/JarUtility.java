/*
 * Reads a resource that sits beside a given class on the classpath through
 * Class.getResourceAsStream. It returns the resource as an AWT Image, a newline-joined String or a
 * Properties object. A missing resource gives null, an empty string or null respectively, and I/O
 * errors are printed rather than thrown, so callers must check what comes back. The
 * getValueFromProperties pair build on getProperties to fetch one key with a default.
 */
package cn.com.norsaren.xmdswz.utility;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class JarUtility
{
		public static Image getImageFromJar(String imageId, Class fromJar)
		{
			// 从Jar中读取图片的内容
			Image image = null;
			InputStream inputStream = fromJar.getResourceAsStream(imageId);
			if (inputStream != null)
			{
				// 将图片的内容全部读入, 供画面输出
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				try
				{
					byte[] bytes = new byte[1024];
					int read = 0;
					// read returns -1 only at end of stream, so the loop copies each chunk until
					// then. The whole image is buffered in memory before it is handed to the
					// Toolkit.
					while ((read = inputStream.read(bytes)) >= 0)
					{
						byteArrayOutputStream.write(bytes, 0, read);
					}
					image = Toolkit.getDefaultToolkit().createImage(
							byteArrayOutputStream.toByteArray());
	
				}
				catch (IOException exception)
				{
					exception.printStackTrace();
				}
				finally
				{
					try
					{
						inputStream.close();
					}
					catch (IOException exception)
					{
						exception.printStackTrace();
					}
				}
			}
			return image;
		}
	
		public static String getTextFromJar(String filename, Class fromJar)
		{
			String text = "";
	
			// 从Jar中读取文本的内容
			InputStream inputStream = fromJar.getResourceAsStream(filename);
			if (inputStream != null)
			{
				// 将文本文件的内容全部读入
				BufferedReader in = new BufferedReader(new InputStreamReader(
						inputStream));
				String s;
				try
				{
					// readLine strips line endings and every line, the last one included, gets
					// "\n" appended, so "a\r\nb" becomes "a\nb\n". Bytes are decoded with the
					// platform default charset.
					while ((s = in.readLine()) != null)
					{
						text += s + "\n";
					}
				}
				catch (IOException exception)
				{
					exception.printStackTrace();
				}
				finally
				{
					try
					{
						in.close();
					}
					catch (IOException exception)
					{
						exception.printStackTrace();
					}
				}
			}
			return text;
		}
	
		public static Properties getProperties(String filename, Class fromJar)
		{
			Properties prop = new Properties();
			InputStream inputStream = fromJar.getResourceAsStream(filename);
			if (inputStream == null)
			{
				return null;
			}
			try
			{
				prop.load(inputStream);
			}
			catch (IOException ex)
			{
				// A load failure returns null, the same result as a missing file.
				prop = null;
			}
			finally
			{
				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
			return prop;
		}
		/**
		 * 从 jar 文件中读取附加的属性文件中的属性(默认值为 '')
		 * 
		 * @param filename 属性文件的相对路径 java.util.Properties 格式
		 * @param key 属性的名称
		 * @param c 读取哪一个 jar 包
		 * @return 属性值
		 */
		public static String getValueFromProperties(String filename,String key, Class c)
		{
			String value = "";
					// Delegates with "" as the default, so an absent key yields an empty string.
					value=getValueFromProperties(filename,key,"",c);
			return value;
		}
		
		/**
		 * 
		 * 从 jar 文件中读取附加的属性文件中的属性
		 * 
		 * @param filename 属性文件的相对路径 java.util.Properties 格式
		 * @param key 属性的名称
		 * @param value 属性值的默认值
		 * @param c 读取哪一个 jar 包
		 * @return 属性值
		 **/
		public static String getValueFromProperties(String filename,String key, String value,Class c)
		{
			// 从文本中读取属性的内容
					Properties prop = getProperties(filename,c);
					//获取属性
					value = prop.getProperty(key, value);
					// Properties.getProperty returns the given default when the key is absent, so
					// the caller gets either the file's value or its own default.
					return value;			
		}
}
