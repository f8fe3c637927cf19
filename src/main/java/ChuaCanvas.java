import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

/*
this class draws the orbit of the equation with double
buffered graphics.

It converts the values of the equation into window points,
which are mapped according to the domain (a range of double
values) of the graph and the size() (in int pixel values)
of the graph in the window.
*/

public class ChuaCanvas extends Canvas
{
	private Chua equation;

	private double domainxMax, domainxMin, domainyMax, domainyMin;
	private int windowxPos, windowyPos, oldWindowxPos, oldWindowyPos;


	private Image pilt, sahver;
	private Graphics piltg, sahverg;

	/**
	 * This size is only a request; the BorderLayout centre slot decides the real size, which
	 * size() reads on every call.
	 */
	public ChuaCanvas( )
	{
		resize( 400, 300 );
		equation = new Chua( );
	}

	public void setDomain( double maxx, double minx, double maxy, double miny )
	{
		domainxMax = maxx;
		domainxMin = minx;
		domainyMax = maxy;
		domainyMin = miny;
	}


	/**
	 * Linear map of [domainxMin, domainxMax] onto [0, width]: with -3..3 and width 400, x = 0
	 * gives 200. Values outside the domain land off the canvas.
	 */
	private int mapxPoint( double x )
 	{
 		// the size() of the Applet is given by size().width and size().height
 		return ( (int) ( ( x - domainxMin ) / ( domainxMax - domainxMin ) * size( ).width ) );
 	}

	/**
	 * y = domainyMax maps to 0 and domainyMin to height; with -2..2 and height 300, y = 1 gives
	 * 75.
	 */
	private int mapyPoint( double y )
 	{
 		// the position of y is flipped: positive values are shown up,
 		// while the (0,0) Java coordinate is in the top left.

 		return ( (int) ( -( y  - domainyMax ) / ( domainyMax - domainyMin ) * size( ).height ) );
 	}

	public void setParams( double c1, double c2, double c3, double m0, double m1 ) {
		equation.setParams( c1, c2, c3, m0, m1 );
		// Dropping pilt makes the next update rebuild the frame image; the trail in sahver is
		// kept.
		pilt = null;
        piltg = null;
	}
	
	public Dimension minimumSize( )
	{
   		return( new Dimension( 400, 350 ) );
	}

	public Dimension preferredSize( )
	{
   		return( new Dimension( 600, 600 ) );
	}

	public synchronized void increment( )
	{
		// set the old windowXPos and old windowYPos fields equal to the
		// current position, then draw the line connecting the old position
		// to the new position.
		oldWindowxPos = windowxPos;
		oldWindowyPos = windowyPos;

		equation.increment( );

		windowxPos = mapxPoint( equation.getx( ) );
		windowyPos = mapyPoint( equation.gety( ) );

	 	// No trail is recorded until update has created sahver; steps before that only move the
	 	// dot.
	 	if( sahver != null && sahverg != null )
	 	{
			sahverg.setColor( Color.blue );
	   		sahverg.drawLine( oldWindowxPos, oldWindowyPos, windowxPos, windowyPos );
		}

       	repaint( );

	}

	public void setTimeStep( double step )
	{
		equation.setTimeStep( step );
	}

	public void setInitialState( double t, double x, double y, double z )
	{
		equation.setInitialState( t, x, y, z );
	}

  	/**
  	 * Overriding update skips the default background clear, so frames do not flicker.
  	 */
  	public void update( Graphics g )
  	{
     	// create the frame image and its graphics when needed.
     	if( pilt == null )
     	{
        	pilt = createImage( size( ).width, size( ).height );
        	piltg = pilt.getGraphics( );
        	piltg.setColor( getBackground( ) );
        	piltg.fill3DRect( 0, 0, size( ).width, size( ).height, false );
        }

	// setParams( ) clears piltg, so get it again.
	else if( piltg == null )
		piltg = pilt.getGraphics( );

 	// sahver holds the trail of the orbit; pilt shows it with the current point on top.

  	 	if( sahver == null ) {
        	sahver = createImage( size( ).width, size( ).height );
     	   	sahverg = sahver.getGraphics( );
        	sahverg.setColor( getBackground( ) );
        	sahverg.fill3DRect( 0, 0, size( ).width, size( ).height, false );
        }
   		else if( sahverg == null )
   		   	sahverg = sahver.getGraphics( );

   		// draw the sahver image.
        piltg.drawImage( sahver, 0, 0, this );

        piltg.setColor( Color.red );
		// The dot goes on pilt, not sahver, so it never stays in the trail.
		piltg.fillOval( windowxPos - 5, windowyPos - 5, 10, 10 );
     	g.drawImage( pilt, 0, 0, this );
  	}

	public synchronized void restart( )
	{

		equation.reset( );

		pilt = null;
        sahver = null;

		windowxPos = mapxPoint( equation.getx( ) );
		windowyPos = mapyPoint( equation.gety( ) );
		// Old equals new, so the first segment after a restart starts at the initial point rather
		// than at the previous orbit.
		oldWindowxPos = windowxPos;
		oldWindowyPos = windowyPos;
	}

	public boolean mouseDown( Event evt, int x, int y ) {
     	// Only the frame image is rebuilt; the trail in sahver survives a click.
     	pilt = null;
        return( true );
  	}


  	public void paint( Graphics g )
  	{
		if( pilt != null )
      		g.drawImage( pilt, 0, 0, this );
	}







}
