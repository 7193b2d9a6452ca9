package obvatia.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.swing.ABSSettings;

import java.awt.Frame;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MainFormTest {

	@Test
	void startsAgainstTheSampleDataAndShowsTheMainWindow() throws Exception {
		MainForm.main(new String[0]);
		assertEquals("BU1", ABSSettings.getCurrentBusinessUnit().getCode());
		assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof MainForm && f.isShowing()));
	}
}
