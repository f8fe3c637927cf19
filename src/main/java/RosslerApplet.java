/*
 * Runs a Rossler simulation in an applet with a background animation thread. init reads the start
 * point, time step and plotting window from applet parameters, configures a RosslerCanvas and adds
 * either a three-row settings panel with a restart button or a lone Restart button. The worker
 * thread resets the canvas, then advances it every 25 ms. Button presses arrive through action on
 * the event thread; they either reparse every field and restart, or restart with the stored
 * values. Both paths use the canvas's synchronized methods.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class RosslerApplet extends Applet implements Runnable {
  RosslerCanvas equationCanvas;
  Thread thread;
  Button stopStart;
  TextField xText,yText,zText;
  TextField tminx, tmaxx, tminy, tmaxy;
  /**
   * These fields stay null unless init builds the full interface; only the "Restart with new
   * settings" branch reads them, and that button exists only in that case.
   */
  TextField ta, tb, tc;
  
  public void stop() {
    // stop the thread
    if (thread != null) {
    // Nulling the reference after stopping lets start build a new thread and makes a second stop a
    // no-op.
    thread.stop();
    thread = null;
    }
  }
  public void start() {
    // Each call starts a new worker, whose run resets the canvas before animating.
    thread= new Thread(this);
    thread.start();
  }
  public boolean action(Event evt,Object arg){
    if (evt.target instanceof java.awt.Button) {
      // Dispatch is by button label, so these strings must match the labels created in init.
      if (arg.equals("Restart with new settings")) {
        // Every field is parsed before anything is changed, so bad input throws
        // NumberFormatException here and the canvas keeps its old settings.
        double initx = Double.valueOf(xText.getText()).doubleValue();
        double inity = Double.valueOf(yText.getText()).doubleValue();
        double initz = Double.valueOf(zText.getText()).doubleValue();
        double uminx = Double.valueOf(tminx.getText()).doubleValue();
        double umaxx = Double.valueOf(tmaxx.getText()).doubleValue();
        double uminy = Double.valueOf(tminy.getText()).doubleValue();
        double umaxy = Double.valueOf(tmaxy.getText()).doubleValue();

        double a = Double.valueOf(ta.getText()).doubleValue();
        double b = Double.valueOf(tb.getText()).doubleValue();
        double c = Double.valueOf(tc.getText()).doubleValue();

        // Restart goes last because it resets the model and maps its position through the domain
        // just set.
        equationCanvas.setInitialState(0,initx,inity,initz); 
        equationCanvas.setDomain(umaxx, uminx, umaxy, uminy);
        equationCanvas.setParams(a,b,c);
        equationCanvas.restart();
      } else {
        // The lone Restart button of the reduced interface lands here and reuses the stored state
        // and parameters.
        if (arg.equals("Restart")){
          equationCanvas.restart();
        }
      }
      // True consumes the button event; other events return false and continue up the component
      // chain.
      return true;
    }
    return false;
  }

  public void run() {     
    // The first reset clears any trail left from an earlier run.
    equationCanvas.restart();
    for(;;) {
      try {
        // 25 ms per frame gives at most about 40 integration steps per second.
        Thread.sleep(25);
      } catch(InterruptedException e){
        // Interrupting the worker ends the loop by returning.
        return;
      }
      equationCanvas.increment();
    }
  }

  public void init() {
    setLayout(new BorderLayout());
    
    String str = new String();    
    //get the initial condition parameters
    str = getParameter("initial_x");
    // getParameter returns null for a missing tag, and Double.valueOf then throws, so initial_x,
    // initial_y and initial_z must be given.
    double initialx = Double.valueOf(str).doubleValue();
    str = getParameter("initial_y");
    double initialy = Double.valueOf(str).doubleValue();
    str = getParameter("initial_z");
    double initialz = Double.valueOf(str).doubleValue();
    
    //  get the time step size
    str = getParameter("time_step");
    // Required like the initial values; passed unchanged to the model as its step size.
    double stepSize = Double.valueOf(str).doubleValue();
    
    //get the optional parameters.  Should I show the buttons and textfields
    // or just a single button
    str = getParameter("interface_on");
    boolean buttonsOn = true;
    // Absent means true; otherwise only "true", ignoring case, keeps the full interface, and any
    // other text gives the Restart-only layout.
    if (str != null) buttonsOn = Boolean.valueOf(str).booleanValue();
    
    // get the domain parameters
    str = getParameter("maximum_x");
    // The four domain tags are required and set the plotted window in model coordinates.
    double domainMaxx = Double.valueOf(str).doubleValue();
    str = getParameter("minimum_x");
    double domainMinx = Double.valueOf(str).doubleValue();
    str = getParameter("maximum_y");
    double domainMaxy = Double.valueOf(str).doubleValue();
    str = getParameter("minimum_y");
    double domainMiny = Double.valueOf(str).doubleValue();
    
    // These only fill the a, b, c text fields; init does not call setParams, so the model keeps
    // the values Rossler sets in its constructor, which are the same numbers.
    double a = 0.2;
    double b = 0.2;
    double c = 5.0;
    
    equationCanvas = new RosslerCanvas();
    equationCanvas.setInitialState(0,initialx,initialy,initialz);
    // Arguments run max x, min x, max y, min y, the reverse of each axis's text-field order.
    equationCanvas.setDomain(domainMaxx, domainMinx, domainMaxy, domainMiny);

    equationCanvas.setTimeStep(stepSize);
    if (buttonsOn) {
      Panel param1Panel = new Panel();
      param1Panel.setLayout(new BorderLayout());
      param1Panel.add("West",new Label("Initial x"));
      // Concatenating with "" gives the same text as String.valueOf, so the field shows the
      // parameter exactly as parsed.
      xText = new TextField(initialx+"",8);
      param1Panel.add("East",xText);

      Panel param2Panel = new Panel();
      param2Panel.setLayout(new BorderLayout());
      param2Panel.add("West", new Label("Initial y"));
      yText = new TextField(initialy+"",8);
      param2Panel.add("East",yText);
      
      Panel param3Panel = new Panel();
      param3Panel.setLayout(new BorderLayout());
      param3Panel.add("West", new Label("initial z"));
      zText = new TextField(initialz+"",8);
      param3Panel.add("East", zText);

      Panel panelNo1 = new Panel();
      panelNo1.setLayout(new GridLayout(1,3));
      panelNo1.add(param1Panel);
      panelNo1.add(param2Panel);
      panelNo1.add(param3Panel);
      
      Panel param21Panel = new Panel();
      param21Panel.setLayout(new BorderLayout());
      param21Panel.add("West",new Label("Min x"));
      tminx = new TextField(domainMinx+"",8);
      param21Panel.add("East",tminx);
      
      Panel param22Panel = new Panel();
      param22Panel.setLayout(new BorderLayout());
      param22Panel.add("West", new Label("Max x"));
      tmaxx = new TextField(domainMaxx+"",8);
      param22Panel.add("East",tmaxx);
      
      Panel param23Panel = new Panel();
      param23Panel.setLayout(new BorderLayout());
      param23Panel.add("West", new Label("Min y"));
      tminy = new TextField(domainMiny+"",8);
      param23Panel.add("East", tminy);
      
      Panel param24Panel = new Panel();
      param24Panel.setLayout(new BorderLayout());
      param24Panel.add("West", new Label("Max y"));
      tmaxy = new TextField(domainMaxy+"",8);
      param24Panel.add("East", tmaxy);
      
      Panel suurus = new Panel();
      suurus.setLayout(new GridLayout(1,4));
      suurus.add(param21Panel);
      suurus.add(param22Panel);
      suurus.add(param23Panel);
      suurus.add(param24Panel);
      
      Panel param31Panel = new Panel();
      param31Panel.setLayout(new BorderLayout());
      param31Panel.add("Center",new Label("a"));
      ta = new TextField(a+"",8);
      param31Panel.add("East",ta);
      
      Panel param32Panel = new Panel();
      param32Panel.setLayout(new BorderLayout());
      param32Panel.add("Center", new Label("b"));
      tb = new TextField(b+"",8);
      param32Panel.add("East",tb);
      
      Panel param33Panel = new Panel();
      param33Panel.setLayout(new BorderLayout());
      param33Panel.add("Center", new Label("c"));
      tc = new TextField(c+"",8);
      param33Panel.add("East", tc);

      Panel suurus3 = new Panel();
      // One row with three equal cells for a, b and c.
      suurus3.setLayout(new GridLayout(1,3));
      suurus3.add(param31Panel);
      suurus3.add(param32Panel);
      suurus3.add(param33Panel);

      Panel controlBar = new Panel();
      // Four equal rows: the restart button, initial state, plotting window and parameters.
      controlBar.setLayout(new GridLayout(4,1));
      stopStart = new Button("Restart with new settings");
      controlBar.add(stopStart);    
      controlBar.add(panelNo1);
      controlBar.add(suurus);
      controlBar.add(suurus3);
      add("South",controlBar);
    } else add("South", new Button("Restart"));
    add("Center",equationCanvas);
    show();
  }
}
