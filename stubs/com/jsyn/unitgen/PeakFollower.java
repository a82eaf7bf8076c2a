// Stands in for JSyn's PeakFollower, which no registry here serves.
package com.jsyn.unitgen;

public class PeakFollower extends UnitGenerator {
	public Port input = new Port(), halfLife = new Port(), current = new Port();
	boolean started;

	public void start() {
		started = true;
	}

	public void generate(double[] frame, int frameRate) {
		if (started) {
			current.set(Math.max(Math.abs(input.getValue()), current.getValue() * Math.pow(0.5, 1 / (frameRate * halfLife.getValue()))));
		}
	}
}
