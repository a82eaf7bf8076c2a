// Stands in for JSyn's LineIn, which no registry here serves.
package com.jsyn.unitgen;

public class LineIn extends UnitGenerator {
	public Port output = new Port();

	public void generate(double[] frame, int frameRate) {
		// Only channel 0 is kept; JSyn's LineIn is stereo.
		output.set(frame[0]);
	}
}
