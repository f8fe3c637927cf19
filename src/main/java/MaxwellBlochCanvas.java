/*
 * Draws the MaxwellBloch trajectory as its x and y values, using two off-screen images. increment
 * adds blue trail segments to sahver; update copies sahver into pilt, adds a red dot at the
 * current point and draws pilt to the screen. increment and restart are synchronized because a
 * worker thread steps the model while the event thread may restart it.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

public class MaxwellBlochCanvas extends Canvas {
  // the canvas on which the curve appears
  private MaxwellBloch equation;
  private double domainxMax, domainxMin,domainyMax, domainyMin;
  private Image pilt, sahver;
  private Graphics piltg, sahverg;
  private int windowxPos, windowyPos, oldWindowxPos, oldWindowyPos;
  
  public MaxwellBlochCanvas() {
    // set up defaults
    resize(400,300);
    equation = new MaxwellBloch();
  }
  public void setParams(double alpha1, double alpha2, double beta, double lambda) {
    equation.setParams(alpha1,alpha2,beta,lambda);
    pilt = null;
    piltg = null;
  }
  public void setInitialState(double t,double x,double y, double z) {
    equation.setInitialState(t,x,y,z);
  }
  public void setTimeStep(double step) {equation.setTimeStep(step);}
  public void setDomain(double maxx,double minx,double maxy,double miny) {
    domainxMax = maxx; domainxMin = minx; domainyMax = maxy; domainyMin = miny;
  }
  /**
   * Nulling both images makes the next update recreate them blank at the current size; setting old
   * equal to new makes the first segment zero length.
   */
  public synchronized void restart(){
    equation.reset();
    
    pilt=null;
    sahver=null;
    
    windowxPos= mapxPoint(equation.getx()); windowyPos = mapyPoint(equation.gety());
    oldWindowxPos = windowxPos; oldWindowyPos = windowyPos;
  }
  public Dimension minimumSize() { return new Dimension(400,350);}
  public Dimension preferredSize() { return new Dimension(600,600);}
  /**
   * Until the first update creates sahver, steps still advance the model but draw no line.
   */
  public synchronized void increment() {
    // increment so that the state is then used to draw
    oldWindowxPos = windowxPos; oldWindowyPos = windowyPos;
    equation.increment();
    windowxPos = mapxPoint(equation.getx()); windowyPos = mapyPoint(equation.gety());

    if (sahver != null && sahverg != null) {     
      sahverg.setColor(Color.blue);
      sahverg.drawLine(oldWindowxPos,oldWindowyPos,windowxPos,windowyPos);
    }        
    repaint();
  }
  /**
   * Overriding update skips the default background clear, which avoids flicker; because pilt is
   * refilled from the trail every frame, the moving dot leaves no red smear.
   */
  public void update(Graphics g) {
    if (pilt == null) {
      pilt = createImage(size().width, size().height);
      piltg = pilt.getGraphics();
      piltg.setColor(getBackground());
      piltg.fill3DRect(0, 0, size().width, size().height,false);   
    } else if (piltg == null) piltg = pilt.getGraphics();
    
    if (sahver == null) {
      sahver = createImage(size().width, size().height);
      sahverg = sahver.getGraphics();
      sahverg.setColor(getBackground());
      sahverg.fill3DRect(0, 0, size().width, size().height,false);   
    } else if (sahverg == null) sahverg = sahver.getGraphics(); 
    
    piltg.drawImage(sahver,0,0,this);   
    piltg.setColor(Color.red);
    piltg.fillOval(windowxPos-5,windowyPos-5,10,10);
    g.drawImage(pilt,0,0,this);
  }
  public void paint(Graphics g) {
    // a call to paint usually indicates a repair operation,
    // so only the buffered image is redrawn here
    if (pilt != null) g.drawImage(pilt,0,0,this);
  }
  public boolean mouseDown(Event evt,int x, int y) {
    pilt = null;// the image is recreated on the next update
    return true;
  }
  /**
   * Linear map from [domainxMin, domainxMax] to [0, width]: with min -20, max 20 and width 400, x
   * = 0 gives (20/40)*400 = 200, and points outside the range fall off the canvas.
   */
  private int mapxPoint(double x) {
    // map to a box starting in top left hand corner
   return (int)(((x-domainxMin)/(domainxMax - domainxMin))*(size().width));
  }
  private int mapyPoint(double y) {
    // Flips y so domainyMax is at the top: with max 30, min -30 and height 300, y = 0 gives
    // -(-30/60)*300 = 150, and y = -30 gives 300.
    return (int)( -((y-domainyMax)/(domainyMax - domainyMin))*(size().height));
  }
}
