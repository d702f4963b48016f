/*
 * Checks the launch to the main menu: the order of screens, the menu texts and the music, that a
 * tap during launch still reaches the menu, and that a German locale gives German texts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 1 and 2: the launch to the main menu, in the device's language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class LaunchTest
{
	@Test
	public void launchShowsLogosSplashThenMenuWithMusic() throws Exception
	{
		Device.toMenu();
		assertEquals(Arrays.asList("Logo1Screen", "Logo0Screen", "SplashScreen", "MainMenuScreen"), Device.screens);
		String show = Device.show();
		assertTrue(show, show.contains("texts: Play | Options | Exit"));
		assertTrue(show, show.contains("music: on playing"));
	}

	@Test
	public void touchSkipsTheLogo() throws Exception
	{
		Device.launch();
		Device.tap(240, 400);
		Device.frames(7500);
		assertEquals("MainMenuScreen", Device.screens.get(Device.screens.size() - 1));
	}

	@Test
	@Config(qualifiers = "de-w480dp-h800dp-port-mdpi")
	public void germanDeviceGetsGermanTexts() throws Exception
	{
		// The "de" qualifier sets a German locale, which the menu texts follow.
		Device.toMenu();
		String show = Device.show();
		assertTrue(show, show.contains("texts: Spielen | Optionen | Beenden"));
	}
}
