// Stands in for JSyn's UnitGenerator, which no registry here serves.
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

		/**
		 * One source only; JSyn sums several connected outputs.
		 */
		public void connect(Port input) {
			input.source = this;
		}
	}
}
