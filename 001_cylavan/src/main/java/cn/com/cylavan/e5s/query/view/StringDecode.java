/*
 * Turns a template with prefix…split placeholders into a format string and a list of property
 * names, then fills those placeholders from a bean. parser() copies the literal text into url,
 * escaping each % as %% and writing %s where each placeholder stood, and collects the names into
 * parameter. decode() parses lazily through check(), reads the named properties with getKeyValue
 * and substitutes them in order with replace. The decode flag records a finished parse, so later
 * calls reuse url and parameter.
 */
package cn.com.cylavan.e5s.query.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

public class StringDecode implements Serializable {

  private static final long serialVersionUID = 1L;

  private String url;

  private ArrayList parameter;

  /**
   * Set true only when parser completes a scan; init sets it false, so a new template is parsed on
   * first use.
   */
  protected boolean decode = false;

  protected String decodeUrl;

  protected String prefix;

  protected String split;

  /**
   * When true, the split marker is dropped after each name; when false, copying resumes at the
   * split, so the split text ends up in url.
   */
  protected boolean replaceEnd;

  public String getUrl() {
    return url;
  }

  public String getDecodeUrl() {
    return decodeUrl;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getSplit() {
    return split;
  }

  public Collection getParameterName() {
    return this.parameter;
  }

  public boolean hasParameter() {
    if (parameter != null && !parameter.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }

  public StringDecode() {
  }

  public StringDecode(String decodeUrl, String prefix, String split) {
    init(decodeUrl, prefix, split);
  }

  public StringDecode(String decodeUrl, String prefix, String split,
      boolean replaceEnd) {
    init(decodeUrl, prefix, split);
    this.replaceEnd = replaceEnd;
  }

  protected void init(String decodeUrl, String prefix, String split) {
    this.decodeUrl = decodeUrl;
    this.prefix = prefix;
    this.split = split;
    this.decode = false;
  }

  /**
   * Returns without parsing, leaving decode false, when decodeUrl is empty or when prefix or split
   * is null, blank or "#"; check() then retries on every call. Example: "a.do?id={id}&n={name}"
   * with prefix "{", split "}" and replaceEnd true gives url "a.do?id=%s&n=%s" and parameter [id,
   * name].
   */
  public void parser() {
    if (decodeUrl == null || "".equals(decodeUrl)) {
      return;
    }
    if (this.isNull(prefix) == false && this.isNull(split) == false) {
      StringBuffer tempUrl = new StringBuffer();
      int prefixIndex = 0;
      int len = decodeUrl.length();
      int endIndex = 0;
      int preEndIndex = 0;
      while (prefixIndex < len) {
        prefixIndex = decodeUrl.indexOf(prefix, preEndIndex);
        if (prefixIndex < 0 || len <= prefixIndex) {
          // If no prefix was found at all, the whole template is copied unescaped and parameter
          // stays null.
          tempUrl.append(tempUrl.length() == 0 ? decodeUrl : StringUtils.replace(decodeUrl.substring(preEndIndex), "%", "%%"));
          break;
        }
        if (parameter == null) {
          parameter = new ArrayList();
        }
        tempUrl.append(StringUtils.replace(decodeUrl.substring(preEndIndex, prefixIndex), "%", "%%"));
        tempUrl.append("%s");
        prefixIndex = prefixIndex + prefix.length();
        endIndex = decodeUrl.indexOf(split, prefixIndex);
        // When a prefix has no split after it, the rest of the text becomes the last name and the
        // scan ends.
        if (endIndex <= 0) {
          parameter.add(decodeUrl.substring(prefixIndex));
          break;
        }
        parameter.add(decodeUrl.substring(prefixIndex, endIndex));
        if (this.replaceEnd == true) {
          preEndIndex = endIndex + split.length();
        } else {
          preEndIndex = endIndex;
        }
      }
      this.url = tempUrl.toString();
      decode = true;
    }
  }

  public String toString() {
    StringBuffer info = new StringBuffer();

    info.append(new StringBuffer("decodeUrl=").append(decodeUrl).toString());
    info.append(new StringBuffer(",prefix=").append(prefix).toString());
    info.append(new StringBuffer(",split=").append(split).toString());
    info.append(new StringBuffer(",replaceEnd=").append(replaceEnd).toString());
    info.append(new StringBuffer(",url=").append(url).toString());
    info.append(new StringBuffer(",parameter=").append(parameter).toString());

    return info.toString();
  }

  public String getDecodeUrl(Map h) {
    return this.decode(h);
  }

  public String decode(Object bean) {
    String hyperLinkUrl;
    check();
    // If there is no url, no parameter or no bean, url is returned unchanged, so any %s and %%
    // markers are left in it.
    if (url != null && hasParameter() && bean != null) {
      String[] args = getKeyValue(bean);
      hyperLinkUrl = this.replace(url, args);
    } else {
      hyperLinkUrl = url;
    }
    return hyperLinkUrl;
  }

  protected String[] getKeyValue(Object bean) {
    String[] args = new String[parameter.size()];
    for (int i = 0; i < args.length; i++) {
      String parameterkey = (String) parameter.get(i);
      Object obj = null;
      try {
        // A property that cannot be read is printed and its slot stays null, which replace turns
        // into an empty string.
        obj = BeanUtils.getProperty(bean, parameterkey);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (obj != null) {
        args[i] = obj.toString();
      }
    }
    return args;
  }

  protected void check() {
    if (!decode) {
      parser();
    }
  }

  public void setDecodeUrl(String decodeUrl) {
    this.decodeUrl = decodeUrl;
  }

  //Setter and Getter
  public ArrayList getParameter() {
    check();
    return parameter;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public void setSplit(String split) {
    this.split = split;
  }

  public boolean isReplaceEnd() {
    return replaceEnd;
  }

  public void setReplaceEnd(boolean replaceEnd) {
    this.replaceEnd = replaceEnd;
  }

  /**
   * Scans for %: "%%" becomes one %, each "%s" takes the next argument in order, any other
   * character after % throws IllegalArgumentException, and a % in the last position is left as is.
   * Having fewer or more arguments than %s markers also throws. Null arguments are set to "" in
   * the caller's array. Example: "a=%s&b=%%" with ["1"] gives "a=1&b=%".
   */
  public static String replace(String source, String args[]) {
    if (source == null || args == null || args.length == 0) {
      return source;
    }
    int index = 0;
    int fromIndex = 0;
    int argsIndex = 0;
    char type;
    StringBuffer destination = new StringBuffer(source);
    while ((index = source.indexOf("%", fromIndex)) != -1 && index + 1 != source.length()) {
      switch ((type = source.charAt(index + 1))) {
        case 37 : // '%'
          destination.delete(index, index + 1);
          fromIndex = index + 1;
          break;

        case 115 : // 's'
          if (argsIndex == args.length) {
            throw new IllegalArgumentException("参数小于设定的值．");
          }
          if (args[argsIndex] == null) {
            args[argsIndex] = "";
          }
          destination.delete(index, index + 2);
          destination.insert(index, args[argsIndex]);
          // Resuming after the inserted value keeps any % inside an argument from being read as a
          // marker.
          fromIndex = index + args[argsIndex].length();
          argsIndex++;
          break;
        default:
          throw new IllegalArgumentException((new StringBuffer("%")).append(type).append(" is not a valitity paramter.").toString());
      }
      source = destination.toString();
    }
    if (argsIndex < args.length) {
      throw new IllegalArgumentException("参数大于设定的值．");
    }
    return source;
  }

  public static boolean isNotNull(String str) {
    if (str != null && !str.equals("") && !str.equals("#")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Unlike isNotNull, this trims first, so a whitespace-only string counts as null here.
   */
  public static boolean isNull(String str) {
    if (str == null || str.trim().length() == 0 || str.equals("#")) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Fills "{name}" placeholders from the object's properties and drops the braces, so "Hello
   * {name}" becomes "Hello " followed by the name property.
   */
  public static String getValue(String definition,Object object){
  	StringDecode decode = new StringDecode(definition,"{","}");
  	decode.setReplaceEnd(true);
  	return decode.decode(object);
  }
}
