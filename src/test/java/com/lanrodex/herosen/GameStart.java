package com.lanrodex.herosen;

import com.lanrodex.comm.GameNative;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/**
 * The start (not part of the test run): Robolectric stands in for Android and launches
 * MainActivity as GameHost does; then this plays the game script's part from the calls file
 * -Dcalls=FILE, one call a line: a GameNative public static method and its String arguments,
 * split on white space. It prints each return value and each script handed to the engine.
 *   mvn test -Dtest=GameStart -Dcalls=FILE
 */
public class GameStart extends GameHost {

	@Test
	public void start() throws Exception {
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// A blank line splits into a single empty word and is skipped.
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + line.trim());
			// The arguments stay Strings, so only methods taking nothing but Strings can be
			// called.
			Object[] args = Arrays.copyOfRange(words, 1, words.length);
			// A line naming no such method calls nothing; only its echo is printed.
			for (Method method : GameNative.class.getMethods()) {
				if (method.getName().equals(words[0]) && method.getParameterCount() == args.length
						&& Arrays.stream(method.getParameterTypes()).allMatch(String.class::equals)) {
					Object value = method.invoke(null, args);
					if (method.getReturnType() != void.class) {
						System.out.println("returns " + value);
					}
				}
			}
			// lets the app answer until nothing new reaches the engine for a second
			for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 1000;) {
				for (String script : newScripts()) {
					System.out.println("engine: " + script);
					quietSince = System.currentTimeMillis();
				}
			}
		}
	}
}
