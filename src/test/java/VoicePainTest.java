/*
 * Launches the sketch once for the whole class, takes it from the first AWT frame and stops its
 * own loop, so each test sets mode, position and step fields, calls draw() by hand, and checks the
 * returned state and pixel colours. All tests share one static instance, so colours, mode and
 * pixels carry over from test to test.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.*;
import org.junit.*;

public class VoicePainTest {
	static VoicePain s;

	@BeforeClass
	public static void start() throws Exception {
		// The two-second pause gives the sketch time to size itself and start audio before
		// noLoop() stops automatic frames.
		VoicePain.main(null);
		s = (VoicePain) Frame.getFrames()[0].getComponent(0);
		Thread.sleep(2000);
		s.noLoop();
		Thread.sleep(100);
	}

	/**
	 * A pixel equal to color(0) is still background; false means something was painted there.
	 */
	boolean black(int x, int y) {
		return s.get(x, y) == s.color(0);
	}

	/**
	 * The returned array is ordered x, y, xStep, yStep, as the assertions below index it.
	 */
	int[] draw(int mode, int x, int y, int xStep, int yStep) {
		s.MODE = mode;
		s.x = x;
		s.y = y;
		s.xStep = xStep;
		s.yStep = yStep;
		s.draw();
		return new int[] {s.x, s.y, s.xStep, s.yStep};
	}

	@Test
	public void startsFullScreenOnTheLineIn() {
		assertEquals(s.screen, s.getSize());
		assertEquals(0.5, s.follower.current.getValue(), 0.01);
	}

	@Test
	public void hlineDrawsFullWidthBandsDownAndWraps() {
		s.background(0);
		// From y 0, one HLINE frame leaves y at 37; a band starting 37 rows from the bottom wraps
		// y back to 0.
		assertEquals(37, draw(VoicePain.HLINE, 0, 0, 0, 0)[1]);
		assertFalse(black(s.width - 1, 41));
		assertTrue(black(s.width - 1, 45));
		assertEquals(0, draw(VoicePain.HLINE, 0, s.height - 37, 0, 0)[1]);
	}

	@Test
	public void lrtbDrawsEllipsesAlongRowsTurningAtEachEdge() {
		s.background(0);
		assertArrayEquals(new int[] {120, 100, 20, 20}, draw(VoicePain.LRTB, 100, 100, 20, 20));
		assertFalse(black(123, 100));
		assertTrue(black(128, 100));
		// Near the bottom-right corner, x and y are clamped to the last pixel and both steps are
		// negated.
		assertArrayEquals(new int[] {s.width - 1, s.height - 1, -20, -20}, draw(VoicePain.LRTB, s.width - 10, s.height - 10, 20, 20));
		assertArrayEquals(new int[] {0, 0, 20, 20}, draw(VoicePain.LRTB, 10, 10, -20, -20));
	}

	@Test
	public void rectsGrowAndStepUpToLoudnessPlusFloorUndoingStepsOffScreen() {
		s.background(0);
		int most = 0;
		for (int i = 0; i < 50; i++) {
			int[] to = draw(VoicePain.RECTS, 0, 0, 0, 0);
			// Over 50 RECTS frames, x and y must stay in 0 to 69 and at least one must reach 50.
			assertTrue(to[0] >= 0 && to[0] < 70 && to[1] >= 0 && to[1] < 70);
			most = Math.max(most, Math.max(to[0], to[1]));
		}
		assertTrue(most >= 50);
		assertFalse(black(2, 2));
		assertTrue(black(73, 1) && black(1, 73));
	}

	@Test
	public void coloursDriftByLoudnessWithinBounds() {
		int[] moved = new int[8];
		s.MODE = VoicePain.HLINE;
		for (int start : new int[] {0, 255}) {
			s.rb = s.gb = s.bb = s.rf = s.gf = s.bf = start;
			s.ab = s.af = Math.max(start, 127);
			for (int i = 0; i < 100; i++) {
				int[] was = {s.rb, s.gb, s.bb, s.ab, s.rf, s.gf, s.bf, s.af};
				s.draw();
				int[] is = {s.rb, s.gb, s.bb, s.ab, s.rf, s.gf, s.bf, s.af};
				for (int c = 0; c < 8; c++) {
					moved[c] += Math.abs(is[c] - was[c]);
					assertTrue(Math.abs(is[c] - was[c]) < 8 && is[c] <= 255 && is[c] >= (c % 4 == 3 ? 127 : 0));
				}
			}
		}
		for (int m : moved) {
			assertTrue(m > 0);
		}
	}

	@Test
	public void modeMayChangeOnceThirtySecondsHavePassed() {
		s.randomSeed(0);
		int[] modes = new int[3];
		for (int i = 0; i < 300; i++) {
			// Backdating millisStart past 30 s allows a mode change, and draw must reset the timer
			// within a second.
			s.millisStart = s.millis() - 30001;
			draw(VoicePain.HLINE, 0, 0, 0, 0);
			assertTrue(s.millis() - s.millisStart < 1000);
			modes[s.MODE]++;
		}
		// With seed 0, about 50 of 300 frames (within 20) should land in each other mode; at 29 s
		// the mode stays.
		assertEquals(50, modes[VoicePain.LRTB], 20);
		assertEquals(50, modes[VoicePain.RECTS], 20);
		s.millisStart = s.millis() - 29000;
		draw(VoicePain.HLINE, 0, 0, 0, 0);
		assertEquals(VoicePain.HLINE, s.MODE);
	}

	@Test
	public void keyPressClearsAndCyclesModes() {
		draw(VoicePain.HLINE, 0, 0, 0, 0);
		s.keyPressed();
		assertTrue(black(1, 1));
		assertEquals(VoicePain.RECTS, s.MODE);
		s.keyPressed();
		assertEquals(VoicePain.LRTB, s.MODE);
		s.keyPressed();
		assertEquals(VoicePain.HLINE, s.MODE);
	}

	@Test
	public void stopShutsJsynDown() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		int threads = Thread.activeCount();
		s.stop();
		System.setOut(out);
		// The exact text, with no newline, must be printed.
		assertEquals("killing jsyn...bye.", printed.toString());
		Thread.sleep(200);
		// stop() must leave two fewer live threads.
		assertEquals(threads - 2, Thread.activeCount());
	}
}
