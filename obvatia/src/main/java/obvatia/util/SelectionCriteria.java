/*
 * All conditions must hold and are checked in insertion order; adding a path twice replaces its
 * value, and empty criteria match any bean.
 */
package obvatia.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

// Equality conditions on bean properties; a path such as "customer.ID" walks nested beans.
public class SelectionCriteria implements Serializable {

	private final LinkedHashMap<String, Object> conditions = new LinkedHashMap<>();

	public SelectionCriteria add(String propertyPath, Object value) {
		conditions.put(propertyPath, value);
		return this;
	}

	public boolean matches(Object bean) {
		for (Map.Entry<String, Object> condition : conditions.entrySet()) {
			Object value = bean;
			for (String property : condition.getKey().split("\\.")) {
				// A null partway along the path yields null, which matches only a null value.
				value = value == null ? null : read(value, property);
			}
			// Equality uses equals, so a Long 5 differs from an Integer 5.
			if (!Objects.equals(value, condition.getValue()))
				return false;
		}
		return true;
	}

	/**
	 * JavaBeans naming applies, so "ID" reads getID(); a property with no getter, or a getter that
	 * fails, throws IllegalArgumentException.
	 */
	private static Object read(Object bean, String property) {
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
				if (pd.getName().equals(property) && pd.getReadMethod() != null)
					return pd.getReadMethod().invoke(bean);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(property, e);
		}
		throw new IllegalArgumentException(property);
	}
}
