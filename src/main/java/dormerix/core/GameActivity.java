/*
 * Sets up a fullscreen window holding one GLSurfaceView that renders through OpenGLRenderer and
 * turns touches into queued TouchCommands. It stores itself where ApplicationData and
 * CGSoundSystem reach the activity, then starts the app. Lifecycle calls are passed on: a pause
 * stops the game and then the GL thread, a resume restarts GL only, and focus changes drive
 * ApplicationData.resumeApp.
 */
package dormerix.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.OpenGLRenderer;

/**
 * The start of the app: shows the game's GL view and hands the host's input and lifecycle on to
 * ApplicationData.
 */
public class GameActivity extends Activity
{
	public GLSurfaceView m_View;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ApplicationData.m_AppActivity = this;
		CGSoundSystem.m_AppActivity = this;
		// Reset on every creation, so a new activity in a process that is still alive is not
		// killed when it is destroyed.
		ApplicationData.m_bDestroyApp = false;

		m_View = new GLSurfaceView(this)
		{
			@Override
			public boolean onTouchEvent(MotionEvent e)
			{
				int a = e.getActionMasked();
				// Down is 1, move is 2, and up, cancel or any other action is 0, a release; only
				// the first pointer's position is sent.
				int pressed = a == MotionEvent.ACTION_DOWN ? 1 : a == MotionEvent.ACTION_MOVE ? 2 : 0;
				MsgManager.addTouchCommand(new TouchCommand(pressed, (int)e.getX(), (int)e.getY()));
				// Returning true keeps the rest of the gesture coming to this view.
				return true;
			}
		};
		m_View.setRenderer(new OpenGLRenderer());
		setContentView(m_View);

		ApplicationData.startApp();
	}

	@Override
	public void onBackPressed()
	{
		ApplicationData.backPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes to the platform's handling, which leads to onBackPressed; every other key is
		// queued as a press only, because key releases are never queued.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		MsgManager.addKeyCommand(new KeyCommand(keyCode, true));
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ApplicationData.pauseApp();
		m_View.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_View.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		ApplicationData.resumeApp(hasFocus);
	}

	/**
	 * When the app closed itself (quitApp), its process ends with it.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (ApplicationData.m_bDestroyApp)
			Process.killProcess(Process.myPid());
	}
}
