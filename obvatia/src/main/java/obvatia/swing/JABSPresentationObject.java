/*
 * Presentation object fixed to the plain PersistentObject type, adding nothing.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;

public class JABSPresentationObject extends JABSPresentationObjectGeneric<PersistentObject> {
}
