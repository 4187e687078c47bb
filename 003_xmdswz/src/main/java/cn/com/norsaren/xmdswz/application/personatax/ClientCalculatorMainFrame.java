/*
 * Swing main window of a desktop income tax calculator: the user picks a filled Excel detail file,
 * runs ExcelProcessor.calculatorGrsdsMx on it, and reads prompts and errors in a read-only text
 * area. Blank templates are exported through ClientCalculatroExport_DLG, either in its modal
 * dialog or directly by template code from the menu. Components are created as fields, then wired
 * and placed by jbInit with absolute XYLayout coordinates, and pack sizes the window from the
 * content pane's preferred size. Menu items and buttons reach the matching *_actionPerformed
 * methods through adapter objects built with this frame.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import cn.com.norsaren.xmdswz.application.personatax.business.ExcelProcessor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Main window of the income tax calculator: pick a filled template, calculate it into
 * <name>_out.xls, export blank templates, help, about and exit.
 */
public class ClientCalculatorMainFrame extends JFrame {
  JPanel contentPane = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu menuFile = new JMenu();
  JMenuItem menuFileExit = new JMenuItem();
  JMenu jMenu1 = new JMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem jMenuItem2 = new JMenuItem();
  JMenuItem jMenuItem3 = new JMenuItem();
  JMenuItem jMenuItem4 = new JMenuItem();
  JMenuItem jMenuItem6 = new JMenuItem();
  JMenuItem jMenuItem7 = new JMenuItem();
  JMenu menuHelp = new JMenu();
  JMenuItem menuHelpHelp = new JMenuItem();
  JMenuItem menuHelpAbout = new JMenuItem();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JButton jBtnExit = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();
  /**
   * One chooser is reused, so it reopens in the folder last browsed.
   */
  JFileChooser jFileChooser1 = new JFileChooser();

  public ClientCalculatorMainFrame() {
    // Closing the window ends the JVM, as the exit button and menu item do.
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Must follow jbInit so the preferred size and menu bar set there decide the window size.
    pack();
  }

  private void jbInit() throws Exception {
    this.setTitle("个人所得税计算器");
    contentPane.setLayout(xYLayout1);
    // Sized to fit the layout below: the lowest, widest component ends at x 540 and y 360, leaving
    // a 20-pixel margin.
    contentPane.setPreferredSize(new Dimension(560, 380));
    setContentPane(contentPane);

    menuFile.setText("文件");
    menuFileExit.setText("退出");
    menuFileExit.addActionListener(new TextEditFrame_menuFileExit_ActionAdapter(this));
    jMenu1.setText("导出模板");
    jMenuItem1.setText("正常月薪收入");
    jMenuItem1.addActionListener(new TextEditFrame_jMenuItem1_actionAdapter(this));
    jMenuItem2.setText("补发工资收入");
    jMenuItem2.addActionListener(new TextEditFrame_jMenuItem2_actionAdapter(this));
    jMenuItem3.setText("年度奖金收入");
    jMenuItem3.addActionListener(new TextEditFrame_jMenuItem3_actionAdapter(this));
    jMenuItem4.setText("股息红利收入");
    jMenuItem4.addActionListener(new TextEditFrame_jMenuItem4_actionAdapter(this));
    jMenuItem6.setText("劳务报酬收入");
    jMenuItem6.addActionListener(new TextEditFrame_jMenuItem6_actionAdapter(this));
    jMenuItem7.setText("补税申报");
    jMenuItem7.addActionListener(new TextEditFrame_jMenuItem7_actionAdapter(this));
    menuHelp.setText("帮助");
    menuHelpHelp.setText("使用说明");
    menuHelpHelp.addActionListener(new TextEditFrame_menuHelpHelp_ActionAdapter(this));
    menuHelpAbout.setText("关于");
    menuHelpAbout.addActionListener(new TextEditFrame_menuHelpAbout_ActionAdapter(this));

    jLabel1.setFont(new java.awt.Font("宋体", 1, 15));
    jLabel1.setForeground(SystemColor.desktop);
    jLabel1.setText("个人所得税明细计算");
    jLabel2.setFont(new java.awt.Font("新宋体", 0, 12));
    jLabel2.setText("明细文件：");
    jButton1.setFont(new java.awt.Font("新宋体", 0, 12));
    jButton1.setText("选择文件");
    jButton1.addActionListener(new TextEditFrame_jButton1_actionAdapter(this));
    jButton2.setFont(new java.awt.Font("新宋体", 0, 12));
    jButton2.setText("计算");
    jButton2.addActionListener(new TextEditFrame_jButton2_actionAdapter(this));
    jButton3.setFont(new java.awt.Font("新宋体", 0, 12));
    jButton3.setText("导出模板");
    jButton3.addActionListener(new TextEditFrame_jButton3_actionAdapter(this));
    jBtnExit.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnExit.setText("退出");
    jBtnExit.addActionListener(new TextEditFrame_jBtnExit_actionAdapter(this));
    // Output only; each calculation replaces its whole text.
    jTextArea1.setEditable(false);
    jTextArea1.setLineWrap(true);
    jScrollPane1.getViewport().add(jTextArea1);

    jMenuBar1.add(menuFile);
    jMenuBar1.add(jMenu1);
    jMenuBar1.add(menuHelp);
    menuFile.add(menuFileExit);
    jMenu1.add(jMenuItem1);
    jMenu1.add(jMenuItem2);
    jMenu1.add(jMenuItem3);
    jMenu1.add(jMenuItem4);
    jMenu1.add(jMenuItem6);
    jMenu1.add(jMenuItem7);
    menuHelp.add(menuHelpHelp);
    menuHelp.add(menuHelpAbout);
    setJMenuBar(jMenuBar1);

    // XYConstraints are x, y, width, height in pixels; the title sits at the top, the row at y 55
    // holds label, path field and chooser button, the three action buttons share y 95, and the
    // scroll pane fills the lower area.
    contentPane.add(jLabel1, new XYConstraints(20, 15, 300, 28));
    contentPane.add(jLabel2, new XYConstraints(20, 55, 70, 28));
    contentPane.add(jTextField1, new XYConstraints(90, 55, 340, 28));
    contentPane.add(jButton1, new XYConstraints(440, 55, 100, 28));
    contentPane.add(jButton2, new XYConstraints(90, 95, 100, 28));
    contentPane.add(jButton3, new XYConstraints(200, 95, 100, 28));
    contentPane.add(jBtnExit, new XYConstraints(310, 95, 100, 28));
    contentPane.add(jScrollPane1, new XYConstraints(20, 140, 520, 220));
  }

