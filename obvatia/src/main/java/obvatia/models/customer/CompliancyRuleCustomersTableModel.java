/*
 * Table model that lists, for one contract field, each customer's number, name, contract dates,
 * system user, timestamp, that customer's value of the field and whether it complies. Rows are
 * DTOCustomerContractCompliancy objects taken through getObjectAt, and columns 6 to 9 with their
 * headings are all keyed by getFieldName(). Column 6 turns the stored value (boolean, number, prep
 * charge list, billing comment, invoice frequency, payment terms, budget protection, label layout)
 * into a display value. Reading column 6 also sets the column classes and whether the comment date
 * columns 8 and 9 show, so it must be read before getColumnClass or isColumnSuposeToShow give
 * current answers.
 */
package obvatia.models.customer;

import obvatia.bl.billing.CustomerBillingComment;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.customer.BudgetProtectionDescription;
import obvatia.bl.customer.CustomerBudgetProtection;
import obvatia.bl.customer.CustomerPrepCharge;
import obvatia.bl.customer.PaymentTerms;
import obvatia.bl.garment.LabelLayout;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.forms.contract.CompliancyDelegate;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;

/**
 * Column 6, 8 and 9 classes are not fixed: getValueAt on column 6 rewrites type, typeColumn8 and
 * typeColumn9 as a side effect, so getColumnClass reports whatever the last column 6 read set.
 * Reading row 0 starts the column 6 class and the comment columns afresh.
 */
public class CompliancyRuleCustomersTableModel extends ABSPOTableModel {
	
	/**
	 * Headings and the compliant and not compliant labels come from this bundle.
	 */
	private ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
	private Class<?> type = String.class;
	private Class<?> typeColumn8 = String.class;
	private Class<?> typeColumn9 = String.class;
	/**
	 * Set once a row's value of the field is a CustomerBillingComment: columns 8 and 9 then show.
	 */
	private boolean showColumn8And9 = false;
	
	public CompliancyRuleCustomersTableModel() {
		super();
	}
	
	@Override
	public int getColumnCount() {
		return 10;
	}
	
	@Override
	public String getColumnName(int col) {
		switch (col) {
			case 0:
				return res.getString("colCustomerNumber");
			case 1:
				return res.getString("colName");
			case 2:
				return res.getString("colStartDate");
			case 3:
				return res.getString("colEndDate");
			case 4:
				return res.getString("colSystemUser");
			case 5:
				return res.getString("colTimestamp");
			case 6:
				// The heading of the value column is the label of the field being checked.
				return IContractFields.getFieldLabel(getFieldName());
			case 7:
				return res.getString("colCompliancy");
			case 8:
				// Comment start and end headings appear only for the invoice or statement comment
				// fields; for any other field, case 8 drops into case 9, fails the same test and
				// ends at the default empty heading.
				if(getFieldName().equals(IContractFields.FIELDS.btnCommentOnInvoice.getName()) || 
				   getFieldName().equals(IContractFields.FIELDS.btnCommentOnStatement.getName())) {
					return res.getString("colCommentsStartDate");
				}
			case 9:
				if(getFieldName().equals(IContractFields.FIELDS.btnCommentOnInvoice.getName()) || 
				   getFieldName().equals(IContractFields.FIELDS.btnCommentOnStatement.getName())) {
					return res.getString("colCommentsEndDate");
				}
			default:
				return "";
		}
	}
	
