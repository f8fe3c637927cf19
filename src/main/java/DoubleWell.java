// right-hand side of the forced double-well (Duffing) oscillator.

public class DoubleWell extends NL3System
{

	double alpha = 1;
	double beta = 0.15;
	double delta = 0.3;


	protected double f( double x, double y, double z, double t )
	{
		return( y );
	}

	protected double g( double x, double y, double z, double t )
	{
		// x - alpha*x^3 vanishes at x = 0 and x = ±1/sqrt(alpha), the two well bottoms (±1 with
		// alpha = 1); beta*y damps the motion.
		return( -beta*y + x - alpha*x*x*x + delta*Math.cos(z) );
	}

	protected double h( double x, double y, double z, double t )
	{
		// Constant 1 makes z grow like time, so cos(z) in g is a periodic drive.
		return( 1 );
	}

	DoubleWell( )
	{
	}

	public void setParams( double a, double b, double c ) {
		alpha = a;
		beta = b;
		delta = c;
	}

}
