/*
 * Persistent route control record that adds no fields to its base.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class RouteControl extends PersistentObject {
}
