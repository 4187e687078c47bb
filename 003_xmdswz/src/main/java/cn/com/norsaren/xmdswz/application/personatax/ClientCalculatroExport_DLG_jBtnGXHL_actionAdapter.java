/*
 * Relays clicks on the GXHL button to jBtnGXHL_actionPerformed on the dialog held in adaptee,
 * which then runs the GXHL template export through exportTemplet.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientCalculatroExport_DLG_jBtnGXHL_actionAdapter implements
    ActionListener {
  private ClientCalculatroExport_DLG adaptee;
  ClientCalculatroExport_DLG_jBtnGXHL_actionAdapter(ClientCalculatroExport_DLG
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jBtnGXHL_actionPerformed(actionEvent);
  }
}
