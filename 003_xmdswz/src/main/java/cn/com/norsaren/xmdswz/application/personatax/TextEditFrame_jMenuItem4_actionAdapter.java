/*
 * Forwards action events to the main frame's jMenuItem4_actionPerformed as they arrive; the target
 * frame is given through the constructor.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextEditFrame_jMenuItem4_actionAdapter implements ActionListener {
  ClientCalculatorMainFrame adaptee;

  TextEditFrame_jMenuItem4_actionAdapter(ClientCalculatorMainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem4_actionPerformed(e);
  }
}
