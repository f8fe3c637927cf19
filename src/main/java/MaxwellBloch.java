public class MaxwellBloch extends NL3System {

	double alpha1 = 0.1;
	double alpha2 = 0.1;
	double beta = 0.3;
	double lambda = 22; 

	protected double f(double x, double y, double z, double t) {
		return beta * (y - x);
	}

	protected double g(double x, double y, double z, double t) {
		return alpha1 * (x * z - y);
	}

	protected double h(double x, double y, double z, double t) {
		// Lambda appears twice here: in the constant term lambda + 1 and as the x*y coefficient.
		return alpha2 * (lambda + 1 - z - lambda * x * y);
	}

	MaxwellBloch() {
	}

	/**
	 * Arguments go in the order alpha1, alpha2, beta, lambda.
	 */
	public void setParams(double a1, double a2, double b, double l) {
		alpha1 = a1;
		alpha2 = a2;
		beta = b;
		lambda = l;
	}
}
