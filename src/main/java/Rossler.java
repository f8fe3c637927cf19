/**
 * Gives NL3System three right-hand sides, g = x + a*y, f = -y - z and h = b + z*(x - c), with a, b
 * and c starting at 0.2, 0.2 and 5.0 until setParams.
 */
public class Rossler extends NL3System {

  double a;
  double b;
  double c;

  Rossler(){
    a=0.2; 
    b=0.2; 
    c=5.0;
  }
  protected double g(double x, double y, double z, double t) {return x + a*y;}
  protected double f(double x, double y, double z, double t) {return -y-z;}
  protected double h(double x, double y, double z, double t) {return b + z*(x-c);}

  public void setParams(double ua,double ub,double uc){a=ua; b=ub; c=uc;}
}
