/*
 * Loads the configuration once in the constructor and wraps it in StackCheckProperties; nothing is
 * read again afterwards.
 */
package obvatia.scan.multiread.configuration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// Reads the stack check configuration: the file the system property obvatia.stackcheck names, else the
// stackcheck.properties resource.
public class ClientStackCheckConfigurationManager {

    private final StackCheckProperties properties;

    public ClientStackCheckConfigurationManager() {
        Properties p = new Properties();
        String file = System.getProperty("obvatia.stackcheck");
        // A file named by the property is read instead of the resource, not merged with it;
        // try-with-resources closes the stream after loading.
        try (InputStream in = file != null ? new FileInputStream(file) : getClass().getResourceAsStream("/stackcheck.properties")) {
            p.load(in);
        } catch (IOException e) {
            // A missing or unreadable file ends construction with IllegalStateException.
            throw new IllegalStateException("Cannot read the stack check configuration", e);
        }
        properties = new StackCheckProperties(p);
    }

    public StackCheckProperties getStackCheckProperties() {
        return properties;
    }
}
