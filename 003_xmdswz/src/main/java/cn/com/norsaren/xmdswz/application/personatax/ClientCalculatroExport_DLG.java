/*
 * Shows a dialog with eight template buttons and a close button. jbInit builds the fixed-position
 * layout and gives each button its own adapter class, which calls back into the matching handler
 * here. Each template handler passes a four-letter code to exportTemplet. exportTemplet turns the
 * code into a template file name, lets the user pick a save location in the shared file chooser,
 * and hands both names to ExcelProcessor. Both the close button and the window's close box end in
 * cancel, which disposes the dialog.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import cn.com.norsaren.xmdswz.application.personatax.business.ExcelProcessor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ClientCalculatroExport_DLG extends JDialog implements ActionListener {
  JPanel panel1 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLabel1 = new JLabel();
  JButton jBtnZCYX = new JButton();
  JButton jBtnBFGZ = new JButton();
  JButton jBtnNDJJ = new JButton();
  JButton jBtnGXHL = new JButton();
  JButton jBtnLWBC = new JButton();
  JButton jBtnBSSB = new JButton();
  JButton jBtnQYNJ = new JButton();
  JButton jBtnGPQQ = new JButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JButton jBtnClose = new JButton();
  /**
   * Kept as a field so the same chooser serves every export and keeps the folder the user last
   * browsed to between exports.
   */
  JFileChooser jFileChooser1 = new JFileChooser();

  public ClientCalculatroExport_DLG(Frame parent) {
    super(parent);
    // Turns on window events for this component so processWindowEvent below receives
    // WINDOW_CLOSING even though no WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // If jbInit fails, the error is only printed, and the dialog is still packed and returned,
      // possibly with part of its layout missing.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
  }
  private void jbInit() throws Exception {
    this.setTitle("导出模板");
    panel1.setLayout(xYLayout1);
    // Style 1 is Font.BOLD; the buttons below use 0, which is Font.PLAIN.
    jLabel1.setFont(new java.awt.Font("宋体", 1, 15));
    jLabel1.setForeground(SystemColor.desktop);
    jLabel1.setText("请选择要导出的模板：");
    jBtnZCYX.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnZCYX.setPreferredSize(new Dimension(110, 30));
    jBtnZCYX.setText("正常月薪收入");
    // Each button gets its own adapter object, which forwards the click to the matching
    // jBtn..._actionPerformed method further down.
    jBtnZCYX.addActionListener(new ClientCalculatroExport_DLG_jBtnZCYX_actionAdapter(this));
    jBtnBFGZ.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnBFGZ.setPreferredSize(new Dimension(110, 30));
    jBtnBFGZ.setToolTipText("");
    jBtnBFGZ.setText("补发工资收入");
    jBtnBFGZ.addActionListener(new ClientCalculatroExport_DLG_jBtnBFGZ_actionAdapter(this));
    jBtnNDJJ.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnNDJJ.setPreferredSize(new Dimension(110, 30));
    jBtnNDJJ.setText("年度奖金收入");
    jBtnNDJJ.addActionListener(new ClientCalculatroExport_DLG_jBtnNDJJ_actionAdapter(this));
    jBtnGXHL.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnGXHL.setPreferredSize(new Dimension(110, 30));
    jBtnGXHL.setText("股息红利收入");
    jBtnGXHL.addActionListener(new ClientCalculatroExport_DLG_jBtnGXHL_actionAdapter(this));
    jBtnLWBC.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnLWBC.setPreferredSize(new Dimension(110, 30));
    jBtnLWBC.setText("劳务报酬收入");
    jBtnLWBC.addActionListener(new ClientCalculatroExport_DLG_jBtnLWBC_actionAdapter(this));
    jBtnBSSB.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnBSSB.setPreferredSize(new Dimension(110, 30));
    jBtnBSSB.setToolTipText("");
    jBtnBSSB.setText("补税申报");
    jBtnBSSB.addActionListener(new ClientCalculatroExport_DLG_jBtnBSSB_actionAdapter(this));
    jBtnQYNJ.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnQYNJ.setPreferredSize(new Dimension(110, 30));
    jBtnQYNJ.setToolTipText("");
    jBtnQYNJ.setText("企业年金企业缴费部分所得");
    jBtnQYNJ.addActionListener(new ClientCalculatroExport_DLG_jBtnQYNJ_actionAdapter(this));
    jBtnGPQQ.setFont(new java.awt.Font("新宋体", 0, 12));
    jBtnGPQQ.setPreferredSize(new Dimension(110, 30));
    jBtnGPQQ.setToolTipText("");
    jBtnGPQQ.setText("股票期权所得");
    jBtnGPQQ.addActionListener(new ClientCalculatroExport_DLG_jBtnGPQQ_actionAdapter(this));
    jBtnClose.addActionListener(new ClientCalculatroExport_DLG_jBtnClose_actionAdapter(this));
    jBtnClose.setFont(new java.awt.Font("新宋体", 0, 13));
    jBtnClose.setText("关闭");
    // After pack the dialog takes this 350 by 225 size, so the absolute positions below have to
    // fit inside it.
    panel1.setPreferredSize(new Dimension(350, 225));
    getContentPane().add(panel1);
    // XYLayout places components at fixed pixel positions: three 110-wide columns at x 10, 120 and
    // 230 that touch edge to edge, and a third row that gives the two long names their width.
    panel1.add(jBtnZCYX, new XYConstraints(10, 78, 110, 28));
    panel1.add(jBtnBFGZ, new XYConstraints(120, 78, 110, 28));
    panel1.add(jBtnNDJJ, new XYConstraints(230, 78, 110, 28));
    panel1.add(jBtnGXHL, new XYConstraints(10, 110, 110, 28));
    panel1.add(jBtnLWBC, new XYConstraints(120, 110, 110, 28));
    panel1.add(jBtnBSSB, new XYConstraints(230, 110, 110, 28));
    panel1.add(jBtnQYNJ, new XYConstraints(10, 142, 200, 28));
    panel1.add(jBtnGPQQ, new XYConstraints(210, 142, 130, 28));
    panel1.add(jBtnClose, new XYConstraints(127, 172, 100, -1));
    panel1.add(jLabel1, new XYConstraints(18, 34, 291, 28));
    buttonGroup1.add(jBtnZCYX);
    buttonGroup1.add(jBtnBFGZ);
    buttonGroup1.add(jBtnNDJJ);
    buttonGroup1.add(jBtnGXHL);
    buttonGroup1.add(jBtnLWBC);
    buttonGroup1.add(jBtnBSSB);
    buttonGroup1.add(jBtnQYNJ);
    buttonGroup1.add(jBtnGPQQ);
  }
  protected void processWindowEvent(WindowEvent e) {
    // Closing from the title bar runs the same cancel path as the close button, then lets the
    // default handling in super run.
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  void exportTemplet(String tempName) {
      // For example, tempName "ZCYX" gives "grsds_ZCYX.xls". That name is both the file
      // preselected in the chooser and the template name passed to ExcelProcessor.
      String templetName = new StringBuffer("grsds_").append(tempName).
                           append(".xls").
                           toString();
      // Repaint runs here and again on both branches after the blocking showSaveDialog returns, so
      // the dialog is redrawn around the chooser.
      this.repaint();
      MyFileFilter filter = new MyFileFilter("xls", "Excel 文件");
      // Set again on every call because the chooser field is shared by all eight exports.
      this.jFileChooser1.setFileFilter(filter);
      jFileChooser1.setName(templetName);
      // This is a relative File, so the suggested name appears in the chooser's current directory,
      // and the user may edit it.
      jFileChooser1.setSelectedFile(new File(templetName));
      // The export runs only on an approved choice; cancelling or closing the chooser just
      // repaints.
      if (jFileChooser1.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        // This full path is the destination as the user typed or picked it; no extension is added
        // here.
        String saveName = jFileChooser1.getSelectedFile().getPath();

        this.repaint();
        ExcelProcessor excel = new ExcelProcessor();
        // Any unchecked exception from the export is not caught here and propagates to the
        // button's event dispatch.
        excel.exportTemplet(templetName,saveName);}
      else{
          this.repaint();
      }
  }


	void cancel() {
    // Both close paths end here; dispose removes the dialog from the screen and frees its native
    // resources.
    dispose();
  }
  public void actionPerformed(ActionEvent e) {
    // Reacts only when the event comes from jBtnClose; events from any other source are ignored.
    if(e.getSource() == jBtnClose) {
      cancel();
    }
  }





  public void jBtnClose_actionPerformed(ActionEvent actionEvent) {
    cancel();
  }



  /**
   * Each handler below differs only in its code, which becomes the middle of the template file
   * name, e.g. BSSB gives grsds_BSSB.xls.
   */
  public void jBtnBSSB_actionPerformed(ActionEvent actionEvent) {
   this.exportTemplet("BSSB");
  }
    public void jBtnZCYX_actionPerformed(ActionEvent actionEvent) {
      this.exportTemplet("ZCYX");
  }

  public void jBtnBFGZ_actionPerformed(ActionEvent actionEvent) {
    this.exportTemplet("BFGZ");
  }

  public void jBtnNDJJ_actionPerformed(ActionEvent actionEvent) {
    this.exportTemplet("NDJJ");
  }

  public void jBtnGXHL_actionPerformed(ActionEvent actionEvent) {
    this.exportTemplet("GXHL");
  }

  public void jBtnLWBC_actionPerformed(ActionEvent actionEvent) {
    this.exportTemplet("LWBC");
  }

  public void jBtnQYNJ_actionPerformed(ActionEvent actionEvent) {
    this.exportTemplet("QYNJ");
  }

  public void jBtnGPQQ_actionPerformed(ActionEvent actionEvent) {
    this.exportTemplet("GPQQ");
  }

}
