/*
 * Relays every action event it receives to jMenuItem3_actionPerformed on the main frame stored in
 * adaptee at construction, without changing it.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextEditFrame_jMenuItem3_actionAdapter implements ActionListener{
  ClientCalculatorMainFrame adaptee;

  TextEditFrame_jMenuItem3_actionAdapter(ClientCalculatorMainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
