package obvatia.scan.multiread;

import obvatia.comm.StationDevices;

// Drives the conveyor belt's outputs through the station devices.
public class ConveyorBeltController {

    protected final StationDevices devices;

    public ConveyorBeltController(StationDevices devices) {
        this.devices = devices;
    }
}
