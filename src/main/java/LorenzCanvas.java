/*
 * Draws the x-y projection of a Lorenz trajectory as a blue trail with a red dot at the current
 * point. increment steps the equation and adds the newest segment to the trail image sahver.
 * update copies sahver into the frame image pilt, adds the dot and puts pilt on screen. restart
 * and setParams null images so update recreates them blank at the current canvas size.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

public class LorenzCanvas extends Canvas {

	private Lorenz equation;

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

	public LorenzCanvas() {
		resize(400, 300);
		equation = new Lorenz();
	}

	public void setDomain(double maxx, double minx, double maxy, double miny) {
		domainxMax = maxx;
		domainxMin = minx;
		domainyMax = maxy;
		domainyMin = miny;
	}

	private int mapxPoint(double x) {
		// Linear map across the width: with min -25, max 25 and width 600, x = 10 gives 420. Min
		// and max must differ.
		return (int) ((x - domainxMin) / (domainxMax - domainxMin) * size().width);
	}

	/**
	 * Synchronized against restart on the event thread; no segment is drawn until update has
	 * created sahver.
	 */
	public synchronized void increment() {

		oldWindowxPos = windowxPos;
		oldWindowyPos = windowyPos;

		equation.increment();
		windowxPos = mapxPoint(equation.getx());

		windowyPos = mapyPoint(equation.gety());

		if (sahver != null && sahverg != null) {
			sahverg.setColor(Color.blue);
			sahverg.drawLine(oldWindowxPos, oldWindowyPos, windowxPos, windowyPos);
		}
		repaint();
	}

	public void paint(Graphics g) {
		if (pilt != null)
			g.drawImage(pilt, 0, 0, this);
	}

	private int mapyPoint(double y) {
		// Inverted so max lands on row 0: with max 50, min 0 and height 600, y = 20 maps to 360.
		return (int) ( -(y - domainyMax) / (domainyMax - domainyMin) * size().height);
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

	/**
	 * Replaces the default clear-then-paint, since each frame fully covers the canvas from pilt.
	 */
	public void update(Graphics g) {

		if (pilt == null) {

			pilt = createImage(size().width, size().height);
			piltg = pilt.getGraphics();
			piltg.setColor(getBackground());
			piltg.fill3DRect(0, 0, size().width, size().height, false);

		} else if (piltg == null)
			piltg = pilt.getGraphics();

		if (sahver == null) {
			sahver = createImage(size().width, size().height);
			sahverg = sahver.getGraphics();
			sahverg.setColor(getBackground());
			sahverg.fill3DRect(0, 0, size().width, size().height, false);
		}

		else if (sahverg == null)
			sahverg = sahver.getGraphics();

		// trail image first, then the current point on top
		piltg.drawImage(sahver, 0, 0, this);
		piltg.setColor(Color.red);
		piltg.fillOval(windowxPos - 5, windowyPos - 5, 10, 10);

		g.drawImage(pilt, 0, 0, this);

	}

	/**
	 * Nulling both images wipes the trail, and setting old equal to new makes the next segment
	 * start from the reset point.
	 */
	public synchronized void restart() {

		equation.reset();
		pilt = null;
		sahver = null;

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

	public void setParams(double s, double b, double r) {
		equation.setParams(s, b, r);
		pilt = null;
		piltg = null;

	}
}
