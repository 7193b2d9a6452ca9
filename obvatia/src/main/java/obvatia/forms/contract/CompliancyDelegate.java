package obvatia.forms.contract;

// The screen that shows a compliancy table.
public interface CompliancyDelegate {
}
