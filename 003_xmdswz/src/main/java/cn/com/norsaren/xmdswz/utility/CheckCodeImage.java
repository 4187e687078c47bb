/*
 * Draws a captcha image. It fills a background, optionally adds 60 short random noise lines, draws
 * a border, then draws length random characters from validChars, and appends that text to the
 * caller's buffer. width and height are static, so setting them on one instance resizes images
 * from every instance; the other settings belong to each instance. The background, border, font
 * colour and font are created on first use and then kept, so one instance reuses the same random
 * background colour for every image it draws.
 */
package cn.com.norsaren.xmdswz.utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

/**
 *  验证码类。用于生成验证码图片。支持字母和数字组合的验证码，支持混淆线、定制背景色、定制字体颜色等特色效果。
 */
public class CheckCodeImage {
  
  /* disable awt on unix shell. */
  static
  {
	  // Headless mode lets BufferedImage and Graphics2D drawing run on a server with no display.
	  System.setProperty("java.awt.headless", "true");
  }
  
  private static StringBuffer validChars_char = new StringBuffer(
      "abcdefghijklmnopqrstuvwxyz");

  private static StringBuffer validChars_number = new StringBuffer("1234567890");

  /**
   * Digits only by default; setValidChars replaces this reference rather than editing the shared
   * static buffer.
   */
  private StringBuffer validChars = validChars_number;

  private static int width = 60;

  private static int height = 25;

  /**
   * getLength turns a negative value into 4; zero yields an image with no characters.
   */
  private int length = 4;

  private boolean disturbFlag = false;

  private Color bgColor = null;

  private Color frameColor = null;

  private Color fontColor = null;

  private Font font = null;
  
  private String defaultFontName = "Courier";

  /**
   *  生成验证码图片,同时把验证码文字存放到参数randStr中.
   * @param randStr 传出的验证码文字
   * @return 验证码图片数据
   */
  public BufferedImage getCheckCode(StringBuffer randStr)
  {
    BufferedImage image = new BufferedImage(width, height,
        BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics(); // 产生Image对象的Graphics对象,改对象可以在图像上进行各种绘制操作

    // 绘制随机的背景
    g.setColor(getBgColor());
    g.fillRect(0, 0, width, height);

    // 绘制干扰线
    if(disturbFlag)
    {
      Random random = new Random();
      // Each noise line starts at a random point and runs 0 to 11 pixels right and down, with
      // colour channels from 50 to 249.
      for(int i = 0; i < 60; i++)
      {
        g.setColor(getRandColor(random, 50, 250));
        int x = random.nextInt(width);
        int y = random.nextInt(height);
        int xl = random.nextInt(12);
        int yl = random.nextInt(12);
        g.drawLine(x, y, x + xl, y + yl);
      }
    }

    // 画边框
    g.setColor(getFrameColor());
    // drawRect covers one pixel more than its width and height, so subtracting 1 keeps the border
    // inside the image.
    g.drawRect(0, 0, width - 1, height - 1);

    // 随机产生length位的字符做为验证码
    String sRand = getRandString(getLength());

    // 将认证码显示到图象中
    g.setColor(getFontColor());
    g.setFont(getFont());
    for(int ii = 0; ii < sRand.length(); ii++)
    {
      // Character i is drawn at x = 13*i+6 on baseline 16, so four characters start at 6, 19, 32
      // and 45. With the default width of 60, a fifth would start at 58.
      g.drawString(sRand.substring(ii, ii + 1), 13 * ii + 6, 16);
    }
    g.dispose();

    // A null argument gets a local buffer, so the caller receives the code only through a non-null
    // buffer. The text is appended, so any earlier content stays in front of it.
    if(randStr == null)
    {
      randStr = new StringBuffer("");
    }
    randStr.append(sRand);
    return image;
  }

  /**
   * 给定范围获得随机颜色
   * @param random 随机数生成器，为null时新建
   * @param fc 颜色分量下限
   * @param bc 颜色分量上限
   * @return 随机颜色
   */
  private Color getRandColor(Random random, int fc, int bc)
  {
    if(random == null)
    {
      random = new Random();
    }

    if(fc > 255)
    {
      fc = 255;
    }
    if(bc > 255)
    {
      bc = 255;
    }
    // nextInt(bc - fc) gives fc to bc-1, so bc must exceed fc. For example, (180, 250) yields
    // light channels of 180 to 249.
    int r = fc + random.nextInt(bc - fc);
    int g = fc + random.nextInt(bc - fc);
    int b = fc + random.nextInt(bc - fc);
    return new Color(r, g, b);
  }

  private String getRandString(int len)
  {
    String resut = "";
    // Characters use SecureRandom, while noise lines and colours use plain Random.
    Random random = new SecureRandom();

    for(int ii = 0; ii < len; ii++)
    {
      int pos = random.nextInt(validChars.length());
      resut += validChars.substring(pos, pos + 1);
    }
    return resut;
  }

  public void setWidth(int width)
  {
    // This assigns the static field, so every instance's next image uses the new width.
    CheckCodeImage.width = width;
  }

  public int getWidth()
  {
    return width;
  }

  public void setHeight(int height)
  {
    CheckCodeImage.height = height;
  }

  public int getHeight()
  {
    return height;
  }

  public void setDisturbFlag(boolean disturbFlag)
  {
    this.disturbFlag = disturbFlag;
  }

  public boolean isDisturbFlag()
  {
    return disturbFlag;
  }

  public void setBgColor(Color bgColor)
  {
    this.bgColor = bgColor;
  }

  public Color getBgColor()
  {
    if(bgColor == null)
    {
      // The random background is picked once and then reused for later images from this instance.
      bgColor = getRandColor(null, 180, 250);
    }
    return bgColor;
  }

  public void setFont(Font font)
  {
    this.font = font;
  }

  public Font getFont()
  {
    if(font == null)
    {
      font = new Font(defaultFontName, Font.PLAIN, 18);
    }
    return font;
  }
  
  public void setFont(String fontName){
    Font fnt=null;
    try{
      // If building the font throws, the exception is ignored and the current font is kept.
      fnt = new Font(fontName, Font.PLAIN, 18);
    }catch(Exception ex){}
    if(fnt!=null){
      this.font = fnt;
    }
  }

  public void setFontColor(Color fontColor)
  {
    this.fontColor = fontColor;
  }

  public Color getFontColor()
  {
    if(fontColor == null)
    {
      fontColor = new Color(0, 0, 0);
    }
    return fontColor;
  }

  public void setFrameColor(Color frameColor)
  {
    this.frameColor = frameColor;
  }

  public Color getFrameColor()
  {
    if(frameColor == null)
    {
      frameColor = getRandColor(null, 180, 250);
    }
    return frameColor;
  }

  public String getValidChars()
  {
    return validChars.toString();
  }

  public void setValidChars(String validChars)
  {
    // Null or blank input is ignored, keeping the current character set.
    if(validChars != null && !"".equals(validChars.trim()))
    {
      this.validChars = new StringBuffer(validChars);
    }
  }

  public void setLength(int length)
  {
    this.length = length;
  }

  public int getLength()
  {
    if(length < 0)
    {
      // The corrected value is stored back, so the field stays nonnegative after the first call.
      length = 4;
    }
    return length;
  }
}
