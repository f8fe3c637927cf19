/*
 * Runs Puu2 two ways and double-clicks a tree row on the event thread in each. Under Host, the
 * click must produce exactly one showDocument call, with an absolute URL and the target "uus".
 * Started through main, there is no host stub, so the click must print a relative path followed by
 * at least one more line.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/**
 * Puu2 in the host, where a double-click asks the host to show the entry's page, and as a
 * program, where there is no host to ask.
 */
class Puu2Test {

	/** Selects the row, then double-clicks it on the event thread. */
	static void doubleClick(JTree tree, int row) throws Exception {
		// One invokeAndWait does the expand, the select and the click in that order, and returns
		// only after the click's listeners have run.
		EventQueue.invokeAndWait(() -> {
			// The children of row 1 get row numbers only once row 1 is expanded, so this must come
			// before the selection.
			tree.expandRow(1);
			tree.setSelectionRow(row);
			// A click count of 2 makes this a double-click. Both tests click the same point (20,
			// 20), so the row set just before decides which entry is opened.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 20, 20, 2, false));
		});
	}

	@Test
	void doubleClickAsksHostToShowEntryPage() throws Exception {
		Host host = new Host();
		Puu2 puu = host.open(new Puu2());
		JTree tree = (JTree) puu.getContentPane().getComponent(0);

		doubleClick(tree, 2);
		// The frame is disposed before the assertions, so a failing check still leaves no window
		// open.
		host.close();
		assertEquals(1, host.shown.size());
		// This URL is "../linear/intro/LSYSint.html" resolved against Host.CODE_BASE
		// "file:/site/applets/".
		assertEquals(new URL("file:/site/linear/intro/LSYSint.html"), host.shown.get(0)[0]);
		assertEquals("uus", host.shown.get(0)[1]);
	}

	@Test
	void asProgramDoubleClickPrintsPathAndFailure() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// main must run on the event thread. Its JFrame is then found as the JFrame that is
		// showing, since frames disposed by earlier tests no longer show.
		EventQueue.invokeAndWait(() -> Puu2.main(new String[0]));
		JFrame frame = null;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f instanceof JFrame)
				frame = (JFrame) f;
		Puu2 puu = (Puu2) frame.getContentPane().getComponent(0);
		try {
			// Standard output is redirected only around the click, and the finally block restores
			// it even if the click throws.
			System.setOut(new PrintStream(printed, true));
			doubleClick((JTree) puu.getContentPane().getComponent(0), 3);
		} finally {
			System.setOut(out);
			EventQueue.invokeAndWait(frame::dispose);
		}
		String[] lines = printed.toString().split("\n");
		assertEquals("../linear/phase/LINSYS2.html", lines[0]);
		// Only the number of lines after the path is checked, not their content.
		assertTrue(lines.length > 1);
	}
}
