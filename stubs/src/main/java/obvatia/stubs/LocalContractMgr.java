// Stand-in for the application server's contract manager, computed from the stored objects.
package obvatia.stubs;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractBrand;
import obvatia.bl.contract.ContractCustomer;
import obvatia.bl.contract.ContractCustomerBrand;
import obvatia.bl.contract.ContractProduct;
import obvatia.bl.contract.ContractProductAdditionalBilling;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.bl.contract.ContractProductBrand;
import obvatia.bl.contract.ContractProductValidationException;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ContractMgr;
import obvatia.util.SelectionCriteria;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class LocalContractMgr extends LocalStore implements ContractMgr {

	private Stream<ContractBrand> brands(long contractID) {
		return stored(ContractBrand.class).stream().filter(b -> b.getContractID() == contractID);
	}

	// A contract customer is handed out with the code and description of the brand that lists it.
	@Override
	public synchronized <T extends PersistentObject> ArrayList<T> genericGetAll(SelectionCriteria criteria, Class<T> cls) throws ServerArchipelException {
		ArrayList<T> list = super.genericGetAll(criteria, cls);
		for (T po : list) {
			if (po instanceof ContractCustomer) {
				ContractCustomer cc = (ContractCustomer) po;
				brands(cc.getContract().getID()).filter(b -> b.getContractCustomers().stream().anyMatch(l -> l.getID() == cc.getID()))
						.forEach(b -> {
							cc.setBrandCode(b.getCode());
							cc.setBrandDescription(b.getDescription());
						});
			}
		}
		return list;
	}

	// The link carries the linked object's ID and fields.
	private static <T extends PersistentObject> T link(PersistentObject source, T link) {
		try {
			for (Class<?> c = source.getClass(); c != null; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						field.set(link, field.get(source));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return (T) link.makeCopy();
	}

	private <T extends PersistentObject, L extends PersistentObject> ArrayList<L> available(Class<T> cls, long contractID,
			Function<T, Long> contractOf, Function<ContractBrand, List<? extends PersistentObject>> linksOf, Function<T, L> toLink) {
		Set<Long> branded = brands(contractID).flatMap(b -> linksOf.apply(b).stream()).map(PersistentObject::getID).collect(Collectors.toSet());
		return stored(cls).stream().filter(o -> contractOf.apply(o) == contractID && !branded.contains(o.getID())).map(toLink)
				.collect(Collectors.toCollection(ArrayList::new));
	}

	@Override
	public synchronized ArrayList<ContractProductBrand> getAvailableContractProductsForBrand(long contractID, long brandID) {
		return available(ContractProduct.class, contractID, cp -> cp.getContract().getID(), ContractBrand::getContractProducts,
				cp -> link(cp, new ContractProductBrand()));
	}

	@Override
	public synchronized ArrayList<ContractCustomerBrand> getAvailableContractCustomersForBrand(long contractID, long brandID) {
		return available(ContractCustomer.class, contractID, cc -> cc.getContract().getID(), ContractBrand::getContractCustomers,
				cc -> link(cc, new ContractCustomerBrand()));
	}

	private Stream<Long> productListOf(Set<Long> customerIDs) {
		return stored(ProductListPerCustomer.class).stream().filter(p -> customerIDs.contains(p.getCustomer().getID())).map(p -> p.getProduct().getID());
	}

	@Override
	public synchronized boolean checkIfCustomersHavePLPCForThisContractProduct(ContractProductBrand contractProductBrand, List<Long> contractCustomerIDs) {
		Set<Long> customerIDs = stored(ContractCustomer.class).stream().filter(cc -> contractCustomerIDs.contains(cc.getID()))
				.map(cc -> cc.getCustomer().getID()).collect(Collectors.toSet());
		return productListOf(customerIDs).anyMatch(id -> id == contractProductBrand.getProduct().getID());
	}

	// True when the customer's product list holds a product that another brand of the contract has.
	@Override
	public synchronized boolean checkIfCustomerProductsAreInThisBrandOrBrandLess(long customerID, long contractID, List<Long> contractProductIDs) {
		Set<Long> productsOfOtherBrands = brands(contractID).flatMap(b -> b.getContractProducts().stream())
				.filter(cp -> !contractProductIDs.contains(cp.getID())).map(cp -> cp.getProduct().getID()).collect(Collectors.toSet());
		return productListOf(Set.of(customerID)).anyMatch(productsOfOtherBrands::contains);
	}

	// One entry a contract customer; compliant when its value equals the contract's (persistent objects by class and ID). For the emblem templates the
	// contract's entries the customer lacks are listed.
	@Override
	public synchronized ArrayList<DTOCustomerContractCompliancy> getCustomerContractCompliancy(long contractID, String fieldName) throws ServerArchipelException {
		Object rule = ((Contract) genericLoad(contractID, Contract.class)).getFieldValues().get(fieldName);
		ArrayList<DTOCustomerContractCompliancy> list = new ArrayList<>();
		for (ContractCustomer cc : stored(ContractCustomer.class)) {
			if (cc.getContract().getID() != contractID)
				continue;
			DTOCustomerContractCompliancy dto = new DTOCustomerContractCompliancy();
			dto.setID(cc.getID());
			dto.setNumber(cc.getCustomer().getNumber());
			dto.setName(cc.getCustomer().getName());
			dto.setStartDateCustomerContract(cc.getStartDateCustomerContract());
			dto.setEndDateCustomerContract(cc.getEndDateCustomerContract());
			dto.setSystemUserID(cc.getSystemUserID());
			dto.setTimestamp(cc.getTimestamp());
			dto.getFieldValues().putAll(cc.getFieldValues());
			Object value = cc.getFieldValues().get(fieldName);
			if ("Table_CONTRACTEMBTEMP".equals(fieldName)) {
				List<?> has = value instanceof List ? (List<?>) value : List.of();
				String missing = ((List<?>) rule).stream().filter(e -> !has.contains(e)).map(String::valueOf).collect(Collectors.joining(", "));
				dto.setNotCompliantAttributs(missing);
				dto.getFieldCompliancy().put(fieldName, missing.isEmpty());
			} else {
				dto.getFieldCompliancy().put(fieldName, Objects.equals(rule, value));
			}
			list.add((DTOCustomerContractCompliancy) dto.makeCopy());
		}
		return list;
	}

	// A new contract product or part is checked as a stored one is.
	@Override
	public synchronized long genericCreate(PersistentObject po) throws ServerArchipelException {
		validate(List.of(po));
		return super.genericCreate(po);
	}

	private static void validate(List<PersistentObject> list) throws ContractProductValidationException {
		for (PersistentObject po : list) {
			if (po instanceof ContractProduct) {
				ContractProduct cp = (ContractProduct) po;
				if (cp.getProduct() == null)
					throw new ContractProductValidationException("A contract product needs a product");
				if (cp.getStartDate() != null && cp.getEndDate() != null && cp.getEndDate().before(cp.getStartDate()))
					throw new ContractProductValidationException("The end date may not be before the start date");
			} else if (po instanceof ContractProductBilling) {
				ContractProductBilling billing = (ContractProductBilling) po;
				if (billing.getRentPrice() < 0 || billing.getWashPrice() < 0)
					throw new ContractProductValidationException("Prices may not be negative");
			} else if (po instanceof ContractProductAdditionalBilling && ((ContractProductAdditionalBilling) po).getPrice() < 0) {
				throw new ContractProductValidationException("Prices may not be negative");
			}
		}
	}

	// Every part is checked before any is stored.
	@Override
	public synchronized <T extends PersistentObject> ArrayList<T> genericSaveContractProduct(ArrayList<PersistentObject> list, long contractProductID) throws ServerArchipelException {
		validate(list);
		ArrayList<T> stored = new ArrayList<>();
		for (PersistentObject po : list)
			stored.add((T) genericStore(po));
		return stored;
	}
}
