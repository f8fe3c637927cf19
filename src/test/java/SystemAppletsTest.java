/*
 * Each test opens one system applet through Host with its eight page parameters. It types new
 * values into the control bar and clicks "Restart with new settings". It then steps the canvas 60
 * times on the event thread and compares the red dot with a fresh system of the same kind stepped
 * 60 times from the typed start. For Rossler, DoubleWell and MaxwellBloch, a slowed system is also
 * put into the canvas's private equation field, and restart is clicked while another thread is
 * inside a step.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * One test a system applet: its page starts it, and "Restart with new settings" makes the typed
 * initial state, domain and parameters drive the blue trail and the red dot.
 */
class SystemAppletsTest {

	/**
	 * The canvas and the expected system must take the same number of steps for their positions to
	 * match.
	 */
	static final int STEPS = 60;

	Host host;

	@AfterEach
	void close() throws Exception {
		host.close();
	}

	/**
	 * typed: initial x, y, z, min x, max x, min y, max y, then the system's parameters, as the
	 * control bar lays them out; expected holds those parameters.
	 */
	void restartsWithTyped(Applet applet, Canvas canvas, Runnable increment, NL3System expected, double... typed)
			throws Exception {
		Host.type(applet, typed);
		Host.click(applet, "Restart with new settings");
		// One update before stepping, so the steps that follow leave a blue trail; RulesTest finds
		// no trail before the first update.
		Host.draw(canvas);
		EventQueue.invokeAndWait(() -> {
			for (int i = 0; i < STEPS; i++)
				increment.run();
		});

		// No typed field holds the time step, so the page value is the one in use.
		expected.setTimeStep(Double.parseDouble(host.page.get("time_step")));
		expected.setInitialState(0, typed[0], typed[1], typed[2]);
		expected.reset();
		for (int i = 0; i < STEPS; i++)
			expected.increment();
		// The cast truncates, and the check allows 1.5 px. For Lorenz, x spans -30 to 30, so a
		// result of 0 lands at half the width.
		int x = (int) ((expected.getx() - typed[3]) / (typed[4] - typed[3]) * canvas.getWidth());
		// Equal to (maxy - y) / (maxy - miny) × height, counted down from the top. For Lorenz's
		// -40 to 40, y = 0 gives half the height.
		int y = (int) (-(expected.gety() - typed[6]) / (typed[6] - typed[5]) * canvas.getHeight());

		BufferedImage image = Host.draw(canvas);
		double[] dot = Host.centre(image, 0xFF0000);
		assertNotNull(dot, "red dot");
		assertEquals(x, dot[0], 1.5);
		assertEquals(y, dot[1], 1.5);
		assertNotNull(Host.centre(image, 0x0000FF), "blue trail");
	}

	/**
	 * Counted down once, at the first f call of the slowed system, which releases the test thread
	 * waiting in restartWaitsForStep.
	 */
	final CountDownLatch inside = new CountDownLatch(1);

