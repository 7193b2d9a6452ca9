/*
 * Abstraction over the station hardware. An implementation is found at run time through
 * ServiceLoader and reports tag reads, sensor changes and incoming requests to the one Listener
 * passed to start.
 */
package obvatia.comm;

import obvatia.bl.scan.WilgengroepInterfaceRequest;

import java.util.ServiceLoader;

// The scanning station's reader, conveyor sensor and outputs, label printer and Wilgengroep interface.
public interface StationDevices {

    interface Listener {

        void tagRead(MultiReadScanEvent event);

        void sensor(boolean high, long time);

        void wilgengroepRequest(WilgengroepInterfaceRequest request);
    }

    void start(Listener listener);

    void setOutput(int output, boolean open);

    void printLabel(String text);

    void answerWilgengroep(int answer);

    static StationDevices find() {
        // Takes the first provider ServiceLoader yields; with none on the class path it throws
        // IllegalStateException naming the interface.
        return ServiceLoader.load(StationDevices.class).findFirst().orElseThrow(() -> new IllegalStateException(
                "No station devices on the class path: no provider of " + StationDevices.class.getName()));
    }
}
