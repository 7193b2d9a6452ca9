/*
 * Tool bar that cannot be dragged off, holding the given components in list order.
 */
package obvatia.swing;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JToolBar;

public class JABSScrollableToolBar extends JToolBar {

	public JABSScrollableToolBar(ArrayList components) {
		setFloatable(false);
		for (Object c : components)
			add((Component) c);
	}
}
