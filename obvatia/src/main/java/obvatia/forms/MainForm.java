/*
 * Starts the client: main picks a business unit, stores it in ABSSettings, then builds and shows
 * this window on the Swing event thread. When the system property obvatia.bu is set, the query
 * asks for the unit with that code; otherwise it runs with no criteria, and the first unit
 * returned is used either way. The window title names the current unit, so ABSSettings must hold a
 * unit before a MainForm is constructed. Each item of the Screens menu opens a new contract, soil
 * count, in-scan or stack check window on every click, and closing this window exits the program.
 */
package obvatia.forms;

import obvatia.bl.BusinessUnit;
import obvatia.forms.billing.SoilCountEntryPerConsPointForm;
import obvatia.forms.contract.ContractForm;
import obvatia.forms.scan.InScanForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.multiread.view.ContinuousStackCheckReadingMultiReadPanel;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class MainForm extends JFrame {

	private ABSResourceBundle res = ABSResourceBundle.getBundle("MainForm_Res");

	public MainForm() {
		setTitle(res.getString("Title") + " - " + ABSSettings.getCurrentBusinessUnit().getCode());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JMenuBar menuBar = new JMenuBar();
		JMenu menuScreens = new JMenu(res.getString("menuScreens"));
		JMenuItem menuContracts = new JMenuItem(res.getString("menuContracts"));
		// Each click builds a fresh window rather than reusing an open one; contracts open at
		// access level 0.
		menuContracts.addActionListener(e -> new ContractForm(0).setVisible(true));
		menuScreens.add(menuContracts);
		JMenuItem menuSoilCount = new JMenuItem(res.getString("menuSoilCount"));
		menuSoilCount.addActionListener(e -> new SoilCountEntryPerConsPointForm(this).actionOpen());
		menuScreens.add(menuSoilCount);
		JMenuItem menuInScan = new JMenuItem(res.getString("menuInScan"));
		menuInScan.addActionListener(e -> new InScanForm().setVisible(true));
		menuScreens.add(menuInScan);
		JMenuItem menuStackCheck = new JMenuItem(res.getString("menuStackCheck"));
		menuStackCheck.addActionListener(e -> ContinuousStackCheckReadingMultiReadPanel.openFrame());
		menuScreens.add(menuStackCheck);
		menuBar.add(menuScreens);
		setJMenuBar(menuBar);
		add(new JLabel(res.getString("lblWelcome"), JLabel.CENTER));
		setSize(800, 500);
		setLocationRelativeTo(null);
	}

	public static void main(String[] args) throws Exception {
		ProxyAppServer server = ProxyAppServer.getInstance();
		String code = System.getProperty("obvatia.bu");
		SelectionCriteria criteria = code != null ? new SelectionCriteria().add("code", code) : null;
		ArrayList<BusinessUnit> units = server.getApplicationAccessMgr().genericGetAll(criteria, BusinessUnit.class);
		// An empty result stops start-up; the message names the requested code, or says no unit is
		// stored when no code was given.
		if (units.isEmpty())
			throw new IllegalStateException("No business unit " + (code != null ? code : "stored"));
		ABSSettings.setCurrentBusinessUnit(units.get(0));
		// invokeAndWait blocks main until the window is built and shown on the event thread; an
		// exception thrown there reaches main wrapped by Swing.
		SwingUtilities.invokeAndWait(() -> new MainForm().setVisible(true));
	}
}
