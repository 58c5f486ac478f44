/*
 * Builds the password keyboard view in code for either orientation and sends each key press to the
 * registered KeyboardEventListener. createLayout must run first, because it records the screen
 * density that dp and getDotDrawable use. It also replaces pwdDots and confirmButton, so on the
 * shared instance these fields belong to the most recently built layout. Digit keys report their
 * label, while delete and confirm raise their own events.
 */
package cn.pp.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pp.pwdkeyboard.KeyboardEventListener;

/**
 * Builds the keyboard's layout in code: six dot places, the digit keys, delete and confirm.
 */
public class KeyboardLayoutProvider {

	/** The result code that the confirm key closes the keyboard with. */
	public static final int CONFIRM = 1;

	/**
	 * Labels of the delete and confirm keys. onClick compares against these same strings, so
	 * changing a label changes both what the key shows and what it does.
	 */
	private static final String DELETE_KEY = "删除";
	private static final String CONFIRM_KEY = "确定";
	/**
	 * Twelve keys read row by row. With three columns this gives four rows: 1-2-3, 4-5-6, 7-8-9,
	 * then delete, 0, confirm.
	 */
	private static final String[] PORTRAIT_KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
			DELETE_KEY, "0", CONFIRM_KEY };
	/**
	 * The same twelve keys for six columns: two rows, 1 to 5 then delete, and 6 to 0 then confirm.
	 */
	private static final String[] LANDSCAPE_KEYS = { "1", "2", "3", "4", "5", DELETE_KEY, "6", "7",
			"8", "9", "0", CONFIRM_KEY };

	private static final KeyboardLayoutProvider instance = new KeyboardLayoutProvider();

	public ImageView[] pwdDots;
	public Button confirmButton;
	private KeyboardEventListener listener;
	/**
	 * Pixels per dp. It stays 1 until createLayout reads the real value, so earlier calls to dp or
	 * getDotDrawable give unscaled sizes.
	 */
	private float density = 1;

	public static KeyboardLayoutProvider getInstance() {
		return instance;
	}

	public void setKeyboardEventListener(KeyboardEventListener keyboardEventListener) {
		listener = keyboardEventListener;
	}

	public LinearLayout createLayout(Activity activity, boolean landscape) {
		density = activity.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFF424242);

		LinearLayout dots = new LinearLayout(activity);
		dots.setGravity(Gravity.CENTER);
		pwdDots = new ImageView[6];
		for (int i = 0; i < pwdDots.length; i++) {
			pwdDots[i] = new ImageView(activity);
			pwdDots[i].setScaleType(ImageView.ScaleType.CENTER);
			GradientDrawable place = new GradientDrawable();
			place.setColor(0xFFFFFFFF);
			place.setStroke(dp(1), 0xFF9E9E9E);
			pwdDots[i].setBackground(place);
			dots.addView(pwdDots[i], keyParams(dp(40), dp(40), 0));
		}
		root.addView(dots);

		String[] keys = landscape ? LANDSCAPE_KEYS : PORTRAIT_KEYS;
		int columns = landscape ? 6 : 3;
		LinearLayout row = null;
		// A new row starts at each multiple of columns. Because i starts at 0, row is set before
		// the first addView. In portrait, for example, i=3 gives 3%3==0 and opens the second row.
		for (int i = 0; i < keys.length; i++) {
			if (i % columns == 0) {
				row = new LinearLayout(activity);
				root.addView(row);
			}
			// Width 0 with weight 1 makes the keys of a row share its width equally.
			row.addView(createKey(activity, keys[i]), keyParams(0, dp(48), 1));
		}
		return root;
	}

	public Drawable getDotDrawable() {
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(0xFF212121);
		dot.setIntrinsicWidth(dp(14));
		dot.setIntrinsicHeight(dp(14));
		return dot;
	}

	private Button createKey(Activity activity, final String key) {
		Button button = new Button(activity);
		button.setText(key);
		if (CONFIRM_KEY.equals(key)) {
			confirmButton = button;
			button.setBackground(states(0xFF2E7D32, 0xFF1B5E20, 0xFFBDBDBD));
			// {-state_enabled} matches the disabled state and the empty set matches everything
			// else, so the confirm label is grey while disabled and white otherwise.
			button.setTextColor(new ColorStateList(new int[][] { { -android.R.attr.state_enabled }, {} },
					new int[] { 0xFF616161, 0xFFFFFFFF }));
		} else {
			button.setBackground(DELETE_KEY.equals(key) ? states(0xFFFFE0B2, 0xFFFFB74D, 0xFFFFE0B2)
					: states(0xFFFFFFFF, 0xFFBDBDBD, 0xFFFFFFFF));
			button.setTextColor(0xFF212121);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are dropped while no listener is set.
				if (listener == null) {
					return;
				}
				if (DELETE_KEY.equals(key)) {
					listener.deleteDigit();
				} else if (CONFIRM_KEY.equals(key)) {
					listener.onDismissRequested(CONFIRM);
				} else {
					listener.addDigit(key);
				}
			}
		});
		return button;
	}

	/**
	 * StateListDrawable uses the first entry that matches. Disabled is therefore checked before
	 * pressed, and the empty set comes last as the fallback, so a disabled key never shows its
	 * pressed colour.
	 */
	private static StateListDrawable states(int normal, int pressed, int disabled) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { -android.R.attr.state_enabled }, new ColorDrawable(disabled));
		drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressed));
		drawable.addState(new int[] {}, new ColorDrawable(normal));
		return drawable;
	}

	private LinearLayout.LayoutParams keyParams(int width, int height, float weight) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, weight);
		params.setMargins(dp(2), dp(2), dp(2), dp(2));
		return params;
	}

	/**
	 * Rounds to the nearest pixel: at density 2.75, dp(14) is 38.5, which becomes 39.
	 */
	private int dp(int value) {
		return Math.round(value * density);
	}
}
