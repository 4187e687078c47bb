/*
 * Forwards the GPQQ button's clicks to the dialog's jBtnGPQQ_actionPerformed, which exports the
 * GPQQ template. The event is passed through unchanged to the stored dialog.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientCalculatroExport_DLG_jBtnGPQQ_actionAdapter implements
    ActionListener {
  private ClientCalculatroExport_DLG adaptee;
  ClientCalculatroExport_DLG_jBtnGPQQ_actionAdapter(ClientCalculatroExport_DLG
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jBtnGPQQ_actionPerformed(actionEvent);
  }
}
