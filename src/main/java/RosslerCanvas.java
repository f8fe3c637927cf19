/*
 * Plots the x and y values of a Rossler trajectory. increment steps the model and draws each new
 * blue segment into the sahver trail image. update composes each frame in pilt from the trail plus
 * a red dot and then copies it to the screen. restart and setParams discard images so they are
 * rebuilt at the canvas's current size. The synchronized restart and increment keep the worker
 * thread and the event thread from interleaving.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

public class RosslerCanvas extends Canvas {
  private Rossler equation;
  private Image pilt, sahver;
  private Graphics piltg, sahverg;
  private double domainxMin,domainxMax,domainyMin,domainyMax;
  private int oldWindowxPos,oldWindowyPos,windowxPos,windowyPos;
  public void setDomain(double maxx,double minx,double maxy,double miny){
    domainxMax = maxx; domainxMin = minx;
    domainyMax = maxy; domainyMin = miny;
  }
  /**
   * Scales x linearly so domainxMin lands at 0 and domainxMax at the width: min -10, max 10 and
   * width 600 put x = 5 at (15/20)*600 = 450.
   */
  private int mapxPoint(double x) {
    // map to a box starting in top left hand corner
   return (int)(((x-domainxMin)/(domainxMax - domainxMin))*(size().width));
  }
  public synchronized void increment() {
    // increment so that the state is then used to draw
    oldWindowxPos = windowxPos; oldWindowyPos = windowyPos;
    equation.increment();
    windowxPos = mapxPoint(equation.getx());
    windowyPos = mapyPoint(equation.gety());

    // No trail image exists before the first update or just after restart, so that step moves the
    // dot without drawing a segment.
    if(sahver != null && sahverg != null){
      sahverg.setColor(Color.blue);
      sahverg.drawLine(oldWindowxPos,oldWindowyPos,windowxPos,windowyPos);
    }
    repaint();
  }
  public void paint(Graphics g){
    if(pilt != null){
      g.drawImage(pilt, 0, 0, this);
    }
  }
  private int mapyPoint(double y){
    return (int)(-((y-domainyMax)/(domainyMax-domainyMin))*(size().height));
  }
  public Dimension minimumSize(){return new Dimension(400,350);}
  public void setTimeStep(double step) {equation.setTimeStep(step);}
  public void setInitialState(double t, double x, double y, double z) {
    equation.setInitialState(t,x,y,z);
  }
  /**
   * Overrides update so the screen is not cleared before each frame; drawing pilt in one call
   * avoids flicker.
   */
  public void update(Graphics g){
    if( pilt == null){
      pilt = createImage(size().width, size().height);
      piltg =  pilt.getGraphics();
      piltg.setColor(getBackground());
      piltg.fill3DRect(0,0,size().width,size().height,false);
    }
    else if(piltg == null){
     piltg =  pilt.getGraphics();
    }
    if( sahver == null){
      sahver = createImage(size().width, size().height);
      sahverg =  sahver.getGraphics();
      sahverg.setColor(getBackground());
      sahverg.fill3DRect(0,0,size().width,size().height,false);
    }
    else if(sahverg == null){
     sahverg =  sahver.getGraphics();
    }
    piltg.drawImage(sahver,0,0,this);
    piltg.setColor(Color.red);
    piltg.fillOval(windowxPos-5,windowyPos-5,10,10);
    g.drawImage(pilt,0,0,this);
  }
  /**
   * Nulling the images blanks the plot on the next update, and equal old and new positions keep
   * the first segment from jumping from a stale point.
   */
  public synchronized void restart(){
    equation.reset();
    pilt=null;
    sahver=null;
    windowxPos= mapxPoint(equation.getx()); windowyPos = mapyPoint(equation.gety());
	  oldWindowxPos = windowxPos; oldWindowyPos = windowyPos;
    }
  /**
   * Only the frame image is dropped; the trail in sahver survives, so this just rebuilds pilt at
   * the current canvas size.
   */
  public boolean mouseDown(Event evt,int x, int y)
  {
    pilt = null;// the image is recreated on the next update
    return true;
  }
  public Dimension preferredSize(){ return new Dimension(600,600);}
  public RosslerCanvas(){
    // set up defaults
    resize(400,300);
    equation = new Rossler();
  }
  /**
   * Dropping pilt forces a fresh frame image; the trail stays until restart, which action calls
   * right after this.
   */
  public void setParams(double a, double b, double c){
    equation.setParams(a,b,c);
    pilt = null;
    piltg = null;
  }
}
