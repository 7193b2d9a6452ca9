/*
 * The constructor builds one TreeDialog for each dialog listed for a dialog type. Each one appears
 * as a node in a rootless JTree and as a card in a CardLayout panel, and a tree selection change
 * shows the matching card. Subclasses supply each TreeDialog through createTreeDialog. Mode
 * changes go down to every dialog, and the change and close checks ask each dialog's presentation
 * object.
 */
package obvatia.forms;

import obvatia.bl.PersistentObject;
import obvatia.swing.AbsTreeDialogListBuilder;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JAbsTreeDialogPresentationObject;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

// A tree of dialogs with the selected one beside it.
public abstract class AbsTreePanelComponent extends JABSPresentationObject {

	private final IABSTreeDialog parentContainer;
	private final ArrayList<TreeDialog<? extends PersistentObject>> dataEntryPanelList = new ArrayList<>();
	private final JTree tree;
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();

	public AbsTreePanelComponent(IABSTreeDialog parentContainer, AbsTreeDialogListBuilder.TreeDialogType dialogType) {
		this.parentContainer = parentContainer;
		setAccessLevel(parentContainer.getAccessLevel());
		CardLayout cards = new CardLayout();
		JPanel dialogs = new JPanel(cards);
		for (JAbsTreeDialogPresentationObject<? extends PersistentObject> d : AbsTreeDialogListBuilder.getDialogs(dialogType)) {
			// This calls the abstract createTreeDialog from the constructor, so a subclass's own
			// fields are not yet initialized when it runs.
			TreeDialog<? extends PersistentObject> dialog = createTreeDialog(d);
			dataEntryPanelList.add(dialog);
			root.add(new DefaultMutableTreeNode(dialog));
			// The card is keyed by getDialogName, while the listener shows it by the TreeDialog's
			// dialogName. The two must match, or CardLayout.show finds no card and the view stays
			// put.
			dialogs.add(dialog, d.getDialogName());
		}
		tree = new JTree(root);
		tree.setRootVisible(false);
		tree.addTreeSelectionListener(e -> cards.show(dialogs, ((TreeDialog<?>) ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject()).dialogName));
		// Selecting row 0 fires the listener, so the first dialog shows at once; with no dialogs
		// nothing is selected.
		tree.setSelectionRow(0);
		setLayout(new BorderLayout());
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), dialogs), BorderLayout.CENTER);
	}

	protected abstract <T extends PersistentObject> TreeDialog<T> createTreeDialog(JAbsTreeDialogPresentationObject<T> d);

	public ArrayList<TreeDialog<? extends PersistentObject>> getDataEntryPanelList() {
		return dataEntryPanelList;
	}

	public IABSTreeDialog getParentContainer() {
		return parentContainer;
	}

	@Override
	public void setMode(int dialogMode) {
		super.setMode(dialogMode);
		for (TreeDialog<? extends PersistentObject> d : dataEntryPanelList)
			d.setMode(dialogMode);
	}

	@Override
	public boolean canCloseChildDialogs() {
		// True only if every dialog allows closing; an empty list gives true.
		return dataEntryPanelList.stream().allMatch(d -> d.getPresentationObject().canCloseChildDialogs());
	}

	// The rules are checked by the server when it saves.
	public boolean actionValidate() {
		return true;
	}

	@Override
	public boolean isSomethingChanged() {
		// One changed dialog is enough; with no dialogs the result is false.
		return dataEntryPanelList.stream().anyMatch(d -> d.getPresentationObject().isSomethingChanged());
	}

	void updateTree() {
		// Notifies the model that each top node changed so the tree repaints their labels, which
		// come from each TreeDialog's toString.
		for (int i = 0; i < root.getChildCount(); i++)
			((DefaultTreeModel) tree.getModel()).nodeChanged(root.getChildAt(i));
	}
}
