// Stands in for JSyn's SynthesisEngine, which no registry here serves.
package com.jsyn.engine;

import com.jsyn.unitgen.UnitGenerator;
import java.util.*;
import javax.sound.sampled.*;

public class SynthesisEngine {
	List<UnitGenerator> units = new ArrayList<>();
	TargetDataLine line;

	public void add(UnitGenerator unit) {
		units.add(unit);
	}

	/**
	 * Ignores both device IDs and the output channel count, unlike JSyn, which opens the chosen
	 * devices.
	 */
	public void start(int frameRate, int inputDeviceID, int numInputChannels, int outputDeviceID, int numOutputChannels) {
		try {
			line = AudioSystem.getTargetDataLine(new AudioFormat(frameRate, 16, numInputChannels, true, false));
			line.open();
		} catch (LineUnavailableException e) {
			throw new RuntimeException(e);
		}
		line.start();
		new Thread(() -> {
			byte[] bytes = new byte[2 * numInputChannels];
			double[] frame = new double[numInputChannels];
			while (line.read(bytes, 0, bytes.length) > 0) {
				for (int i = 0; i < frame.length; i++) {
					frame[i] = (short) (bytes[2 * i + 1] << 8 | bytes[2 * i] & 255) / 32768.0;
				}
				units.forEach(unit -> unit.generate(frame, frameRate));
			}
		}).start();
	}

	public void stop() {
		line.close();
	}
}
