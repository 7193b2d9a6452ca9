package obvatia.comm;

// An ID code read by the reader or typed, with the read time in ms.
public class MultiReadScanEvent {

    private final String idCode;
    private final long timestamp;

    public MultiReadScanEvent(String idCode, long timestamp) {
        this.idCode = idCode;
        this.timestamp = timestamp;
    }

    public String getIdCode() {
        return idCode;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
