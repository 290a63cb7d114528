package com.solbelor.message;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: does the game's part. Android starts UnityAndroidSystem, the game hands it to
 * MyProcessor and sends each line of the file -Dmessages names; every answer and every Unity
 * message is printed. Run: mvn test -Dtest=RunGame -Dmessages=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {
	@Test
	public void run() throws Exception {
		Game.start();
		int printed = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
			System.out.println("send " + line);
			Game.send(line);
			List<String> unity = Game.log("UnityPlayer");
			for (; printed < unity.size(); printed++)
				System.out.println("unity " + unity.get(printed));
		}
	}
}
