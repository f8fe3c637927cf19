public class Economic extends NL3System
{
       private double r, b;
       double alpha1 = 0.5;
       double alpha2 = 1.0;
       double beta = 0.25;
       double d = 3.63;

      protected double g( double x, double y, double z, double t )
      {
            return( z );
      }

      protected double f( double x, double y, double z, double t ) {
            return( y );
      }

      protected double h( double x, double y, double z, double t )
      {
            // Only h uses the parameters; f and g return y and z. beta*x*(d - x) is zero at x = 0
            // and at x = d, which is 3.63 by default.
            return( -alpha1*z - alpha2*y + beta*x*(d - x));
      }

      Economic() {
      }

      public void setParams(double ualpha1, double ualpha2, double ubeta, double ud) {
        alpha1 = ualpha1;
        alpha2 = ualpha2;
        beta = ubeta;
        d = ud;
      }      
}
