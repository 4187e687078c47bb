/*
 * Forwards clicks on the dialog's BFGZ button to jBtnBFGZ_actionPerformed, which exports the BFGZ
 * template. The target dialog is fixed when the adapter is constructed.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientCalculatroExport_DLG_jBtnBFGZ_actionAdapter implements
    ActionListener {
  private ClientCalculatroExport_DLG adaptee;
  ClientCalculatroExport_DLG_jBtnBFGZ_actionAdapter(ClientCalculatroExport_DLG
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jBtnBFGZ_actionPerformed(actionEvent);
  }
}
