package obvatia.dto.multiread;

import obvatia.bl.scan.MultiReadScanBatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

// What a multi-read phase sends the server: the batch, the ID codes read and the fixed parameters.
public class MultiReadDTO implements Serializable {

    private final MultiReadScanBatch batch;
    private final ArrayList<String> idCodes;
    private final HashMap<String, Object> params;

    public MultiReadDTO(MultiReadScanBatch batch, ArrayList<String> idCodes, HashMap<String, Object> params) {
        this.batch = batch;
        this.idCodes = idCodes;
        this.params = params;
    }

    public MultiReadScanBatch getBatch() {
        return batch;
    }

    public ArrayList<String> getIdCodes() {
        return idCodes;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
