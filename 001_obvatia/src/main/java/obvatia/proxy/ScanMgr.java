package obvatia.proxy;

public interface ScanMgr extends GenericMgr {
}
