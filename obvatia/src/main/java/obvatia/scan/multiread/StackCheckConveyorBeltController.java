package obvatia.scan.multiread;

import obvatia.comm.StationDevices;

public class StackCheckConveyorBeltController extends ConveyorBeltController {

    public StackCheckConveyorBeltController(StationDevices devices) {
        super(devices);
    }

    // Opens or closes one output; the times say when the sensor saw the stack and when it was decided.
    public void triggerOutput(int output, boolean open, long sensorTime, long now, boolean pulse) {
        devices.setOutput(output, open);
    }
}
