/*
 * Draws the (x, y) path of a Strange model. increment advances the model, maps x and y to pixels
 * and draws a blue segment from the previous point into the persistent image sahver; update copies
 * sahver onto pilt, adds a red dot at the current point and shows pilt. restart, setParams and
 * mouseDown drop images so the next update recreates them blank. increment runs on the applet
 * thread and restart on the event thread, both synchronized on the canvas.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

public class StrangeCanvas extends Canvas {
  private Strange  equation;
  private double domainxMax;
  private double domainxMin;
  private double domainyMax;
  private double domainyMin;
  private int windowxPos, windowyPos;
  private int oldWindowxPos, oldWindowyPos;
  private Image pilt;
  private Image sahver;
  private Graphics piltg;
  private Graphics sahverg;

  public void setDomain(double maxx, double minx, double maxy, double miny) {
    domainxMax = maxx;
    domainxMin = minx;
    domainyMax = maxy;
    domainyMin = miny;
  }

  private int mapxPoint(double x) {
    // Linear map of [domainxMin, domainxMax] onto [0, width]; with bounds -3 to 3 and width 400, x
    // = 0 gives 200.
    return (int) ((x - domainxMin) / (domainxMax - domainxMin) * size().width);
  }

  public synchronized void increment() {
    oldWindowxPos = windowxPos;
    oldWindowyPos = windowyPos;

    equation.increment();

    windowxPos = mapxPoint(equation.getx());
    windowyPos = mapyPoint(equation.gety());

    // Segments are lost until update has created sahver, so after a restart the trail begins with
    // the first repaint.
    if ((sahver != null) && (sahverg != null)) {
      sahverg.setColor(Color.blue);
      sahverg.drawLine(oldWindowxPos, oldWindowyPos, windowxPos, windowyPos);
    }
    repaint();
  }

  public void paint(Graphics g) {
    if (pilt != null) {
      g.drawImage(pilt, 0, 0, this);
    }
  }

  private int mapyPoint(double y) {
    return (int) (-(y - domainyMax) / (domainyMax - domainyMin) * size().height); // Vaja -, ku globaalsed ehk actual ühikud ning screeni ühikud.
  }

  public StrangeCanvas() {
    resize(400, 300);

    equation = new Strange();
  }

  public Dimension minimumSize() {
    return new Dimension(400, 350);
  }

  public void setTimeStep(double step) {
    equation.setTimeStep(step);
  }

  public void setInitialState(double t, double x, double y, double z) {
    equation.setInitialState(t, x, y, z);
  }

  public void update(Graphics g) {
    if (pilt == null) {
      pilt = createImage(size().width, size().height);
      piltg = pilt.getGraphics();
      piltg.setColor(getBackground());
      piltg.fill3DRect(0, 0, size().width, size().height, false);
    } else if (piltg == null) {
      piltg = pilt.getGraphics();
    }
    
    if (sahver == null) {
      sahver = createImage(size().width, size().height);
      sahverg = sahver.getGraphics();
      sahverg.setColor(getBackground());
      sahverg.fill3DRect(0, 0, size().width, size().height, false);
    } else if (sahverg == null) {
      sahverg = sahver.getGraphics();
    }
    // Redrawing pilt from sahver each frame erases the previous red dot, leaving only the current
    // one.
    piltg.drawImage(sahver, 0, 0, this);
    piltg.setColor(Color.red);
    piltg.fillOval(windowxPos - 5, windowyPos - 5, 10, 10);

    g.drawImage(pilt, 0, 0, this);
  }


  public synchronized void restart() {
    equation.reset();
    pilt       = null;
    sahver     = null;
    // The start point is mapped with the current bounds, so setDomain must come before this call.
    windowxPos = mapxPoint(equation.getx());
    windowyPos = mapyPoint(equation.gety());
    oldWindowxPos = windowxPos;
    oldWindowyPos = windowyPos;
  }

  public boolean mouseDown(Event evt, int x, int y) {
    pilt = null;
    
      return true;
  }

  public Dimension preferredSize() {
      return new Dimension(600, 600);
  }

  public void setParams(double a, double b, double alpha) {
    equation.setParams(a, b, alpha);
    pilt  = null;
    piltg = null;
  }
  
}
