/*
 * Draws shapes across the full screen, sized and coloured by how loud the microphone input is.
 * setup builds a JSyn engine that routes line input into a peak follower. Each draw frame reads
 * the follower's level as mult, which scales the shapes and the random drift of the shared fill
 * and stroke colours. Three modes share the x and y position fields; the mode changes on a key
 * press or by chance every 30 seconds.
 */
import com.jsyn.engine.SynthesisEngine;
import com.jsyn.unitgen.LineIn;
import com.jsyn.unitgen.PeakFollower;

import processing.core.PApplet;

public class VoicePain extends PApplet {
	/*****
	 * 
	 * Voice Pain!
	 * 
	 */
	
	// JSyn vars
	SynthesisEngine synth;
	LineIn lineIn;
	PeakFollower follower;
	boolean jsynRunning = false;
	
	// Processing vars
	int x = 0;
	int y = 0;
	int xStep = 20;
	int yStep = 20;
	// fill color
	int rb = 127;
	int bb = 127;
	int gb = 127;
	int ab = 200;
	// stroke color
	int rf = 127;
	int bf = 127;
	int gf = 127;
	int af = 127;
	
	static int LRTB = 0;
	static int HLINE = 1;
	static int RECTS = 2;
	int MODE = HLINE;
	long millisStart = 0;
	
	public void setup() {

		size(screen.width,screen.height);
		smooth();

		// jsyn stuff
		synth = new SynthesisEngine();
		synth.add(lineIn = new LineIn());
		synth.add(follower = new PeakFollower());
		
		// The tiny half-life lets the peak decay almost at once, so mult tracks current loudness
		// rather than past peaks.
		follower.halfLife.set(0.001f);
		// Connect mic line input to the peak follower
		lineIn.output.connect(follower.input);
		synth.start(44100, -1, 2, 0, 0);
		
		follower.start();
		jsynRunning = true;
		
		background(0);
		stroke(255);
		
		millisStart = millis();

	}

	public void draw() {
		
		// every 30 seconds, maybe pick a random mode
		if (millis() - millisStart > 30000) {
			if (random(0,1) < 0.5f) {
				// Casting random(0,3) yields 0, 1 or 2, matching LRTB, HLINE and RECTS.
				MODE = (int) random(0, 3);
			}
			millisStart = millis();
		}
		

		// In silence mult is near 0, so circles shrink, bars thin to 5 pixels and colours stop
		// drifting.
		double mult = follower.current.getValue();
		
		if (MODE == LRTB) {
			fill(rb,gb,bb,ab);
			stroke(rf,gf,bf,af);
			
			ellipse(x,y, (int)(100*mult), (int)(100*mult));
			x += xStep;
			
			// Hitting a side edge drops one row and reverses direction, tracing a zigzag; with
			// xStep 20 and width 1280, x 1280 becomes 1279 and xStep -20.
			if (x >= width) {
				y += yStep;
				x = width - 1;
				xStep *= -1;
			} else if (x <= 0) {
				y += yStep;
				x = 0;
				xStep *= -1;
			}
			if (y >= height) {
				y = height - 1;
				yStep *= -1;
			} else if (y < 0) {
				y = 0;
				yStep *= -1;
			}
		} 
		else if (MODE == HLINE) {
			fill(rb,gb,bb,ab);
			stroke(rf,gf,bf,af);
			
			int h = (int)(75*mult);
			
			// With mult 0.4, h is 30, so a 35-pixel bar is drawn and y moves 30, overlapping the
			// next bar by 5.
			rect(0, y, width, 5 + h);
			y += h;
			if (y >= height) {
				y = 0;
			}
		}
		else if (MODE == RECTS) {
			// The offset keeps rectangles drawing and moving even when the input is silent.
			mult += 0.2f;
			fill(rb,gb,bb,ab);
			stroke(rf,gf,bf,af);
			
			int w = (int)(random(0, 1)*mult*100);
			int h = (int)(random(0, 1)*mult*100);
			
			rect(x, y, w, h);
			
			int dx = (int)(random(-1, 1)*mult*100);
			int dy = (int)(random(-1, 1)*mult*100);
			
			x += dx;
			y += dy;
			
			// A move that would leave the screen is undone on that axis only.
			if (x < 0 || x >=  width) {
				x -= dx;
			}
			if (y < 0 || y >= height) {
				y -= dy; 
			}
		}
		
		// modify fill and stroke colors
		// probably there is a better way to do this
		int dRb = (int)(random(-16, 16) * mult);
		if (rb + dRb <= 255 && rb + dRb >= 0) {
			rb+=dRb;
		}
		int dGb = (int)(random(-16, 16) * mult);
		if (gb + dGb <= 255 && gb + dGb >= 0) {
			gb+=dGb;
		}
		int dBb = (int)(random(-16, 16) * mult);
		if (bb + dBb <= 255 && bb + dBb >= 0) {
			bb+=dBb;
		}
		int dAb = (int)(random(-16, 16) * mult);
		// A change that would leave the 127 to 255 alpha range is skipped, not clamped.
		if (ab + dAb <= 255 && ab + dAb >= 127) {
			ab+=dAb;
		}
		int dRf = (int)(random(-16, 16) * mult);
		if (rf + dRf <= 255 && rf + dRf >= 0) {
			rf+=dRf;
		}
		int dGf = (int)(random(-16, 16) * mult);
		if (gf + dGf <= 255 && gf + dGf >= 0) {
			gf+=dGf;
		}
		int dBf = (int)(random(-16, 16) * mult);
		if (bf + dBf <= 255 && bf + dBf >= 0) {
			bf+=dBf;
		}
		int dAf = (int)(random(-16, 16) * mult);
		if (af + dAf <= 255 && af + dAf >= 127) {
			af+=dAf;
		}

	}
	
	public void stop() {
		print("killing jsyn...");
		synth.stop();
		
		print("bye.");
		super.stop();
	}
	
	public void keyPressed() {
		background(0);
		// cycle mode on keypress
		MODE = (MODE+1) % 3;
	}
  static public void main(String args[]) {
    PApplet.main(new String[] { "--bgcolor=#FFFFFF", "VoicePain" });
  }

}
