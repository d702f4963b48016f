/*
 * Assigns each game sound a fixed integer slot and registers the matching raw audio resource with
 * SoundEngine for that slot. initialize sizes the engine's sound table first and then fills every
 * slot, so it has to run before any sound is played by index.
 */
package dormerix.project_gameplay;

import dormerix.system.SoundEngine;

import com.dormerix.game2048EAWinter.R;

public class CGSoundSystemEnums {

	/**
	 * Sound slots run contiguously from 0, so each constant doubles as an index into the table
	 * that SoundEngine is sized for.
	 */
	public final static int eUuuaaa           = 0;
	public final static int eAplause          = 1;
	public final static int eMenu1            = 2;

	public final static int ePowerup1         = 3;
	public final static int ePowerup2         = 4;
	public final static int ePowerup3         = 5;

	public final static int eTapNormal        = 6;
    public final static int eTapGood          = 7;
    public final static int eTapIce           = 8;
    public final static int eTapFrozen        = 9;
    public final static int eTapThief         = 10;
    public final static int eTapExpl          = 11;
    public final static int eTapRainbow       = 12;
    public final static int eTapImmune        = 13;
    public final static int eTapTime          = 14;
    public final static int eCorcOut          = 15;

    public final static int eCombo            = 16;
    public final static int eBulletTimeOut    = 17;
    public final static int eBomb             = 18;

    /**
     * Not a sound but one past the highest slot, passed as the sound count (19); a new sound takes
     * this index and this value is raised to match.
     */
    public final static int eLastSound        = 19;

    public static void initialize() {
        // Sizing has to come before the initSound calls, which address slots below this count.
        SoundEngine.setNumberOfSounds(eLastSound);
        SoundEngine.initSound(eUuuaaa, R.raw.uuuaaa2);
        SoundEngine.initSound(eAplause, R.raw.aplause);
        SoundEngine.initSound(eMenu1, R.raw.menu_01);
        SoundEngine.initSound(ePowerup1, R.raw.powerup1);
        SoundEngine.initSound(ePowerup2, R.raw.powerup2);
        SoundEngine.initSound(ePowerup3, R.raw.powerup3);
        SoundEngine.initSound(eTapNormal, R.raw.tap_normal);
        SoundEngine.initSound(eTapGood, R.raw.tap_good);
        SoundEngine.initSound(eTapIce, R.raw.tap_ice);
        SoundEngine.initSound(eTapFrozen, R.raw.tap_frozen);
        SoundEngine.initSound(eTapThief, R.raw.tap_thief);
        SoundEngine.initSound(eTapExpl, R.raw.tap_expl);
        SoundEngine.initSound(eTapRainbow, R.raw.tap_rainbow);
        SoundEngine.initSound(eTapImmune, R.raw.tap_immune);
        SoundEngine.initSound(eTapTime, R.raw.tap_time);
        SoundEngine.initSound(eCorcOut, R.raw.corc_out);
        SoundEngine.initSound(eCombo, R.raw.combo);
        // Registration order does not matter because each call names its slot, which is why eBomb
        // can be filled before eBulletTimeOut.
        SoundEngine.initSound(eBomb, R.raw.bomb);
        SoundEngine.initSound(eBulletTimeOut, R.raw.bullettime_out);
    }

}
