import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the applet host in the tests: hands the page parameters to init(), shows the applet in a
 * frame, records what it asks the host to show, and clicks its buttons.
 */
class Host {

	static final String CODE_BASE = "file:/site/applets/";

	final Map<String, String> page = new HashMap<>();
	final List<Object[]> shown = new ArrayList<>();
	Frame frame;

	/** The eight parameters that every system applet reads, in the order of shared/jobs.md. */
	static Host page(double x, double y, double z, double step, double maxx, double minx, double maxy, double miny) {
		Host host = new Host();
		String[] names = { "initial_x", "initial_y", "initial_z", "time_step", "maximum_x", "minimum_x", "maximum_y", "minimum_y" };
		double[] values = { x, y, z, step, maxx, minx, maxy, miny };
		for (int i = 0; i < names.length; i++)
			host.page.put(names[i], String.valueOf(values[i]));
		return host;
	}

	AppletStub stub() {
		AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AppletContext.class }, (proxy, method, args) -> {
					if (method.getName().equals("showDocument"))
						shown.add(args);
					return null;
				});
		return (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AppletStub.class },
				(proxy, method, args) -> switch (method.getName()) {
				case "getParameter" -> page.get(args[0]);
				case "getCodeBase", "getDocumentBase" -> new URL(CODE_BASE);
				case "getAppletContext" -> context;
				case "isActive" -> true;
				default -> null;
				});
	}

	/** init() with this page, then the applet on screen as the host lays it out. */
	<A extends Applet> A open(A applet) throws Exception {
		applet.setStub(stub());
		applet.init();
		EventQueue.invokeAndWait(() -> {
			frame = new Frame();
			frame.add(applet);
			frame.setSize(600, 700);
			frame.setVisible(true);
		});
		while (!applet.isShowing())
			Thread.sleep(20);
		EventQueue.invokeAndWait(() -> frame.validate());
		return applet;
	}

	void close() throws Exception {
		if (frame != null)
			EventQueue.invokeAndWait(() -> frame.dispose());
	}

	/** The components of one kind under c, in the order they were added. */
	static <T extends Component> List<T> all(Container c, Class<T> kind) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (kind.isInstance(child))
				found.add(kind.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, kind));
		}
		return found;
	}

	/** Types the values into the control bar's text fields, in their order on screen. */
	static void type(Applet applet, double... values) {
		List<TextField> fields = all(applet, TextField.class);
		for (int i = 0; i < values.length; i++)
			fields.get(i).setText(String.valueOf(values[i]));
	}

	/** A click on the button with this label, sent as AWT sends it, on the event thread. */
	static void click(Applet applet, String label) throws Exception {
		Button button = all(applet, Button.class).stream().filter(b -> b.getLabel().equals(label)).findFirst()
				.orElseThrow();
		EventQueue.invokeAndWait(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label)));
	}

	/** What the canvas draws now, through its own update(). */
	static BufferedImage draw(Canvas canvas) throws Exception {
		BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> canvas.update(image.getGraphics()));
		return image;
	}

	/** The centre of the pixels of one colour, or null where there are none. */
	static double[] centre(BufferedImage image, int rgb) {
		int minx = Integer.MAX_VALUE, maxx = -1, miny = Integer.MAX_VALUE, maxy = -1;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
					minx = Math.min(minx, x);
					maxx = Math.max(maxx, x);
					miny = Math.min(miny, y);
					maxy = Math.max(maxy, y);
				}
		return maxx < 0 ? null : new double[] { (minx + maxx) / 2.0, (miny + maxy) / 2.0 };
	}
}