	/** Holds up the first f of a step long enough for a click to land inside that step. */
	void slowFirst() {
		// Only the first call sleeps; later calls see a count of 0 and pass straight through. The
		// 300 ms sleep leaves time for the click.
		if (inside.getCount() > 0) {
			inside.countDown();
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * "Restart with new settings" clicked while the animation thread is inside a step: the
	 * restart must follow the step, leaving the equation at the typed initial x and y.
	 */
	void restartWaitsForStep(Applet applet, Canvas canvas, Runnable increment, NL3System slow, double x, double y)
			throws Exception {
		Field equation = canvas.getClass().getDeclaredField("equation");
		equation.setAccessible(true);
		// The canvas's private equation field now holds the slowed system, so increment steps it.
		equation.set(canvas, slow);
		slow.setTimeStep(Double.parseDouble(host.page.get("time_step")));
		// The click restarts from the x and y still typed in the fields. Tests pass those same
		// values here, with z and t set to 0.
		slow.setInitialState(0, x, y, 0);
		slow.reset();
		// The step runs on its own thread, as the animation does, so the click on the event thread
		// can overlap it.
		Thread step = new Thread(increment);
		step.start();
		// Returns once the step is inside its first f, so the click lands during the sleep.
		inside.await();
		Host.click(applet, "Restart with new settings");
		step.join();
		// Exact equality holds only if the restart came after the step. A step ending after the
		// restart would write its own x and y over the restored ones.
		assertEquals(x, slow.getx());
		assertEquals(y, slow.gety());
	}

	@Test
	void lorenz() throws Exception {
		host = Host.page(1, 1, 1, 0.01, 25, -25, 30, -30);
		LorenzApplet a = host.open(new LorenzApplet());
		Lorenz expected = new Lorenz();
		expected.setParams(16, 4, 40);
		// Typed values in order: start (5, -3, 20), x from -30 to 30, y from -40 to 40, then 16,
		// 4, 40, matching setParams above.
		restartsWithTyped(a, a.equationCanvas, a.equationCanvas::increment, expected, 5, -3, 20, -30, 30, -40, 40, 16, 4, 40);
	}

	@Test
	void rossler() throws Exception {
		host = Host.page(1, 1, 0, 0.05, 12, -12, 12, -12);
		RosslerApplet a = host.open(new RosslerApplet());
		Rossler expected = new Rossler();
		expected.setParams(0.3, 0.4, 7);
		restartsWithTyped(a, a.equationCanvas, a.equationCanvas::increment, expected, 2, -1, 1, -15, 15, -14, 14, 0.3, 0.4, 7);
		// Only f is slowed; g and h are inherited unchanged.
		restartWaitsForStep(a, a.equationCanvas, a.equationCanvas::increment, new Rossler() {
			protected double f(double x, double y, double z, double t) {
				slowFirst();
				return super.f(x, y, z, t);
			}
		}, 2, -1);
	}

	@Test
	void chua() throws Exception {
		host = Host.page(0.7, 0, 0, 0.01, 3, -3, 1, -1);
		ChuaApplet a = host.open(new ChuaApplet());
		Chua expected = new Chua();
		expected.setParams(9, 1.5, 14, -1.3, -0.6);
		restartsWithTyped(a, a.equationCanvas, a.equationCanvas::increment, expected, -0.5, 0.1, 0.2, -4, 4, -1.5, 1.5, 9, 1.5, 14, -1.3, -0.6);
	}

	@Test
	void strange() throws Exception {
		host = Host.page(0, 0.1, 0, 0.05, 3.5, -3.5, 2.5, -2.5);
		StrangeApplet a = host.open(new StrangeApplet());
		Strange expected = new Strange();
		expected.setParams(0.3, 0.2, 6);
		restartsWithTyped(a, a.equationCanvas, a.equationCanvas::increment, expected, 0.5, -0.5, 0.2, -4, 4, -3, 3, 0.3, 0.2, 6);
	}

	@Test
	void economic() throws Exception {
		host = Host.page(1, 0, 0, 0.05, 6, -1, 3, -3);
		EconomicApplet a = host.open(new EconomicApplet());
		Economic expected = new Economic();
		expected.setParams(0.8, 1.5, 0.5, 2.5);
		restartsWithTyped(a, a.equationCanvas, a.equationCanvas::increment, expected, 2, 0.5, -0.5, -2, 7, -4, 4, 0.8, 1.5, 0.5, 2.5);
	}

	@Test
	void doubleWell() throws Exception {
		host = Host.page(1, 0, 0, 0.05, 2, -2, 1.5, -1.5);
		DoubleWellApplet a = host.open(new DoubleWellApplet());
		DoubleWell expected = new DoubleWell();
		expected.setParams(2, 0.4, 0.8);
		restartsWithTyped(a, a.equationCanvas, a.equationCanvas::increment, expected, -0.5, 0.3, 1, -2.5, 2.5, -2, 2, 2, 0.4, 0.8);
		restartWaitsForStep(a, a.equationCanvas, a.equationCanvas::increment, new DoubleWell() {
			protected double f(double x, double y, double z, double t) {
				slowFirst();
				return super.f(x, y, z, t);
			}
		}, -0.5, 0.3);
	}

	@Test
	void maxwellBloch() throws Exception {
		host = Host.page(0.5, 0.5, 0, 0.1, 3, -3, 5, -5);
		MaxwellBlochApplet a = host.open(new MaxwellBlochApplet());
		MaxwellBloch expected = new MaxwellBloch();
		expected.setParams(0.3, 0.2, 0.5, 15);
		restartsWithTyped(a, a.equationCanvas, a.equationCanvas::increment, expected, 1, 0.2, 0.5, -4, 4, -6, 6, 0.3, 0.2, 0.5, 15);
		restartWaitsForStep(a, a.equationCanvas, a.equationCanvas::increment, new MaxwellBloch() {
			protected double f(double x, double y, double z, double t) {
				slowFirst();
				return super.f(x, y, z, t);
			}
		}, 1, 0.2);
	}
}
