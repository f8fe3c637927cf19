/*
 * Runs a StrangeCanvas animation in an applet. init reads the initial point, time step and
 * plotting bounds from applet parameters, configures the canvas and, unless interface_on is false,
 * builds text fields for the initial point, bounds and a, b, alpha. start launches a thread whose
 * run restarts the canvas and then calls increment every 25 ms, and stop ends it. action either
 * pushes edited field values to the canvas before restarting or just restarts. init must run
 * before start, since run and action use the canvas it creates.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class StrangeApplet extends Applet implements Runnable {
  StrangeCanvas equationCanvas;
  Thread thread;
  Button stopStart;
  TextField xText, yText, zText, tminx, tmaxx, tminy, tmaxy, ta, tb, talpha;

  /**
   * Clearing thread lets the next start make a fresh one; the null check covers a stop with no
   * prior start.
   */
  public void stop() {
    if(thread != null) {
      thread.stop();
      thread = null;
    }
  }

  /**
   * Each call spawns a new thread, and run begins with restart, so resuming the applet starts the
   * trajectory over from the initial state.
   */
  public void start() {
    thread = new Thread(this);
    thread.start();
  }

  /**
   * Buttons are told apart by label text, which must match the labels made in init exactly; true
   * marks the event handled, false passes other events on.
   */
  public boolean action(Event evt, Object arg) {
    if (evt.target instanceof Button) {
      if (arg.equals("Restart with new settings")) {
        // Every field is parsed before any canvas setter runs, so non-numeric text makes
        // Double.valueOf throw NumberFormatException and leaves the canvas settings unchanged.
        double initx = Double.valueOf(xText.getText()).doubleValue();
        double inity = Double.valueOf(yText.getText()).doubleValue();
        double initz = Double.valueOf(zText.getText()).doubleValue();

        double uminx = Double.valueOf(tminx.getText()).doubleValue();
        double umaxx = Double.valueOf(tmaxx.getText()).doubleValue();
        double uminy = Double.valueOf(tminy.getText()).doubleValue();
        double umaxy = Double.valueOf(tmaxy.getText()).doubleValue();
        
        double a     = Double.valueOf(ta.getText()).doubleValue();
        double b     = Double.valueOf(tb.getText()).doubleValue();
        double alpha = Double.valueOf(talpha.getText()).doubleValue();

        equationCanvas.setInitialState(0, initx, inity, initz);
        // setDomain takes max before min on each axis, the reverse of the order the fields are
        // read above.
        equationCanvas.setDomain(umaxx, uminx, umaxy, uminy);
        equationCanvas.setParams(a, b, alpha);
        // restart comes last so it maps the start point with the new bounds and drops the drawn
        // trail.
        equationCanvas.restart();
      } 

      else if (arg.equals("Restart")) {
        // This button exists only when the interface is off, when the text fields are never
        // created, so this branch reads none of them.
        equationCanvas.restart();
      }
      return true;
    }
    return false;
  }



  /**
   * Runs on the thread made in start: restarts the canvas once, then advances it every 25 ms;
   * sleep is the static Thread.sleep, so it pauses this thread, and an interrupt ends the loop.
   */
  public void run() {
    equationCanvas.restart();

    while (true) {
      try {
          thread.sleep(25);
      }
      catch (InterruptedException e) {
        return;
      }
      equationCanvas.increment();
    }
  }

  public void init() {
    setLayout(new BorderLayout());

    String paramValue = new String();

    // Algtingimused.
    paramValue = getParameter("initial_x");
    // These parameters are required: getParameter returns null for a missing one and
    // Double.valueOf then throws, so init fails.
    double initialx = Double.valueOf(paramValue).doubleValue();
    paramValue = getParameter("initial_y");
    double initialy = Double.valueOf(paramValue).doubleValue();
    paramValue = getParameter("initial_z");
    double initialz = Double.valueOf(paramValue).doubleValue();

    paramValue = getParameter("time_step");
    double stepSize = Double.valueOf(paramValue).doubleValue();

    // Nuppude n2itamine:
    boolean buttonsOn = true;
    paramValue = getParameter("interface_on");
    // Optional; Boolean.valueOf gives true only for "true" in any letter case, so any other given
    // value hides the fields.
    if (paramValue != null) {
      buttonsOn = Boolean.valueOf(paramValue).booleanValue();
    }

    paramValue = getParameter("maximum_x");
    double domainMaxx = Double.valueOf(paramValue).doubleValue();
    paramValue = getParameter("minimum_x");
    double domainMinx = Double.valueOf(paramValue).doubleValue();
    paramValue = getParameter("maximum_y");
    double domainMaxy = Double.valueOf(paramValue).doubleValue();
    paramValue = getParameter("minimum_y");
    double domainMiny = Double.valueOf(paramValue).doubleValue();

    // Same values as the defaults in Strange; they only seed the a, b and alpha fields, since init
    // never passes them to the canvas.
    double a     = 0.1;
    double b     = 0.1;
    double alpha = 10;



    equationCanvas = new StrangeCanvas();
    equationCanvas.setInitialState(0, initialx, initialy, initialz);
    equationCanvas.setDomain(domainMaxx, domainMinx, domainMaxy, domainMiny);
    equationCanvas.setTimeStep(stepSize);

    if (buttonsOn) {
      Panel param1Panel = new Panel();
      param1Panel.setLayout(new BorderLayout());
      param1Panel.add("West", new Label("Initial x"));
      xText = new TextField(""+initialx, 8);
      param1Panel.add("East", xText);

      Panel param2Panel = new Panel();
      param2Panel.setLayout(new BorderLayout());
      param2Panel.add("West",new Label("Initial y"));
      yText = new TextField(""+initialy, 8);
      param2Panel.add("East", yText);

      Panel param3Panel = new Panel();
      param3Panel.setLayout(new BorderLayout());
      param3Panel.add("West",new Label("initial z"));
      zText = new TextField(""+initialz, 8);
      param3Panel.add("East", zText);

      Panel panelNo1 = new Panel();
      panelNo1.setLayout(new GridLayout(1,3));
      panelNo1.add(param1Panel);
      panelNo1.add(param2Panel);
      panelNo1.add(param3Panel);

      Panel param21Panel = new Panel();
      param21Panel.setLayout(new BorderLayout());
      param21Panel.add("West", new Label("Min x"));
      tminx = new TextField(""+ domainMinx, 8);
      param21Panel.add("East", tminx);

      Panel param22Panel = new Panel();
      param22Panel.setLayout(new BorderLayout());
      param22Panel.add("West", new Label("Max x"));
      tmaxx = new TextField(""+ domainMaxx, 8);
      param22Panel.add("East", tmaxx);

      Panel param23Panel = new Panel();
      param23Panel.setLayout(new BorderLayout());
      param23Panel.add("West", new Label("Min y"));
      tminy = new TextField(""+ domainMiny, 8);
      param23Panel.add("East", tminy);

      Panel param24Panel = new Panel();
      param24Panel.setLayout(new BorderLayout());
      param24Panel.add("West", new Label("Max y"));
      tmaxy = new TextField(""+ domainMaxy, 8);
      param24Panel.add("East", tmaxy);

      Panel suurus = new Panel();
      suurus.setLayout(new GridLayout(1,4));
      suurus.add(param21Panel);
      suurus.add(param22Panel);
      suurus.add(param23Panel);
      suurus.add(param24Panel);

      Panel param31Panel = new Panel();
      param31Panel.setLayout(new BorderLayout());
      param31Panel.add("Center", new Label("a"));
      ta = new TextField(""+ a, 8);
      param31Panel.add("East",ta);

      Panel param32Panel = new Panel();
      param32Panel.setLayout(new BorderLayout());
      param32Panel.add("Center", new Label("b"));
      tb = new TextField(""+ b, 8);
      param32Panel.add("East",tb);

      Panel param33Panel = new Panel();
      param33Panel.setLayout(new BorderLayout());
      param33Panel.add("Center", new Label("alpha"));
      talpha = new TextField(""+alpha, 8);
      param33Panel.add("East",talpha);


      Panel suurus3 = new Panel();
      suurus3.setLayout(new GridLayout(1,3));
      suurus3.add(param31Panel);
      suurus3.add(param32Panel);
      suurus3.add(param33Panel);

      // Four rows, top to bottom: the button, the initial point, the x and y bounds, then a, b and
      // alpha.
      Panel controlBar = new Panel();
      controlBar.setLayout(new GridLayout(4,1));
      stopStart = new Button("Restart with new settings");
      controlBar.add(stopStart);
      controlBar.add(panelNo1);
      controlBar.add(suurus);
      controlBar.add(suurus3);
      add("South",controlBar);
    } else {
      add("South", new Button("Restart"));
    }

    add("Center", equationCanvas);
    show();
  }
}
