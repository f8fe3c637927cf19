/*
 * Hosts a MaxwellBloch simulation in an applet. init reads the starting point, time step and
 * plotting window from applet parameters, configures a MaxwellBlochCanvas and builds either a full
 * control bar or a single Restart button. start launches a worker thread whose run loop resets the
 * canvas and then advances it every 25 ms. action runs on the AWT event thread, reads the text
 * fields and restarts the canvas with the new values. The canvas is the state both threads share;
 * its restart and increment are synchronized, so a restart from a button never lands in the middle
 * of a step.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class MaxwellBlochApplet extends Applet implements Runnable {
  MaxwellBlochCanvas equationCanvas;
  Thread thread;
  Button stopStart;
  /**
   * These text fields and stopStart are created only when buttonsOn is true in init; with the
   * reduced interface they stay null, and action never reaches the code that reads them.
   */
  TextField xText,yText,zText;
  TextField tminx, tmaxx, tminy, tmaxy;
  TextField talpha1, talpha2, tbeta, tlambda;
  
  public void init() {
    setLayout(new BorderLayout());
    
    String str = new String();    
    
    //get the initial condition parameters
    str = getParameter("initial_x");
    // initial_x, initial_y and initial_z are required: a missing one makes getParameter return
    // null and Double.valueOf throw, which aborts init.
    double initialx = Double.valueOf(str).doubleValue();
    str = getParameter("initial_y");
    double initialy = Double.valueOf(str).doubleValue();
    str = getParameter("initial_z");
    double initialz = Double.valueOf(str).doubleValue();
    
    //get the time step size
    str = getParameter("time_step");
    // time_step is also required and goes unchanged to the model through setTimeStep.
    double stepSize = Double.valueOf(str).doubleValue();
    
    //get the optional parameters.  Should I show the buttons and textfields
    // or just a single button
    str = getParameter("interface_on");
    boolean buttonsOn = true;
    // A missing interface_on keeps the full control bar; when present, Boolean.valueOf gives true
    // only for "true" in any letter case, so text such as "yes" selects the single Restart button.
    if (str != null) buttonsOn = (Boolean.valueOf(str)).booleanValue();
    
    // get the domain parameters
    str = getParameter("maximum_x");
    double domainMaxx = Double.valueOf(str).doubleValue();
    str = getParameter("minimum_x");
    double domainMinx = Double.valueOf(str).doubleValue();
    str = getParameter("maximum_y");
    double domainMaxy = Double.valueOf(str).doubleValue();
    str = getParameter("minimum_y");
    double domainMiny = Double.valueOf(str).doubleValue();
    
    // These defaults only seed the parameter text fields; init never passes them to the canvas, so
    // the first run uses whatever parameters the MaxwellBloch instance starts with until Restart
    // with new settings is pressed.
    double lambda  = 22.0;
    double alpha1 = 0.1;
    double alpha2 = 0.1;
    double beta = 0.3;
    
    equationCanvas = new MaxwellBlochCanvas();
    equationCanvas.setInitialState(0,initialx,initialy,initialz);
    // setDomain takes maximum before minimum for each axis, the reverse of the order of the text
    // fields below.
    equationCanvas.setDomain(domainMaxx, domainMinx, domainMaxy, domainMiny);

    equationCanvas.setTimeStep(stepSize);
    if (buttonsOn) {
      Panel param1Panel = new Panel();
      param1Panel.setLayout(new BorderLayout());
      param1Panel.add("West",new Label("Initial x"));
      xText = new TextField(String.valueOf(initialx),8);
      param1Panel.add("East",xText);

      Panel param2Panel = new Panel();
      param2Panel.setLayout(new BorderLayout());
      param2Panel.add("West", new Label("Initial y"));
      yText = new TextField(String.valueOf(initialy),8);
      param2Panel.add("East",yText);
      
      Panel param3Panel = new Panel();
      param3Panel.setLayout(new BorderLayout());
      param3Panel.add("West", new Label("initial z"));
      zText = new TextField(String.valueOf(initialz),8);
      param3Panel.add("East", zText);

      Panel panelNo1 = new Panel();
      panelNo1.setLayout(new GridLayout(1,3));
      panelNo1.add(param1Panel);
      panelNo1.add(param2Panel);
      panelNo1.add(param3Panel);
      
      Panel param21Panel = new Panel();
      param21Panel.setLayout(new BorderLayout());
      param21Panel.add("West",new Label("Min x"));
      tminx = new TextField(String.valueOf(domainMinx),8);
      param21Panel.add("East",tminx);

      Panel param22Panel = new Panel();
      param22Panel.setLayout(new BorderLayout());
      param22Panel.add("West", new Label("Max x"));
      tmaxx = new TextField(String.valueOf(domainMaxx),8);
      param22Panel.add("East",tmaxx);

      Panel param23Panel = new Panel();
      param23Panel.setLayout(new BorderLayout());
      param23Panel.add("West", new Label("Min y"));
      tminy = new TextField(String.valueOf(domainMiny),8);
      param23Panel.add("East", tminy);
      
      Panel param24Panel = new Panel();
      param24Panel.setLayout(new BorderLayout());
      param24Panel.add("West", new Label("Max y"));
      tmaxy = new TextField(String.valueOf(domainMaxy),8);
      param24Panel.add("East", tmaxy);

      Panel suurus = new Panel();
      suurus.setLayout(new GridLayout(1,4));
      suurus.add(param21Panel);
      suurus.add(param22Panel);
      suurus.add(param23Panel);
      suurus.add(param24Panel);
      
      Panel param31Panel = new Panel();
      param31Panel.setLayout(new BorderLayout());
      param31Panel.add("Center",new Label("alpha1"));
      talpha1 = new TextField(String.valueOf(alpha1),8);
      param31Panel.add("East",talpha1);

      Panel param32Panel = new Panel();
      param32Panel.setLayout(new BorderLayout());
      param32Panel.add("Center", new Label("alpha2"));
      talpha2 = new TextField(String.valueOf(alpha2),8);
      param32Panel.add("East",talpha2);
      
      Panel param33Panel = new Panel();
      param33Panel.setLayout(new BorderLayout());
      param33Panel.add("Center", new Label("beta"));
      tbeta = new TextField(String.valueOf(beta),8);
      param33Panel.add("East", tbeta);

      Panel param34Panel = new Panel();
      param34Panel.setLayout(new BorderLayout());
      param34Panel.add("Center", new Label("lambda"));
      tlambda = new TextField(String.valueOf(lambda),8);
      param34Panel.add("East", tlambda);
      
      Panel suurus3 = new Panel();
      suurus3.setLayout(new GridLayout(1,4));
      suurus3.add(param31Panel);
      suurus3.add(param32Panel);
      suurus3.add(param33Panel);
      suurus3.add(param34Panel);

      Panel controlBar = new Panel();
      // Four equal rows stack the restart button above the initial-state, plotting-window and
      // model-parameter rows.
      controlBar.setLayout(new GridLayout(4,1));
      // This label is the string action compares against, so changing it means changing that
      // comparison too.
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

  public void start() {
    // start a new thread and set it running
    thread = new Thread(this);
    // A fresh thread is made on every start, and run begins with restart, so returning to the page
    // redraws from the initial state.
    thread.start();
  }
  public void stop() {
  // stop the thread
  if (thread != null) {
    // Clearing the field lets a later start create a new thread and makes a repeated stop do
    // nothing.
    thread.stop();
    thread = null;
    }
  }
  public void run() {     
    // Reset first so the trail begins at the initial state with blank images.
    equationCanvas.restart();
    for(;;) {
	    try {
        // The 25 ms pause caps the animation at about 40 steps per second; the simulated time per
        // step is the time_step value.
        Thread.sleep(25);
	    } catch(InterruptedException e){
        // An interrupt ends the worker by returning from run.
        return;
	    }
      equationCanvas.increment();
    }
  }
  public boolean action(Event evt,Object arg){
    if (evt.target instanceof java.awt.Button) {
      if (arg.equals("Restart with new settings")) {
      	// All eleven fields are parsed before any setter runs, so a non-numeric entry throws
      	// NumberFormatException out of action and leaves the running simulation unchanged.
      	double initx = Double.valueOf(xText.getText()).doubleValue();
    	  double inity = Double.valueOf(yText.getText()).doubleValue();
    	  double initz = Double.valueOf(zText.getText()).doubleValue();
    	  double uminx = Double.valueOf(tminx.getText()).doubleValue();
    	  double umaxx = Double.valueOf(tmaxx.getText()).doubleValue();
    	  double uminy = Double.valueOf(tminy.getText()).doubleValue();
    	  double umaxy = Double.valueOf(tmaxy.getText()).doubleValue();
    	  double alpha1 = Double.valueOf(talpha1.getText()).doubleValue();
    	  double alpha2 = Double.valueOf(talpha2.getText()).doubleValue();
    	  double beta = Double.valueOf(tbeta.getText()).doubleValue();
    	  double lambda = Double.valueOf(tlambda.getText()).doubleValue();
    	  
  	    // Restart must come last: it resets the model and maps the reset position through the
  	    // window just set.
  	    equationCanvas.setInitialState(0,initx,inity,initz); 
  	    equationCanvas.setDomain(umaxx, uminx, umaxy, uminy);
        equationCanvas.setParams(alpha1,alpha2,beta,lambda);
  	    equationCanvas.restart();
      } else {
        // The plain Restart only resets to the values already stored in the canvas.
        if (arg.equals("Restart")){
          equationCanvas.restart();
        }
      }
      // Any button event counts as handled; returning false for other events lets AWT pass them
      // on.
      return true;
    }
    return false;
  }
}
