package obvatia.proxy;

public interface ContractMgr extends GenericMgr {
}
