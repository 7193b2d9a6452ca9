package obvatia.bl.contract;

import obvatia.exceptions.ServerArchipelException;

// A part of a contract product breaks a rule of the server; the message names the rule.
public class ContractProductValidationException extends ServerArchipelException {

	public ContractProductValidationException(String message) {
		super(message);
	}
}
