/*
 * Relays ZCYX button clicks to jBtnZCYX_actionPerformed on the dialog given to the constructor,
 * which exports the ZCYX template via exportTemplet.
 */
package cn.com.norsaren.xmdswz.application.personatax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientCalculatroExport_DLG_jBtnZCYX_actionAdapter implements
    ActionListener {
  private ClientCalculatroExport_DLG adaptee;
  ClientCalculatroExport_DLG_jBtnZCYX_actionAdapter(ClientCalculatroExport_DLG
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jBtnZCYX_actionPerformed(actionEvent);
  }
}
