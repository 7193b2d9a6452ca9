/*
 * A read-only typed view of the stack check configuration. Flags become booleans, and the timeout
 * and output triggers become ints, parsed again on every getter call.
 */
package obvatia.scan.multiread.configuration;

import java.util.Properties;

public class StackCheckProperties {

    private final Properties properties;

    /**
     * Package-private, so instances come from the configuration manager.
     */
    StackCheckProperties(Properties properties) {
        this.properties = properties;
    }

    private boolean flag(String key) {
        // Only "true" in any letter case gives true; an absent key or any other value gives false.
        return Boolean.parseBoolean(properties.getProperty(key));
    }

    private int number(String key) {
        // An absent key counts as 0 and spaces are trimmed, so " 250 " gives 250; non-numeric text
        // throws NumberFormatException.
        return Integer.parseInt(properties.getProperty(key, "0").trim());
    }

    public int getNoStackTimeOutMilliseconds() {
        return number("noStackTimeOutMilliseconds");
    }

    public boolean isWilgengroepInterface() {
        return flag("wilgengroepInterface");
    }

    public boolean isRefreshUponRemovedItems() {
        return flag("refreshUponRemovedItems");
    }

    public boolean isAllowConfirmIncompleteStacks() {
        return flag("allowConfirmIncompleteStacks");
    }

    public int getOutputATrigger() {
        return number("outputATrigger");
    }

    public int getOutputBTrigger() {
        return number("outputBTrigger");
    }

    public int getOutputCTrigger() {
        return number("outputCTrigger");
    }

    public int getOutputDTrigger() {
        return number("outputDTrigger");
    }

    public boolean isCreateBundles() {
        return flag("createBundles");
    }

    public boolean isCreateBundlesNoStackSizeCheck() {
        return flag("createBundlesNoStackSizeCheck");
    }

    public boolean isConfirmValidStacks() {
        return flag("confirmValidStacks");
    }

    public boolean isPEDFunctionality() {
        return flag("pedFunctionality");
    }
}
