/*
 * Checks rules that the system applets depend on. Lorenz is used to check NL3System's step order
 * and its reset. Chua's and Strange's p are checked at sample points. Applet tests cover the
 * interface_on page parameter, a field that does not parse, and the animation thread's start and
 * stop. Applet tests open through Host and close after each test. Positions are read as centres of
 * pixel colours drawn by the canvas: red for the dot, blue for the trail.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: the step of NL3System, the piecewise-linear p, the page's
 * interface_on, a field that is not a number, and the thread's start and stop.
 */
class RulesTest {

	/**
	 * Null in the tests that open no applet, so close then does nothing.
	 */
	Host host;

	@AfterEach
	void close() throws Exception {
		if (host != null)
			host.close();
	}

	/**
	 * Takes round(time / step) steps from (1, 2, 3) at t = 0. For example, 0.4 / 0.02 gives 20
	 * steps and 0.4 / 0.0002 gives 2000. The rounding keeps a quotient such as 19.9999 from losing
	 * a step.
	 */
	static double[] lorenzAt(double time, double step) {
		Lorenz lorenz = new Lorenz();
		lorenz.setTimeStep(step);
		lorenz.setInitialState(0, 1, 2, 3);
		lorenz.reset();
		for (long i = Math.round(time / step); i > 0; i--)
			lorenz.increment();
		return new double[] { lorenz.getx(), lorenz.gety() };
	}

	@Test
	void stepIsFourthOrderAndResetGoesBack() {
		// The 0.0002 run has an error about 50^4 times smaller than the 0.01 run, so it barely
		// shifts the ratio. The tolerance of 3 accepts ratios from 13 to 19.
		double[] exact = lorenzAt(0.4, 0.0002);
		double[] coarse = lorenzAt(0.4, 0.02);
		double[] fine = lorenzAt(0.4, 0.01);
		for (int i = 0; i < 2; i++) {
			double ratio = Math.abs(coarse[i] - exact[i]) / Math.abs(fine[i] - exact[i]);
			// halving the step cuts the error by 2^4
			assertEquals(16, ratio, 3);
		}

		Lorenz lorenz = new Lorenz();
		lorenz.setTimeStep(0.01);
		lorenz.setInitialState(0, 1, 2, 3);
		lorenz.reset();
		lorenz.increment();
		// reset restores (1, 2) from the stored initial values, not from the state before the last
		// step.
		lorenz.reset();
		assertArrayEquals(new double[] { 1, 2 }, new double[] { lorenz.getx(), lorenz.gety() });
	}

	@Test
	void piecewiseLinearP() {
		Chua chua = new Chua();
		// slope m0 inside [-1, 1], m1 outside
		assertEquals(-1.143 * 0.5, chua.p(0.5), 1e-12);
		assertEquals(-1.857, chua.p(2), 1e-12);
		assertEquals(1.857, chua.p(-2), 1e-12);

		Strange strange = new Strange();
		strange.setParams(0.2, 0.1, 10);
		// slope b inside [-1, 1], -a outside
		assertEquals(0.05, strange.p(0.5), 1e-12);
		// From 0.1 at x = 1, a slope of -0.2 over the 2 units to x = 3 gives -0.3.
		assertEquals(-0.3, strange.p(3), 1e-12);
		assertEquals(0.3, strange.p(-3), 1e-12);
	}

	@Test
	void interfaceOffLeavesOnlyRestart() throws Exception {
		host = Host.page(1, 0, 0, 0.05, 2, -2, 1.5, -1.5);
		// With "no", the applet must show only the Restart button and no text fields.
		host.page.put("interface_on", "no");
		DoubleWellApplet a = host.open(new DoubleWellApplet());
		List<Button> buttons = Host.all(a, Button.class);
		assertEquals(1, buttons.size());
		assertEquals("Restart", buttons.get(0).getLabel());
		assertTrue(Host.all(a, TextField.class).isEmpty());

		// After a restart, 20 steps on the event thread must move the dot in x. The Restart click
		// must then put the dot back at exactly the first centre.
		a.equationCanvas.restart();
		double[] start = Host.centre(Host.draw(a.equationCanvas), 0xFF0000);
		EventQueue.invokeAndWait(() -> {
			for (int i = 0; i < 20; i++)
				a.equationCanvas.increment();
		});
		assertFalse(start[0] == Host.centre(Host.draw(a.equationCanvas), 0xFF0000)[0]);
		Host.click(a, "Restart");
		assertArrayEquals(start, Host.centre(Host.draw(a.equationCanvas), 0xFF0000));
	}

	@Test
	void fieldThatIsNotANumberKeepsOldSettings() throws Exception {
		host = Host.page(2, 1, 0, 0.01, 3, -3, 1, -1);
		ChuaApplet a = host.open(new ChuaApplet());
		a.equationCanvas.restart();
		double[] before = Host.centre(Host.draw(a.equationCanvas), 0xFF0000);

		a.xText.setText("-1");
		a.tminx.setText("-10");
		// Only "m1" fails to parse. invokeAndWait wraps the handler's NumberFormatException in
		// InvocationTargetException.
		a.tm1.setText("m1");
		InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
				() -> Host.click(a, "Restart with new settings"));
		assertInstanceOf(NumberFormatException.class, thrown.getCause());

		a.equationCanvas.restart();
		// The dot lands where it did before, so the valid -1 and -10 typed beside "m1" were not
		// applied either.
		assertArrayEquals(before, Host.centre(Host.draw(a.equationCanvas), 0xFF0000));
	}

	static double distance(double[] a, double[] b) {
		return Math.hypot(a[0] - b[0], a[1] - b[1]);
	}

	@Test
	void startStepsFromInitialStateAndStopEndsThread() throws Exception {
		// Time step 0.002, so the 3000 steps below cover t = 6 on a domain 50 wide in x and 60
		// high in y.
		host = Host.page(1, 1, 1, 0.002, 25, -25, 30, -30);
		LorenzApplet a = host.open(new LorenzApplet());
		// no trail is drawn before the first update, so these steps leave none
		EventQueue.invokeAndWait(() -> {
			a.equationCanvas.restart();
			for (int i = 0; i < 3000; i++)
				a.equationCanvas.increment();
		});
		// The start (1, 1) maps to pixels as (1 + 25) / 50 of the width and (30 - 1) / 60 of the
		// height, with y counted down from the top.
		double[] initial = { a.equationCanvas.getWidth() * 26 / 50.0, a.equationCanvas.getHeight() * 29 / 60.0 };
		BufferedImage image = Host.draw(a.equationCanvas);
		assertNull(Host.centre(image, 0x0000FF));
		assertTrue(distance(initial, Host.centre(image, 0xFF0000)) > 60);

		a.start();
		Thread thread = a.thread;
		// Waits up to 100 × 50 ms = 5 s for the running thread to draw a blue trail.
		for (int i = 0; i < 100 && Host.centre(Host.draw(a.equationCanvas), 0x0000FF) == null; i++)
			Thread.sleep(50);
		a.stop();
		// stop must end the thread within 2 s and clear the thread field.
		thread.join(2000);
		assertFalse(thread.isAlive());
		assertNull(a.thread);
		// back at the initial point, then some steps of 0.002 on from it
		image = Host.draw(a.equationCanvas);
		assertNotNull(Host.centre(image, 0x0000FF));
		assertTrue(distance(initial, Host.centre(image, 0xFF0000)) < 40);
	}
}
