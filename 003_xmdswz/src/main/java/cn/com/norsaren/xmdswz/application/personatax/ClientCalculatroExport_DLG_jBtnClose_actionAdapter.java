/*
 * Routes clicks on the dialog's close button to jBtnClose_actionPerformed, which calls cancel and
 * disposes the dialog. Each instance serves the single dialog given at construction.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientCalculatroExport_DLG_jBtnClose_actionAdapter implements
    ActionListener {
  private ClientCalculatroExport_DLG adaptee;
  ClientCalculatroExport_DLG_jBtnClose_actionAdapter(ClientCalculatroExport_DLG
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jBtnClose_actionPerformed(actionEvent);
  }
}
