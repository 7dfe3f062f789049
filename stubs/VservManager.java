// Stand-in for the Vserv ad SDK: an ad service is not rebuilt. It shows no exit ad,
// and ends the MIDlet as the SDK does once its exit ad is closed.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
