// Stands in for JSyn's unit generators and their ports: the engine hands each unit every captured frame.
package com.jsyn.unitgen;

public abstract class UnitGenerator {
	public abstract void generate(double[] frame, int frameRate);

	public static class Port {
		double value;
		Port source;

		public void set(double value) {
			this.value = value;
		}

		public double getValue() {
			return source == null ? value : source.getValue();
		}

		public void connect(Port input) {
			input.source = this;
		}
	}
}
