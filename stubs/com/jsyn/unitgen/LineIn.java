// Stands in for JSyn's LineIn: its output is the first channel of the captured line in.
package com.jsyn.unitgen;

public class LineIn extends UnitGenerator {
	public Port output = new Port();

	public void generate(double[] frame, int frameRate) {
		output.set(frame[0]);
	}
}
