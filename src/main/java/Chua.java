/**
 * Chua's circuit equations for NL3System: f, g and h give the rates of x, y and z, with f bent by
 * the piecewise-linear p; setParams overwrites all five coefficients.
 */
public class Chua extends NL3System
{
       private double r, b;
       double c1 = 15.6;
       double c2 = 1;
       double c3 = 28;
       
       double m0 = -1.143;
       double m1 = -0.714;
      
      
      protected double g( double x, double y, double z, double t )
      {
            return c2 * (x - y + z);
      }
      
      // piecewise linear characteristic of the Chua diode
      double p(double x )
      {
        // Within |x| <= 1 the abs terms give 2x, so this reduces to m0*x; beyond that the slope is
        // m1, shifted by ±(m0 - m1): x = 2 gives -1.428 - 0.429 = -1.857.
        return m1 * x + (((m0-m1) / 2) * ( Math.abs(x+1) - Math.abs(x-1) ));
      }


      protected double f( double x, double y, double z, double t ) {
            return c1 * ( y - x - p(x) );
      }

      protected double h( double x, double y, double z, double t )
      {
            return -c3 * y;
      }

      Chua() {
      }

      public void setParams(double uc1, double uc2, double uc3, double um0, double um1) {
        c1 = uc1;
        c2 = uc2;
        c3 = uc3;
        m0 = um0;
        m1 = um1;
      }      
}