  /** Exports one template through the export dialog's own routine. */
  void exportTemplet(String tempName) {
    // The dialog is never made visible and is disposed right after, releasing its native window
    // resources.
    ClientCalculatroExport_DLG dlg = new ClientCalculatroExport_DLG(this);
    dlg.exportTemplet(tempName);
    dlg.dispose();
  }

  /** 选择要计算的明细文件 */
  public void jButton1_actionPerformed(ActionEvent e) {
    jFileChooser1.setFileFilter(new MyFileFilter("xls", "Excel 文件"));
    if (jFileChooser1.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      // The full path goes into an editable field, so a typed path works as well; calculation
      // reads the field, not the chooser.
      jTextField1.setText(jFileChooser1.getSelectedFile().getPath());
    }
  }

  /** 计算：校验明细并算税，结果写入 <文件名>_out.xls，提示与错误显示在下方 */
  public void jButton2_actionPerformed(ActionEvent e) {
    String fileName = jTextField1.getText().trim();
    // Trimmed first, so a field holding only spaces counts as empty and nothing is processed.
    if (fileName.length() == 0) {
      JOptionPane.showMessageDialog(this, "请先选择要计算的明细文件。");
      return;
    }
    StringBuffer errMsg = new StringBuffer();
    StringBuffer promptMsg = new StringBuffer();
    try {
      // The processor receives both buffers and appends to them; the first argument is an empty
      // string.
      new ExcelProcessor().calculatorGrsdsMx("", fileName, errMsg, promptMsg);
    }
    catch (Exception ex) {
      // A thrown exception always leaves errMsg non-empty, since a null message appends the text
      // "null", so the success line is then suppressed.
      errMsg.append(ex.getMessage());
    }
    // Success is inferred only from an empty error buffer. The output name drops the last four
    // characters, assuming an .xls ending, e.g. pay.xls gives pay_out.xls.
    if (errMsg.length() == 0) {
      errMsg.append("计算完成，结果已保存到："
                    + fileName.substring(0, fileName.length() - 4) + "_out.xls\r\n");
    }
    // Prompts come first, then the errors or the success line.
    jTextArea1.setText(promptMsg.toString() + errMsg.toString());
  }

  /** 打开导出模板对话框 */
  public void jButton3_actionPerformed(ActionEvent e) {
    ClientCalculatroExport_DLG dlg = new ClientCalculatroExport_DLG(this);
    // Modal, so setVisible blocks until the dialog closes.
    dlg.setModal(true);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
  }

  public void jBtnExit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }

  public void fileExit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }

  /**
   * Each template item passes one fixed code, in menu order ZCYX, BFGZ, NDJJ, GXHL, LWBC, BSSB.
   */
  public void jMenuItem1_actionPerformed(ActionEvent e) {
    exportTemplet("ZCYX");
  }

  public void jMenuItem2_actionPerformed(ActionEvent e) {
    exportTemplet("BFGZ");
  }

  public void jMenuItem3_actionPerformed(ActionEvent e) {
    exportTemplet("NDJJ");
  }

  public void jMenuItem4_actionPerformed(ActionEvent e) {
    exportTemplet("GXHL");
  }

  public void jMenuItem6_actionPerformed(ActionEvent e) {
    exportTemplet("LWBC");
  }

  public void jMenuItem7_actionPerformed(ActionEvent e) {
    exportTemplet("BSSB");
  }

  /**
   * Static text describing the file workflow and the _out.xls naming; changing the output naming
   * in jButton2_actionPerformed means updating this text by hand.
   */
  public void helpHelp_actionPerformed(ActionEvent e) {
    JOptionPane.showMessageDialog(this,
        "1. 点击“导出模板”，选择收入类型，将模板保存为 .xls 文件；\n"
        + "2. 按模板填写表头与明细（第6行起，每人一行），所属期为上月的月初至月末；\n"
        + "3. 点击“选择文件”选中填好的文件，再点击“计算”；\n"
        + "4. 数据无误时计算结果保存为同目录下的“文件名_out.xls”，有误时下方列出出错的行；\n"
        + "   补税申报文件只做校验，不计算。",
        "使用说明", JOptionPane.INFORMATION_MESSAGE);
  }

  public void helpAbout_actionPerformed(ActionEvent e) {
    JOptionPane.showMessageDialog(this, "个人所得税计算器\n按模板批量计算个人所得税明细申报的应纳税额。",
        "关于", JOptionPane.INFORMATION_MESSAGE);
  }

  public static void main(String[] args) {
    ClientCalculatorMainFrame frame = new ClientCalculatorMainFrame();
    // Passing null centres the window on screen; pack already ran in the constructor, so the size
    // is final here.
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
