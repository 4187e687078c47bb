/*
 * Sends each action event straight to the main frame's jButton3_actionPerformed; the frame
 * reference comes from the constructor argument.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextEditFrame_jButton3_actionAdapter implements ActionListener {
  ClientCalculatorMainFrame adaptee;

  TextEditFrame_jButton3_actionAdapter(ClientCalculatorMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
