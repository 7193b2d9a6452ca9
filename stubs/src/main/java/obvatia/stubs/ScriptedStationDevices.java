// Stand-in for the scanning station's devices: plays the script that the system property obvatia.devices names
// and prints what the station sends to the outputs, the label printer and the Wilgengroep interface.
package obvatia.stubs;

import obvatia.bl.scan.WilgengroepInterfaceRequest;
import obvatia.comm.MultiReadScanEvent;
import obvatia.comm.StationDevices;

import java.nio.file.Files;
import java.nio.file.Path;

public class ScriptedStationDevices implements StationDevices {

	// A line a device event: milliseconds to wait, then "tag IDCODE", "sensor high|low" or "request RFID ITEMS".
	@Override
	public void start(Listener listener) {
		String script = System.getProperty("obvatia.devices");
		if (script == null)
			return;
		Thread player = new Thread(() -> {
			try {
				for (String line : Files.readAllLines(Path.of(script))) {
					String[] words = line.trim().split("\\s+");
					if (words.length < 2 || words[0].startsWith("#"))
						continue;
					Thread.sleep(Long.parseLong(words[0]));
					if (words[1].equals("tag"))
						listener.tagRead(new MultiReadScanEvent(words[2], System.currentTimeMillis()));
					else if (words[1].equals("sensor"))
						listener.sensor(words[2].equals("high"), System.currentTimeMillis());
					else
						listener.wilgengroepRequest(request(Boolean.parseBoolean(words[2]), Integer.parseInt(words[3])));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "station devices");
		player.setDaemon(true);
		player.start();
	}

	private static WilgengroepInterfaceRequest request(boolean rfid, int items) {
		WilgengroepInterfaceRequest request = new WilgengroepInterfaceRequest();
		request.setRFID(rfid);
		request.setNoOfItems(items);
		return request;
	}

	@Override
	public void setOutput(int output, boolean open) {
		System.out.println("station: output " + output + (open ? " open" : " closed"));
	}

	@Override
	public void printLabel(String text) {
		System.out.println("station: label " + text);
	}

	@Override
	public void answerWilgengroep(int answer) {
		System.out.println("station: wilgengroep answer " + answer);
	}
}
