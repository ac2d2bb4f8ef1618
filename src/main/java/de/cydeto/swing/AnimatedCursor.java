/*
 * Cycles a component's mouse cursor through an array of cursors on a background thread, switching
 * every 100 ms. setCursorArray stops any running animation, then stores the array and a set of the
 * same cursors that contains checks against. setComponent must be called before startAnimation,
 * because each tick sets the cursor on that component. stopAnimation interrupts the thread and
 * clears the field, which ends the loop. main shows this on a frame with a button that toggles the
 * animation.
 */
package de.cydeto.swing;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Cursor, der reihum die Cursor eines Arrays an einer Komponente setzt.
 */
public class AnimatedCursor extends Cursor implements Runnable {
	protected Cursor[] aCursors;

	protected Thread thread;

	protected Component component;

	protected Set<Cursor> ssetCursor = new HashSet<Cursor>();

	public AnimatedCursor(String _strName, Cursor[] _aCursor) {
		super(_strName);
		setCursorArray(_aCursor);
	}

	public AnimatedCursor() {
		super(AnimatedCursor.class.getName());
	}

	public synchronized boolean contains(Cursor _cursor) {
		return ssetCursor.contains(_cursor);
	}

	public synchronized void setComponent(Component _component) {
		component = _component;
	}

	public Cursor[] getCursorArray() {
		return aCursors;
	}

	public synchronized void setCursorArray(Cursor[] _aCursor) {
		stopAnimation();

		aCursors = _aCursor;

		ssetCursor.clear();
		// A null array throws here, after any animation has already been stopped.
		for (Cursor cursor : _aCursor) {
			ssetCursor.add(cursor);
		}
	}

	public synchronized boolean isAnimated() {
		return thread != null;
	}

	public synchronized boolean isStoped() {
		return !isAnimated();
	}

	public void run() {
		int iCount = 0;
		Thread threadCurrent = Thread.currentThread();

		while (thread == threadCurrent) {
			try {
				Thread.sleep(100);
			} catch (Exception _eIgnore) {
			}

			// An interrupt during the sleep is consumed by the exception, which clears the flag,
			// so this test only skips the update for an interrupt arriving after the sleep
			// returns.
			if (!Thread.currentThread().isInterrupted()) {
				// The count wraps through the array: with 12 cursors, tick 12 shows index 0 again;
				// an empty array makes the modulo throw.
				updateCursorOfComponent(aCursors[iCount % aCursors.length]);
				iCount++;
			}
		}
	}

	public void stopAnimation() {
		if (thread != null) {
			if (!thread.isInterrupted()) {
				thread.interrupt();
			}

			thread = null;
		}
	}

	public void startAnimation() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	protected synchronized void updateCursorOfComponent(Cursor _cursor) {
		component.setCursor(_cursor);
	}

	public static void main(String[] args) {
		JFrame jFrame = new JFrame("Animated Cursor Hack");
		JButton button = new JButton("Start Animation");
		Cursor[] aCursor = CursorUtil.getImageCursorArray(AnimatedCursor.class,
				"resources/images/cursor_eule_anim/cursor_eule_anim-%02d.png", "Eule cursor %02d", 12);

		final AnimatedCursor animatedCursor = new AnimatedCursor("AnimatedCursor", aCursor);
		animatedCursor.setComponent(jFrame);

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent _event) {
				JButton button = (JButton) _event.getSource();
				if (!animatedCursor.isAnimated()) {
					button.setText("Stop Animation");
					animatedCursor.startAnimation();
				} else {
					button.setText("Start Animation");
					animatedCursor.stopAnimation();
				}
			}
		});

		jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		jFrame.getContentPane().add(button);
		jFrame.pack();
		jFrame.setSize(600, 400);

		jFrame.setVisible(true);
	}
}
