/*
 * Passes clicks on the QYNJ button to the dialog's jBtnQYNJ_actionPerformed, leading to the QYNJ
 * template export. The adaptee is fixed at construction.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientCalculatroExport_DLG_jBtnQYNJ_actionAdapter implements
    ActionListener {
  private ClientCalculatroExport_DLG adaptee;
  ClientCalculatroExport_DLG_jBtnQYNJ_actionAdapter(ClientCalculatroExport_DLG
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jBtnQYNJ_actionPerformed(actionEvent);
  }
}
