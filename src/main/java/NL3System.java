/**
 * A three-variable system x' = f, y' = g, z' = h, advanced one time step per increment() by a
 * classical fourth-order Runge-Kutta step.
 */
public abstract class NL3System {

	/**
	 * Current time and state; only increment moves them and only reset overwrites them.
	 */
	private double t, x, y, z;
	/**
	 * The stored start, copied into t, x, y and z by reset; all four are 0 until setInitialState
	 * is called.
	 */
	private double t0, x0, y0, z0;
	private double step;

	protected abstract double f(double x, double y, double z, double t);

	protected abstract double g(double x, double y, double z, double t);

	protected abstract double h(double x, double y, double z, double t);

	public void setTimeStep(double step) {
		this.step = step;
	}

	/**
	 * Only stored; reset() puts the system there.
	 */
	public void setInitialState(double t, double x, double y, double z) {
		t0 = t;
		x0 = x;
		y0 = y;
		z0 = z;
	}

	public void reset() {
		t = t0;
		x = x0;
		y = y0;
		z = z0;
	}

	public void increment() {
		// Stages k2 and k3 are evaluated at the midpoint t + step/2.
		double half = step / 2;

		// x, y, z and t stay unchanged until all twelve evaluations are done, so every stage
		// starts from the same point.
		double k1x = f(x, y, z, t);
		double k1y = g(x, y, z, t);
		double k1z = h(x, y, z, t);

		double k2x = f(x + half * k1x, y + half * k1y, z + half * k1z, t + half);
		double k2y = g(x + half * k1x, y + half * k1y, z + half * k1z, t + half);
		double k2z = h(x + half * k1x, y + half * k1y, z + half * k1z, t + half);

		double k3x = f(x + half * k2x, y + half * k2y, z + half * k2z, t + half);
		double k3y = g(x + half * k2x, y + half * k2y, z + half * k2z, t + half);
		double k3z = h(x + half * k2x, y + half * k2y, z + half * k2z, t + half);

		double k4x = f(x + step * k3x, y + step * k3y, z + step * k3z, t + step);
		double k4y = g(x + step * k3x, y + step * k3y, z + step * k3z, t + step);
		double k4z = h(x + step * k3x, y + step * k3y, z + step * k3z, t + step);

		// The weights 1, 2, 2, 1 over 6 sum to 1: if every stage gave slope s, x would gain
		// exactly step × s.
		x += step * (k1x + 2 * k2x + 2 * k3x + k4x) / 6;
		y += step * (k1y + 2 * k2y + 2 * k3y + k4y) / 6;
		z += step * (k1z + 2 * k2z + 2 * k3z + k4z) / 6;
		// Time advances last, after every stage has used the starting t.
		t += step;
	}

	public double getx() {
		return x;
	}

	public double gety() {
		return y;
	}
}
