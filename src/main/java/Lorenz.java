/**
 * Gives the Lorenz rates for x, y and z in f, g and h; setParams replaces sigma, b and r, which
 * start at 10, 2.667 and 28.
 */
public class Lorenz extends NL3System {

	double sigma = 10;
	double b = 2.667;
	double r = 28;

	protected double g(double x, double y, double z, double t) {

		return r * x - y - z * x;
	}

	protected double f(double x, double y, double z, double t) {

		return sigma * (y - x);
	}

	protected double h(double x, double y, double z, double t) {

		return -b * z + x * y;
	}

	Lorenz() {
	}

	public void setParams(double usigma, double ub, double ur) {

		sigma = usigma;
		b = ub;
		r = ur;

	}

}
