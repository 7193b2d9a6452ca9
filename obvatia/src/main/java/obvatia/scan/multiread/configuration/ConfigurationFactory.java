/*
 * Each call builds a new manager, which reads the configuration again.
 */
package obvatia.scan.multiread.configuration;

public class ConfigurationFactory {

    public static ClientStackCheckConfigurationManager getConfigurationManager() {
        return new ClientStackCheckConfigurationManager();
    }
}
