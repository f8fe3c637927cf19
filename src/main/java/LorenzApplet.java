/*
 * Runs an animated Lorenz plot drawn by a LorenzCanvas, with an optional form for changing the
 * start point, window and parameters. init reads applet parameters, configures the canvas and
 * builds the controls. start launches a thread that advances the canvas every 25 ms until the
 * thread is stopped or interrupted, and action parses the form and restarts the plot. The canvas
 * is the state shared by the animation thread and the event thread.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class LorenzApplet extends Applet implements Runnable {

	/**
	 * Set in init, which the applet runs before start, so run and action always find it.
	 */
	LorenzCanvas equationCanvas;
	Thread thread;
	Button stopStart;

	// input fields
	TextField xText, yText, zText;
	TextField tminx, tmaxx, tminy, tmaxy;
	/**
	 * Fields for sigma, b and r; they, like the other text fields, stay null when interface_on is
	 * false.
	 */
	TextField tsigma, tb, tr;

	public void stop() {

		if (thread != null) {
			thread.stop();
			// A finished Thread cannot be started again, so start creates a new one rather than
			// reusing this reference.
			thread = null;
		}
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Recognises a button by its label in arg; true means the event was handled, and false leaves
	 * non-button events to others.
	 */
	public boolean action(Event evt, Object arg) {

		if (evt.target instanceof Button) {
			// All fields are parsed before any setter is called, so a non-numeric entry throws
			// NumberFormatException and leaves the canvas unchanged.
			if (arg.equals("Restart with new settings")) {
				double initx = Double.valueOf(xText.getText()).doubleValue();
				double inity = Double.valueOf(yText.getText()).doubleValue();
				double initz = Double.valueOf(zText.getText()).doubleValue();

				double uminx = Double.valueOf(tminx.getText()).doubleValue();
				double umaxx = Double.valueOf(tmaxx.getText()).doubleValue();

				double uminy = Double.valueOf(tminy.getText()).doubleValue();
				double umaxy = Double.valueOf(tmaxy.getText()).doubleValue();

				double s = Double.valueOf(tsigma.getText()).doubleValue();
				double b = Double.valueOf(tb.getText()).doubleValue();
				double r = Double.valueOf(tr.getText()).doubleValue();

				// restart must come last, since it resets the equation and maps the start point
				// with whatever domain is set at that moment; setDomain takes max first, although
				// the fields are read min first.
				equationCanvas.setInitialState(0.0, initx, inity, initz);
				equationCanvas.setDomain(umaxx, uminx, umaxy, uminy);
				equationCanvas.setParams(s, b, r);

				equationCanvas.restart();

			} else if (arg.equals("Restart")) {
				equationCanvas.restart();
			}

			return true;
		} else

			return false;
	}

	/**
	 * About 40 steps per second; interrupting the thread while it sleeps ends the loop, and the
	 * opening restart clears any trail left by an earlier thread.
	 */
	public void run() {

		equationCanvas.restart();

		while (true) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return;
			}

			equationCanvas.increment();
		}
	}

	/**
	 * Every numeric parameter read here must be present and parseable, or Double.valueOf throws
	 * and init ends early.
	 */
	public void init() {

		setLayout(new BorderLayout());

		String value = new String();

		// parameters
		value = getParameter("initial_x");	
		double initialx = Double.valueOf(value).doubleValue();

		value = getParameter("initial_y");	
		double initialy = Double.valueOf(value).doubleValue();

		value = getParameter("initial_z");	
		double initialz = Double.valueOf(value).doubleValue();

		value = getParameter("time_step");
		double stepSize = Double.valueOf(value).doubleValue();

		value = getParameter("interface_on");
		// if null, use interface

		boolean buttonsOn = true;

		// With interface_on absent the form is shown; with it present, only "true" in any case
		// keeps it.
		if (value != null)
			buttonsOn = Boolean.valueOf(value).booleanValue();

		value = getParameter("maximum_x");
		double domainMaxx = Double.valueOf(value).doubleValue();

		value = getParameter("minimum_x");
		double domainMinx = Double.valueOf(value).doubleValue();

		value = getParameter("maximum_y");
		double domainMaxy = Double.valueOf(value).doubleValue();
		
		value = getParameter("minimum_y");
		double domainMiny = Double.valueOf(value).doubleValue();

		// These match the defaults in Lorenz, so the form shows the values the equation already
		// uses until the user changes them.
		double sigma = 10;
		double b = 2.667;
		double r = 28;

		equationCanvas = new LorenzCanvas();

		equationCanvas.setInitialState(0.0, initialx, initialy, initialz);
		equationCanvas.setDomain(domainMaxx, domainMinx, domainMaxy, domainMiny);
		// The time step is taken once from the applet parameter and has no form field.
		equationCanvas.setTimeStep(stepSize);

		// controls and labels
		if (buttonsOn) {
			Panel param1Panel = new Panel();
			param1Panel.setLayout(new BorderLayout());
			param1Panel.add("West", new Label("Initial x"));
			// Concatenation turns the double into text, so an initial_x of 5 appears as 5.0.
			xText = new TextField("" + initialx + "", 8);
			param1Panel.add("East", xText);

			Panel param2Panel = new Panel();
			param2Panel.setLayout(new BorderLayout());
			param2Panel.add("West", new Label("Initial y"));
			yText = new TextField("" + initialy + "", 8);
			param2Panel.add("East", yText);

			Panel param3Panel = new Panel();
			param3Panel.setLayout(new BorderLayout());
			param3Panel.add("West", new Label("initial z"));
			zText = new TextField("" + initialz + "", 8);
			param3Panel.add("East", zText);

			// One row holding the three initial-value pairs, each with its label West and field
			// East.
			Panel panelNo1 = new Panel();
			panelNo1.setLayout(new GridLayout(1, 3));

			panelNo1.add(param1Panel);
			panelNo1.add(param2Panel);
			panelNo1.add(param3Panel);

			Panel param21Panel = new Panel();
			param21Panel.setLayout(new BorderLayout());
			param21Panel.add("West", new Label("Min x"));
			tminx = new TextField("" + domainMinx + "", 8);
			param21Panel.add("East", tminx);

			Panel param22Panel = new Panel();
			param22Panel.setLayout(new BorderLayout());
			param22Panel.add("West", new Label("Max x"));
			tmaxx = new TextField("" + domainMaxx + "", 8);
			param22Panel.add("East", tmaxx);

			Panel param23Panel = new Panel();
			param23Panel.setLayout(new BorderLayout());
			param23Panel.add("West", new Label("Min y"));
			tminy = new TextField("" + domainMiny + "", 8);
			param23Panel.add("East", tminy);

			Panel param24Panel = new Panel();
			param24Panel.setLayout(new BorderLayout());
			param24Panel.add("West", new Label("Max y"));
			tmaxy = new TextField("" + domainMaxy + "", 8);
			param24Panel.add("East", tmaxy);

			// One row of four pairs for the x and y window bounds.
			Panel suurus = new Panel();
			suurus.setLayout(new GridLayout(1, 4));

			suurus.add(param21Panel);
			suurus.add(param22Panel);
			suurus.add(param23Panel);
			suurus.add(param24Panel);

			Panel param31Panel = new Panel();
			param31Panel.setLayout(new BorderLayout());
			param31Panel.add("Center", new Label("sigma"));
			tsigma = new TextField("" + sigma + "", 8);
			param31Panel.add("East", tsigma);

			Panel param32Panel = new Panel();
			param32Panel.setLayout(new BorderLayout());
			param32Panel.add("Center", new Label("b"));
			tb = new TextField("" + b + "", 8);
			param32Panel.add("East", tb);

			Panel param33Panel = new Panel();
			param33Panel.setLayout(new BorderLayout());
			param33Panel.add("Center", new Label("r"));
			tr = new TextField("" + r + "", 8);
			param33Panel.add("East", tr);

			Panel suurus3 = new Panel();
			// Three columns here, one for each Lorenz parameter.
			suurus3.setLayout(new GridLayout(1, 3));

			suurus3.add(param31Panel);
			suurus3.add(param32Panel);
			suurus3.add(param33Panel);

			Panel controlBar = new Panel();
			// Rows from top to bottom: restart button, initial values, window bounds, parameters.
			controlBar.setLayout(new GridLayout(4, 1));

			// Its label is the string action compares against.
			stopStart = new Button("Restart with new settings");
			controlBar.add(stopStart);

			controlBar.add(panelNo1);
			controlBar.add(suurus);
			controlBar.add(suurus3);

			add("South", controlBar);
		} else
			add("South", new Button("Restart"));
		// The canvas takes all space not used by the controls in South.
		add("Center", equationCanvas);
		show();
	}
}