	@Override
	public Class<?> getColumnClass(int col) {
		switch (col) {
			case 0:
				return Long.class;
			case 1:
				return String.class;
			case 2:
				return Date.class;
			case 3:
				return Date.class;
			case 4:
				return String.class;
			case 5:
				return Timestamp.class;
			case 6:
				return type;
			case 7:
				return String.class;
			case 8:
				return typeColumn8;
			case 9:
				return typeColumn9;
			default:
				return String.class;
		}
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		// The row object is cast without a check, so every row must be a
		// DTOCustomerContractCompliancy.
		DTOCustomerContractCompliancy cc = (DTOCustomerContractCompliancy) getObjectAt(row);
		switch (col) {
			case 0:
				return cc.getNumber();
			case 1:
				return cc.getName();
			case 2:
				return cc.getStartDateCustomerContract();
			case 3:
				return cc.getEndDateCustomerContract();
			case 4:
				// The user name is looked up through the application server on every read of this
				// cell.
				return ProxyAppServer.getInstance().getSysUserName(cc.getSystemUserID());
			case 5:
				return cc.getTimestamp();
			case 6:
				// After this reset, showColumn8And9 turns back on as soon as any later row holds a
				// CustomerBillingComment.
				if(row == 0) {
					type = String.class;
					showColumn8And9 = false;
				}
				Object o = cc.getFieldValues().get(getFieldName());
				String val = null;
				// For this table field the cell shows the not compliant attribute text, or empty
				// text when there is none, and ignores the stored value.
				if("Table_CONTRACTEMBTEMP".equals(getFieldName())) {
					type = String.class;
					return cc.getNotCompliantAttributs() != null ? cc.getNotCompliantAttributs() : "";
				} else {
					if(o instanceof Integer) {
						// A nonzero Integer is offered to getRadioButton; zero, or a null answer,
						// leaves val null, so the value goes on to the type checks below, where an
						// Integer counts as a Number.
						val = ((Integer) o).intValue()!=0 ? getRadioButton((Integer) o) : null;
					}
				}
				if(val == null) {
					if(o instanceof Boolean) {
						type = Boolean.class;
					} else if(o instanceof Number) {
						type = Number.class;
					} else if(o instanceof List<?>) {
						type = Number.class;
						// A list is taken to hold prep charges, and the cell shows the price now
						// in force as a number.
						return getActualPrice((List<CustomerPrepCharge>) o);
					} else if(o instanceof CustomerBillingComment) {
						typeColumn8 = java.util.Date.class;
						typeColumn9 = java.util.Date.class;
						showColumn8And9 = true;
						// A billing comment shows its description here, while columns 8 and 9 read
						// its start and end dates from the same field value.
						return ((CustomerBillingComment) o).getDescription();
					} else if(o instanceof InvoiceFrequency) {
						// The first description is used when the description is null. This branch
						// and the three after it return text without changing type, so column 6
						// keeps the class left by the row 0 reset or by an earlier row.
						return ((InvoiceFrequency) o).getDescription() != null ? ((InvoiceFrequency) o).getDescription() : ((InvoiceFrequency) o).getFirstDescription();
					} else if(o instanceof PaymentTerms) {
						return ((PaymentTerms) o).getCode();
					} else if(o instanceof CustomerBudgetProtection) {
						CustomerBudgetProtection customerBG = (CustomerBudgetProtection)o;
						// Budget protection is summarised from six flags; each of the two
						// percentages counts as set only when it is above zero.
						return BudgetProtectionDescription.getBudgetProtectionDescription(customerBG.getMaterialMaintenacePercentage() > 0.0d, customerBG.isGarmentMaintenance(), customerBG.isGarmentSetup(),
								customerBG.isGarmentLoss(), customerBG.isGarmentRepair(), customerBG.getMBYOPercentage() > 0.0d);
					} else if(o instanceof LabelLayout) {
						return ((LabelLayout) o).getDescription();
					}else {
						// Anything else, including a missing value, is returned as it is and typed
						// as String.
						type = String.class;
					}
					return o;
				}
				// Only text from getRadioButton reaches this return.
				return val;
			case 7:
				// A missing compliance entry counts as compliant; only an explicit false shows the
				// not compliant label.
				return cc.getFieldCompliancy().get(getFieldName()) != null && cc.getFieldCompliancy().get(getFieldName()).booleanValue() == false ? res.getString("lblNotCompliant") : res.getString("lblCompliant"); 
			case 8:
				o = cc.getFieldValues().get(getFieldName());
				if(o instanceof CustomerBillingComment) {
					return ((CustomerBillingComment) o).getStartDate();
				}
				// falls through to column 9
			case 9:
				o = cc.getFieldValues().get(getFieldName());
				if(o instanceof CustomerBillingComment) {
					return ((CustomerBillingComment) o).getEndDate();
				}
			default:
				return null;
		}
	}
	
	/**
	 * Name of the contract field the model shows; the column 6 heading, the value lookups for
	 * columns 6 to 9, the comment heading checks and column 6 visibility all use it.
	 */
	public String getFieldName() {
		return ""; 
	}
	
	/**
	 * Maps a nonzero Integer field value to display text; a null answer makes column 6 treat the
	 * value as a number.
	 */
	public String getRadioButton(int value) {
		return null;
	}
	
	public CompliancyDelegate getDelegate() {
		return null;
	}
	
	// Price of the most recent prep charge that has already started
	private double getActualPrice(List<CustomerPrepCharge> list) {
		// Sorts the list in place, newest start first, then returns the price of the first charge
		// whose start is not after today. For charges of 10.0, 12.0 and 15.0 starting last year,
		// last month and next month, 15.0 is skipped and 12.0 is returned. A null, empty or
		// all-future list gives 0.0.
		if(list != null && list.size() > 0) {
			java.sql.Date currentDate = new java.sql.Date(System.currentTimeMillis());
			list.sort((left,right) -> ABSUtil.compareSQLDates(right.getStartDate(), left.getStartDate()));
			return list.stream().filter(price -> ABSUtil.compareSQLDates(price.getStartDate(), currentDate) != 1).map(CustomerPrepCharge::getPrice).findFirst().orElse(0.0d);
		}
		return 0.0d;
	}
	
	@Override
	public boolean isColumnSuposeToShow(int columnIndex) {
		// Columns 8 and 9 show only after a column 6 read has met a billing comment, so this
		// answer depends on column 6 having been read first.
		if(columnIndex == 8 || columnIndex == 9) {
			return this.showColumn8And9;
		} 
		if(columnIndex == 6) {
			// The value column is hidden when the field is one of the six group fields.
			return !isGroupAttribute(getFieldName());
		}
		return true;
	}
	
	private boolean isGroupAttribute(String fieldName) {
		return IContractFields.FIELDS.billingGroup.getName().equals(fieldName) || IContractFields.FIELDS.pricingGroup.getName().equals(fieldName) ||
			   IContractFields.FIELDS.logisticsGroup.getName().equals(fieldName) || IContractFields.FIELDS.miscellaneousGroup.getName().equals(fieldName) ||
			   IContractFields.FIELDS.budgetProtectionGroup.getName().equals(fieldName) || IContractFields.FIELDS.imageCareGroup.getName().equals(fieldName);
	}
}
