/*
 * Runs an animated plot of a three-variable system drawn by an EconomicCanvas, with an optional
 * control panel for restarting it. init reads the start point, time step and plotting window from
 * applet parameters, configures the canvas and builds the form. start launches a thread whose run
 * loop advances the canvas every 25 ms, and action rereads the form and restarts the plot. The
 * canvas is shared by the animation thread and the event thread, and its increment and restart are
 * synchronized.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class EconomicApplet extends Applet implements Runnable {

	/**
	 * Created in init and used by run and action; the applet calls init before start, so it is set
	 * before either can use it.
	 */
	EconomicCanvas equationCanvas;
	/**
	 * The animation thread, or null while the applet is stopped.
	 */
	Thread thread;
	Button stopStart;

	// input fields
	TextField xText, yText, zText;
	TextField tminx, tmaxx, tminy, tmaxy;
	/**
	 * Fields for the four values passed to the canvas's setParams; like the other text fields they
	 * stay null when interface_on turns the form off.
	 */
	TextField talpha1,talpha2,tbeta, td;

	public void stop() {

		if (thread != null) {
			thread.stop();
			// Clearing the reference matters because a finished Thread cannot be started again, so
			// start always builds a new one.
			thread = null;
		}
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Handles button presses by matching the button label in arg; returning true marks the event
	 * consumed, and false passes other events on.
	 */
	public boolean action(Event evt, Object arg) {

		if (evt.target instanceof Button) {
			// This button exists only when the form is built, so the fields read below are set;
			// any field that is not a number makes Double.valueOf throw before anything is applied
			// to the canvas.
			if (arg.equals("Restart with new settings")) {
				double initx = Double.valueOf(xText.getText()).doubleValue();
				double inity = Double.valueOf(yText.getText()).doubleValue();
				double initz = Double.valueOf(zText.getText()).doubleValue();

				double uminx = Double.valueOf(tminx.getText()).doubleValue();
				double umaxx = Double.valueOf(tmaxx.getText()).doubleValue();

				double uminy = Double.valueOf(tminy.getText()).doubleValue();
				double umaxy = Double.valueOf(tmaxy.getText()).doubleValue();

				double a1 = Double.valueOf(talpha1.getText()).doubleValue();
				double a2 = Double.valueOf(talpha2.getText()).doubleValue();
				double b = Double.valueOf(tbeta.getText()).doubleValue();
				double D = Double.valueOf(td.getText()).doubleValue();

				// State, domain and parameters are set before restart, because restart resets the
				// equation and maps its start point using the current domain; setDomain takes max
				// before min, the reverse of the order the fields are read in.
				equationCanvas.setInitialState(0.0, initx, inity, initz);
				equationCanvas.setDomain(umaxx, uminx, umaxy, uminy);
				equationCanvas.setParams(a1, a2, b, D);

				equationCanvas.restart();

			} else if (arg.equals("Restart")) {
				equationCanvas.restart();
			}

			return true;
		} else

			return false;
	}

	/**
	 * Steps the plot about 40 times a second, with one equation step and one repaint each time; an
	 * interrupt during the sleep ends the loop and the thread. The restart first gives a fresh
	 * start each time start launches a new thread.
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
	 * The parameters initial_x, initial_y, initial_z, time_step and the four domain bounds must
	 * all be present and numeric, or Double.valueOf throws and init stops.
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

		// An absent interface_on keeps the form; otherwise Boolean.valueOf gives true only for
		// "true" in any letter case, so "yes" hides it.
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

		// These four values only fill the form; the canvas receives them through setParams when
		// the restart-with-new-settings button is pressed.
		double alpha1 = 0.5;
		
		double alpha2 = 1;
		
		double beta = 0.25;
		
		double d = 3.63;

		
		equationCanvas = new EconomicCanvas();

		equationCanvas.setInitialState(0.0, initialx, initialy, initialz);
		equationCanvas.setDomain(domainMaxx, domainMinx, domainMaxy, domainMiny);
		// The time step comes only from the applet parameter; the form has no field for it.
		equationCanvas.setTimeStep(stepSize);

		// controls and labels
		if (buttonsOn) {
			Panel param1Panel = new Panel();
			param1Panel.setLayout(new BorderLayout());
			param1Panel.add("West", new Label("Initial x"));
			// Concatenating with empty strings turns the double into text, so an initial_x of 1
			// shows as 1.0.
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

			// A row of three label and field pairs; inside each pair BorderLayout puts the label
			// West and the field East.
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

			// A row of four pairs for the plotting window's x and y bounds.
			Panel suurus = new Panel();
			suurus.setLayout(new GridLayout(1, 4));

			suurus.add(param21Panel);
			suurus.add(param22Panel);
			suurus.add(param23Panel);
			suurus.add(param24Panel);

			Panel param31Panel = new Panel();
			param31Panel.setLayout(new BorderLayout());
			// Here the label sits in Center, so it takes the width the field leaves over.
			param31Panel.add("Center", new Label("alpha1"));
			talpha1 = new TextField("" + alpha1 + "", 8);
			param31Panel.add("East", talpha1);

			Panel param32Panel = new Panel();
			param32Panel.setLayout(new BorderLayout());
			param32Panel.add("Center", new Label("alpha2"));
			talpha2 = new TextField("" + alpha2 + "", 8);
			param32Panel.add("East", talpha2);

			Panel param33Panel = new Panel();
			param33Panel.setLayout(new BorderLayout());
			param33Panel.add("Center", new Label("beta"));
			tbeta = new TextField("" + beta + "", 8);
			param33Panel.add("East", tbeta);

			Panel param34Panel = new Panel();
			param34Panel.setLayout(new BorderLayout());
			param34Panel.add("Center", new Label("d"));
			td = new TextField("" + d + "", 8);
			param34Panel.add("East", td);

			Panel suurus3 = new Panel();
			suurus3.setLayout(new GridLayout(1, 4));

			suurus3.add(param31Panel);
			suurus3.add(param32Panel);
			suurus3.add(param33Panel);
			suurus3.add(param34Panel);

			Panel controlBar = new Panel();
			// Four stacked rows: the restart button, the initial state, the window bounds and the
			// parameters.
			controlBar.setLayout(new GridLayout(4, 1));

			// The label must match the string tested in action, since that is how the press is
			// recognised.
			stopStart = new Button("Restart with new settings");
			controlBar.add(stopStart);

			controlBar.add(panelNo1);
			controlBar.add(suurus);
			controlBar.add(suurus3);

			add("South", controlBar);
		} else
			add("South", new Button("Restart"));
		// The canvas fills the space left by the controls in South.
		add("Center", equationCanvas);
		show();
	}
}
