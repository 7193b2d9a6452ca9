/*
 * Holds the one current batch shared by the in-scan form, the stack check controller and the
 * multi-read tasks; get returns null until a batch has been created.
 */
package obvatia.scan.multiread;

import obvatia.bl.scan.MultiReadScanBatch;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;

// The current multi-read batch; a new one is created on the server.
public class MultiReadScanBatchManager {

    private static final MultiReadScanBatchManager instance = new MultiReadScanBatchManager();
    private MultiReadScanBatch batch;

    public static MultiReadScanBatchManager getInstance() {
        return instance;
    }

    public synchronized MultiReadScanBatch get() {
        return batch;
    }

    /**
     * The field is replaced only after genericCreate returns the ID, so a server failure leaves
     * the current batch as it was.
     */
    public synchronized MultiReadScanBatch createNewMultiReadScanBatchRecord() throws ServerArchipelException {
        MultiReadScanBatch created = new MultiReadScanBatch();
        created.setID(ProxyAppServer.getInstance().getScanMgr().genericCreate(created));
        batch = created;
        return batch;
    }
}
