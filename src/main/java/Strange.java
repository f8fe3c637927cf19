/**
 * Defines f = -alpha*p(y-x), g = -p(y-x)-z and h = y, none of them using t; setParams replaces the
 * a, b and alpha that p and f read.
 */
public class Strange extends NL3System {
  double a = 0.1;
  double b = 0.1;
  double alpha = 10;

  Strange() {
  }

  protected double g(double x, double y, double z, double t) {
    return -p(y - x)-z;
  }

  // Piecewise-linear nonlinearity with slope change at x = -1 and x = 1.
  double p(double x) {
    // Between -1 and 1 this reduces to b*x; with a = b = 0.1, p(2) = -0.2 + 0.1*(3-1) = 0.
    return (-a * x) + (a + b) / 2 * (Math.abs(x + 1) - Math.abs(x - 1));
  }

  protected double f(double x, double y, double z, double t) {
    return -alpha * p(y - x);
  }

  protected double h(double x, double y, double z, double t) {
    return y;
  }

  public void setParams(double ua, double ub, double ualpha) {
    a     = ua;
    b     = ub;
    alpha = ualpha;
  }
}
