/*
 * Hosts the Chua simulation: init reads page parameters, builds a ChuaCanvas and, unless
 * interface_on is false, a panel of editable fields. start launches a thread whose run loop steps
 * the canvas every 25 ms. action pushes edited settings into the canvas from the event thread. The
 * canvas's restart and increment are synchronized, so a button restart never overlaps a step taken
 * by the thread.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class ChuaApplet extends Applet implements Runnable
{
      ChuaCanvas equationCanvas;
      /**
       * Animation thread; null before the first start and after stop.
       */
      Thread thread;
      Button stopStart;

      /**
       * These state, domain and coefficient fields stay null when interface_on is false, since
       * init then creates only a Restart button.
       */
      TextField xText;
      TextField yText;
      TextField zText;

      TextField tminx;
      TextField tmaxx;
      TextField tminy;
      TextField tmaxy;

      TextField tc1;
      TextField tc2;
      TextField tc3;
      TextField tm0;
      TextField tm1;


      /**
       * Halts the stepping thread and drops the reference, so a later start builds a fresh one and
       * a second stop finds null and does nothing.
       */
      public void stop()
      {
          if ( thread != null )
          {
              thread.stop();
              thread = null;
          }
      }

      /**
       * Each call makes a new thread whose run first calls restart, so after stop and start the
       * picture starts over from the initial state.
       */
      public void start()
      {
          thread = new Thread( this );
          thread.start();
      }

      /**
       * The button label arrives in arg and picks the branch, so these strings must match the ones
       * given to the Button constructors in init.
       */
      public boolean action( Event evt, Object arg ) {
            // Returning false leaves events from other components unhandled.
            if( !( evt.target instanceof Button ) )
                  return( false );

            if( arg.equals( "Restart with new settings" ) ) {
                  // Every field is parsed before any setter runs, so text that Double.valueOf
                  // rejects throws NumberFormatException and nothing reaches the canvas.
                  double initx = Double.valueOf( xText.getText( ) ).doubleValue( );
                  double inity = Double.valueOf( yText.getText( ) ).doubleValue( );
                  double initz = Double.valueOf( zText.getText( ) ).doubleValue( );

                  double uminx = Double.valueOf( tminx.getText( ) ).doubleValue( );
                  double umaxx = Double.valueOf( tmaxx.getText( ) ).doubleValue( );
                  double uminy = Double.valueOf( tminy.getText( ) ).doubleValue( );
                  double umaxy = Double.valueOf( tmaxy.getText( ) ).doubleValue( );

                  double c1 = Double.valueOf( tc1.getText( ) ).doubleValue( );
                  double c2 = Double.valueOf( tc2.getText( ) ).doubleValue( );
                  double c3 = Double.valueOf( tc3.getText( ) ).doubleValue( );
                  double m0 = Double.valueOf( tm0.getText( ) ).doubleValue( );
                  double m1 = Double.valueOf( tm1.getText( ) ).doubleValue( );

                  // The time step has no field, so it keeps the value set in init; the new state,
                  // domain and coefficients take effect through the restart that follows.
                  equationCanvas.setInitialState( 0.0, initx, inity, initz );
                  // Max comes before min here; with x from -3 to 3 on a 600-pixel-wide canvas, x =
                  // 0 maps to (0 + 3) / 6 * 600 = 300.
                  equationCanvas.setDomain( umaxx, uminx, umaxy, uminy );
                  // Besides handing the coefficients to Chua, the canvas clears its frame image so
                  // the next update rebuilds it.
                  equationCanvas.setParams( c1, c2, c3, m0,m1 );
                  // Resets the model and clears both images, so the old trail disappears and the
                  // first mapped point is the new start.
                  equationCanvas.restart( );
            }
            else if( arg.equals( "Restart" ) )
                  equationCanvas.restart( );

            return( true );
      }



      /**
       * Runs on the thread made by start; the canvas draws each step into its trail image and
       * requests a repaint, so this loop only supplies the timing.
       */
      public void run()
      {
          // advance the system one step every 25 milliseconds.

          equationCanvas.restart( );

          // Left only through the return in the catch, or when stop halts the thread.
          while ( true )
          {
                  try {
                        // sleep is static, so this pauses the thread running the loop; 25 ms gives
                        // about 40 steps per second.
                        thread.sleep( 25 );
                  }

                  // the thread ends when it is interrupted while sleeping.
                  catch ( InterruptedException e ) { return; }

                  // calculate next Chua
                  equationCanvas.increment( );

          } // end of while ( true )

     } // end of run()




      /**
       * getParameter returns null for a missing parameter and Double.valueOf then throws, so every
       * numeric parameter is required; only interface_on may be absent.
       */
      public void init( )
      {
           setLayout( new BorderLayout( ) );

           String      str = new String( );
           str = getParameter( "initial_x" );

           double initialx, initialy, initialz, stepSize, domainMaxx, domainMinx, domainMaxy, domainMiny;
           double c1, c2, c3, m0, m1;

           initialx = Double.valueOf( str ).doubleValue( );

           str = getParameter( "initial_y" );
           initialy = Double.valueOf( str ).doubleValue( );
           str = getParameter( "initial_z" );
           initialz = Double.valueOf( str ).doubleValue( );

           str = getParameter( "time_step" );
           stepSize = Double.valueOf( str ).doubleValue( );

           str = getParameter( "interface_on" );
           // Absent means true; when given, Boolean.valueOf yields true only for "true" in any
           // letter case.
           boolean buttonsOn = true;
           if( str != null )
                 buttonsOn = Boolean.valueOf( str ).booleanValue( );

           str = getParameter( "maximum_x" );
           domainMaxx = Double.valueOf( str ).doubleValue( );

           str = getParameter( "minimum_x" );
           domainMinx = Double.valueOf( str ).doubleValue( );

           str = getParameter( "maximum_y" );
           domainMaxy = Double.valueOf( str ).doubleValue( );

           str = getParameter( "minimum_y" );
           domainMiny = Double.valueOf( str ).doubleValue( );

            // Same values as the Chua field defaults; init never calls setParams, so these only
            // fill the text fields.
            c1 = 15.6;
            c2 = 1 ;
            c3 = 28;
            m0 = -1.143;
            m1 = -0.714;
           
           // construct a new ChuaCanvas object.
           equationCanvas = new ChuaCanvas( );
           // State, domain and step must be in place before run calls restart, which maps the
           // first point through the domain.
           equationCanvas.setInitialState( 0.0, initialx, initialy, initialz );
           equationCanvas.setDomain( domainMaxx, domainMinx, domainMaxy, domainMiny );
           equationCanvas.setTimeStep( stepSize );

                  // set up the applet's interface.
           if( buttonsOn )
           {
                  // set up panels to hold the labels and textfields;
                  // each panel has one label and one textfield.
                  Panel param1Panel = new Panel( );
                  param1Panel.setLayout( new BorderLayout( ) );

                  param1Panel.add( "West", new Label( "Initial x" ) );
                  // Concatenating with "" gives the double's standard text, so 1 shows as "1.0"; 8
                  // is the field width in columns.
                  xText = new TextField( initialx + "", 8 );
                  param1Panel.add( "East", xText );

                  Panel param2Panel = new Panel( );
                  param2Panel.setLayout( new BorderLayout( ) );
                  param2Panel.add( "West", new Label( "Initial y" ) );
                  yText = new TextField( initialy + "", 8 );
                  param2Panel.add( "East", yText );

                  Panel param3Panel = new Panel( );
                  param3Panel.setLayout( new BorderLayout( ) );
                  param3Panel.add( "West", new Label( "initial z" ) );
                  zText = new TextField( initialz + "", 8 );
                  param3Panel.add( "East", zText );


                  // set up the row of domain textfields and labels
                  Panel param21Panel = new Panel( );
                  param21Panel.setLayout( new BorderLayout( ) );
                  param21Panel.add( "West", new Label( "Min x" ) );
                  tminx = new TextField( domainMinx + "", 8 );
                  param21Panel.add( "East", tminx );

                  Panel param22Panel = new Panel( );
                  param22Panel.setLayout( new BorderLayout( ) );
                  param22Panel.add( "West", new Label( "Max x" ) );
                  tmaxx = new TextField( domainMaxx + "", 8 );
                  param22Panel.add( "East", tmaxx );

                  Panel param23Panel = new Panel( );
                  param23Panel.setLayout( new BorderLayout( ) );
                  param23Panel.add( "West", new Label( "Min y" ) );
                  tminy = new TextField( domainMiny + "", 8 );
                  param23Panel.add( "East", tminy );

                  Panel param24Panel = new Panel( );
                  param24Panel.setLayout( new BorderLayout( ) );
                  param24Panel.add( "West", new Label( "Max y" ) );
                  tmaxy = new TextField( domainMaxy + "", 8 );
                  param24Panel.add( "East", tmaxy );

                  // set up the row of parameter textfields and labels
                  Panel param31Panel = new Panel( );
                  param31Panel.setLayout( new BorderLayout( ) );
                  // Coefficient labels sit in the stretching center, unlike the state and domain
                  // labels placed West.
                  param31Panel.add( "Center", new Label( "c1" ) );
                  tc1 = new TextField( c1 + "", 8 );
                  param31Panel.add( "East", tc1 );

                  Panel param32Panel = new Panel( );
                  param32Panel.setLayout( new BorderLayout( ) );
                  param32Panel.add( "Center", new Label( "c2" ) );
                  tc2 = new TextField( c2 + "", 8 );
                  param32Panel.add( "East", tc2 );

                  Panel param33Panel = new Panel( );
                  param33Panel.setLayout( new BorderLayout( ) );
                  param33Panel.add( "Center", new Label( "c3" ) );
                  tc3 = new TextField( c3 + "", 8 );
                  param33Panel.add( "East", tc3 );

                  Panel param34Panel = new Panel( );
                  param34Panel.setLayout( new BorderLayout( ) );
                  param34Panel.add( "Center", new Label( "m0" ) );
                  tm0 = new TextField( m0 + "", 8 );
                  param34Panel.add( "East", tm0 );

                  Panel param35Panel = new Panel( );
                  param35Panel.setLayout( new BorderLayout( ) );
                  param35Panel.add( "Center", new Label( "m1" ) );
                  tm1 = new TextField( m1 + "", 8 );
                  param35Panel.add( "East", tm1 );


                  // arrange all these panels in a rectangular grid so that
                  // everything fits nicely in the applet's interface.
                  Panel panelNo1 = new Panel( );
                  // One row of three equal cells for x, y and z; the next grids hold four domain
                  // cells and five coefficient cells.
                  panelNo1.setLayout( new GridLayout( 1, 3 ) );
                  panelNo1.add( param1Panel );
                  panelNo1.add( param2Panel );
                  panelNo1.add( param3Panel );

                  Panel suurus = new Panel( );
                  suurus.setLayout( new GridLayout( 1, 4 ) );
                  suurus.add( param21Panel );
                  suurus.add( param22Panel );
                  suurus.add( param23Panel );
                  suurus.add( param24Panel );

                  Panel suurus3 = new Panel( );
                  suurus3.setLayout( new GridLayout( 1, 5 ) );
                  suurus3.add( param31Panel );
                  suurus3.add( param32Panel );
                  suurus3.add( param33Panel );
                  suurus3.add( param34Panel );
                  suurus3.add( param35Panel );

                  Panel controlBar = new Panel( );
                  // Four equal rows: the button, then the state, domain and coefficient rows.
                  controlBar.setLayout( new GridLayout( 4, 1 ) );
                  // action tests for this exact label before reading the fields.
                  stopStart = new Button( "Restart with new settings" );
                  controlBar.add( stopStart );

                  controlBar.add( panelNo1 );
                  controlBar.add( suurus );
                  controlBar.add( suurus3 );

                  // add these grids of labels, etc. to the south side of the
                  // applet.
                  add( "South", controlBar );
          }
          else
          {
              // With no fields to read, this label sends action to the branch that only calls
              // restart.
              add( "South", new Button( "Restart" ) );
          }

            // put the equationCanvas with the graphic display
            // in the center of the applet.
           add( "Center", equationCanvas );

           // Makes the applet and its added components visible; stepping waits for start.
           show( );

          // the animation begins when start() is called.

     }



}
