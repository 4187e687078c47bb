package cn.com.cylavan.e5s.param.mdi.code.valueobject;

/**
 * A settle item (table SMIM): a code with the invoice item it belongs to.
 */
public class SettleItemInfoView extends CodeInfoView {
	private String invoiceItemId;

	public String getInvoiceItemId() {
		return invoiceItemId;
	}

	public void setInvoiceItemId(String invoiceItemId) {
		this.invoiceItemId = invoiceItemId;
	}
}
