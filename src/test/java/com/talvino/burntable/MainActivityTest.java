/*
 * Drives MainActivity under Robolectric through its real views: each test gets a newly built
 * activity, clicks views by id or by their visible text, types into the area and weight fields,
 * sends touch events to the body figure, and then reads back texts, check states, visibilities and
 * the drawable resource each image came from. The helpers above the tests share the one activity
 * field, and calculate feeds assertResults, which reads the seven result fields in a fixed order.
 * The exit test installs its own SecurityManager so that a request to exit is recorded and refused
 * instead of ending the test run.
 */
package com.talvino.burntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.security.Permission;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so views, start-up check
		// states and the ad request already exist when each test begins.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
	}

	/**
	 * Searches the whole decor view for views whose text contains the word. get(0) throws
	 * IndexOutOfBoundsException if nothing matches, so a renamed button fails the test right here.
	 */
	private View button(String word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private boolean checked(int id) {
		return ((Checkable) view(id)).isChecked();
	}

	/**
	 * Compares images by the resource id the shadow drawable was created from, so expected values
	 * are R.drawable ids.
	 */
	private int figure(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Sets both fields directly, without focus or typing, and then presses the button labelled
	 * Calculate.
	 */
	private void calculate(String area, String weight) {
		((TextView) view(R.id.areaedit1)).setText(area);
		((TextView) view(R.id.weightedit1)).setText(weight);
		button("Calculate").performClick();
	}

	/**
	 * Order is day-one total, contents, 8h and 16h rates, then day-two total, contents and 24h
	 * rate; expected needs at least seven entries.
	 */
	private void assertResults(String... expected) {
		int[] ids = {R.id.totaltx1, R.id.contenttx1, R.id.first8tx, R.id.first16tx, R.id.totaltx2,
				R.id.contenttx2, R.id.first24tx};
		for (int i = 0; i < ids.length; i++)
			assertEquals(expected[i], text(ids[i]));
	}

	/**
	 * Only the x coordinate differs between the down event and the up event: y stays at 100 and
	 * the up event comes 10 ms later.
	 */
	private void swipe(float fromX, float toX) {
		View body = view(R.id.human1);
		body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		body.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void startsFullscreenWithoutTitleOnRuleOfNinesFrontAndTheCalculator() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(R.drawable.hfnine, figure(R.id.human1));
		assertEquals(R.drawable.humanf, figure(R.id.humant));
		assertEquals("Front", text(R.id.viewtxt2));
		assertEquals("Rule of 9's", text(R.id.agetxt2));
		assertTrue(checked(R.id.chkf1) && checked(R.id.tog9) && checked(R.id.pbt1) && checked(R.id.forbt1));
		// The AdView keeps the last request passed to loadAd, so a non-null request shows an ad
		// was requested at start-up.
		assertNotNull(((AdView) view(R.id.adView)).request);
		assertEquals(View.VISIBLE, view(R.id.formullay1).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.tablelay1).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.infolay1).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.aboutlay1).getVisibility());
	}

	@Test
	public void eachAgeToggleAloneStaysCheckedAndShowsItsFigureAndLabelOnBothSides() {
		int[] toggles = {R.id.tog1, R.id.tog2, R.id.tog3, R.id.tog4, R.id.tog5, R.id.tog6, R.id.tog9};
		int[][] figures = {
				{R.drawable.hf1, R.drawable.hf4, R.drawable.hf9, R.drawable.hf14, R.drawable.hf15,
						R.drawable.hfadult, R.drawable.hfnine},
				{R.drawable.hb1, R.drawable.hb4, R.drawable.hb9, R.drawable.hb14, R.drawable.hb15,
						R.drawable.hbadult, R.drawable.hbnine}};
		String[] labels = {"Age: 0 - 1", "Age: 1 - 4", "Age: 5 - 9", "Age: 10 - 14", "Age: >15",
				"Age: Adult", "Rule of 9's"};
		// Side 0 uses the front box and side 1 the back box; figures[side][i] lines up with
		// toggles[i] and labels[i].
		for (int side = 0; side < 2; side++) {
			click(side == 0 ? R.id.chkf1 : R.id.chkb1);
			for (int i = 0; i < toggles.length; i++) {
				click(toggles[i]);
				// Toggles are exclusive: after clicking toggle i, only toggle i may be checked.
				for (int j = 0; j < toggles.length; j++)
					assertEquals(i == j, checked(toggles[j]));
				assertEquals(figures[side][i], figure(R.id.human1));
				assertEquals(labels[i], text(R.id.agetxt2));
			}
		}
	}

	@Test
	public void sideBoxesSwitchBetweenFrontAndBack() {
		click(R.id.chkb1);
		assertTrue(checked(R.id.chkb1));
		assertFalse(checked(R.id.chkf1));
		assertEquals("Back", text(R.id.viewtxt2));
		assertEquals(R.drawable.humanb, figure(R.id.humant));
		assertEquals(R.drawable.hbnine, figure(R.id.human1));
		click(R.id.chkf1);
		assertTrue(checked(R.id.chkf1));
		assertFalse(checked(R.id.chkb1));
		assertEquals("Front", text(R.id.viewtxt2));
		assertEquals(R.drawable.humanf, figure(R.id.humant));
	}

	@Test
	public void swipeOfMoreThan40PixelsEitherWayFlipsTheSide() {
		// Moves of +60 and -41 pixels each flip the side, while the +40 move at the end leaves it
		// unchanged.
		swipe(100, 160);
		assertEquals("Back", text(R.id.viewtxt2));
		swipe(100, 59);
		assertEquals("Front", text(R.id.viewtxt2));
		swipe(100, 140);
		assertEquals("Front", text(R.id.viewtxt2));
	}

	@Test
	public void tableShowsCurrentRowsFollowsAgeAndSideAndStopsAfterAnotherTab() {
		click(R.id.tabbt1);
		assertEquals(View.VISIBLE, view(R.id.tablelay1).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.formullay1).getVisibility());
		assertEquals("Head\nTrunk\nR. Arm\nL. Arm\nGenitalia\nR. Leg\nL. Leg", text(R.id.ttext1x));
		assertEquals("4.5\n18\n4.5\n4.5\n1\n9\n9", text(R.id.ttext1y));
		// Changing age and side while the table is shown rewrites its captions and rows, here the
		// nine back rows for an adult.
		click(R.id.tog6);
		click(R.id.chkb1);
		assertEquals("Age: Adult", text(R.id.tabletx1));
		assertEquals("Back", text(R.id.tabletx2));
		assertEquals("13\n2.5\n4.75\n3.5\n1.75\n2.5\n4.75\n3.5\n1.75", text(R.id.ttext2y));
		click(R.id.forbt1);
		// After the formula tab, the hidden table no longer follows the age change, so its caption
		// stays "Age: Adult".
		click(R.id.tog1);
		assertEquals("Age: Adult", text(R.id.tabletx1));
		assertEquals(View.INVISIBLE, view(R.id.tablelay1).getVisibility());
	}

	@Test
	public void calculateGivesParklandVolumesForAnAdultAndHidesTheKeyboard() {
		InputMethodManager keyboard = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard first, so the final check proves that calculate hides it.
		keyboard.showSoftInput(view(R.id.weightedit1), 0);
		calculate("20", "70");
		// Parkland: 4 x 20 x 70 = 5600 ml, half over 8 h gives 350 and half over 16 h gives 175;
		// day two is 700 + 2000 = 2700, and 2700/24 = 112.5 shows as 112.
		assertResults("Total= 5600 ml", "5600 ml RL", "350 ml/h/8h", "175 ml/h/16h",
				"Total= 2700 ml", "700 ml FFP    2000 ml D5W", "112 ml/h/24h");
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void childFormulasAddTheBandedBasalAndBurnAreaAbove50CountsAs50() {
		calculate("20", "25");
		assertResults("Total= 3100 ml", "1500 ml RL    1600 ml D5W", "193 ml/h/8h", "96 ml/h/16h",
				"Total= 1850 ml", "250 ml FFP    1600 ml D5W", "77 ml/h/24h");
		click(R.id.bbt1);
		// Brooke with 80% treated as 50%: 50 x 15 = 750, so 1125 RL, 375 FFP and 1250 D5W make
		// 2750. Day two halves give 562 and 187, and 562 + 187 + 1250 = 1999.
		calculate("80", "15");
		assertResults("Total= 2750 ml", "1125 ml RL    375 ml FFP    1250 ml D5W", "171 ml/h/8h",
				"85 ml/h/16h", "Total= 1999 ml", "562 ml RL    187 ml FFP    1250 ml D5W",
				"83 ml/h/24h");
		click(R.id.ebt1);
		// Evans at 8 kg: 10 x 8 = 80 ml each of NS and FFP, plus 800 D5W, giving 960; 960/2/8 = 60
		// ml/h.
		calculate("10", "8");
		assertResults("Total= 960 ml", "80 ml NS    80 ml FFP    800 ml D5W", "60 ml/h/8h",
				"30 ml/h/16h", "Total= 880 ml", "40 ml NS    40 ml FFP    800 ml D5W",
				"36 ml/h/24h");
	}

	@Test
	public void emptyOrNegativeFieldsShowTheirToast() {
		calculate("", "70");
		assertEquals("Please enter percent of burn area", ShadowToast.getTextOfLatestToast());
		calculate("20", "");
		assertEquals("Please enter body weight", ShadowToast.getTextOfLatestToast());
		// Invalid input shows only a toast and writes no result.
		assertEquals("", text(R.id.totaltx1));
		calculate("-5", "70");
		assertEquals("Please enter a positive number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void formulaChoiceRenamesAndRecomputesOnlyWhenBothFieldsHoldNumbers() {
		((TextView) view(R.id.areaedit1)).setText("20");
		// With the weight empty, choosing a formula renames it but neither calculates nor shows a
		// toast.
		click(R.id.bbt1);
		assertNull(ShadowToast.getLatestToast());
		assertEquals("", text(R.id.totaltx1));
		assertEquals("Brooke", text(R.id.formultext1));
		assertEquals("Formulas  --->  Brooke", text(R.id.captext1));
		assertTrue(checked(R.id.bbt1) && !checked(R.id.pbt1) && !checked(R.id.ebt1));
		((TextView) view(R.id.weightedit1)).setText("70");
		// Pressing Parkland first makes the following Brooke click a change, which recomputes now
		// that both fields hold numbers: 1.5 x 20 x 70 = 2100 RL.
		click(R.id.pbt1);
		click(R.id.bbt1);
		assertResults("Total= 4800 ml", "2100 ml RL    700 ml FFP    2000 ml D5W", "300 ml/h/8h",
				"150 ml/h/16h", "Total= 3400 ml", "1050 ml RL    350 ml FFP    2000 ml D5W",
				"141 ml/h/24h");
		click(R.id.ebt1);
		assertEquals("Evans", text(R.id.formultext1));
		// Evans uses 1 x 1400 for both NS and FFP, and its totals match Brooke's.
		assertResults("Total= 4800 ml", "1400 ml NS    1400 ml FFP    2000 ml D5W", "300 ml/h/8h",
				"150 ml/h/16h", "Total= 3400 ml", "700 ml NS    700 ml FFP    2000 ml D5W",
				"141 ml/h/24h");
	}

	@Test
	public void infoTabReplacesTheFigureWithTheChosenFormulaUntilAnotherTab() {
		click(R.id.ebt1);
		click(R.id.infbt1);
		assertEquals(View.VISIBLE, view(R.id.infolay1).getVisibility());
		// The info panel takes the figure's place; the table tab brings the figure back.
		assertEquals(View.INVISIBLE, view(R.id.human1).getVisibility());
		assertTrue(text(R.id.infotext1).startsWith("Crystalloid: Burn (%) x Weight (kg) x 1 (NS)"));
		click(R.id.tabbt1);
		assertEquals(View.VISIBLE, view(R.id.human1).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.infolay1).getVisibility());
	}

	@Test
	public void aboutTabShowsTheAboutPanelWithItsLink() {
		click(R.id.abbt1);
		assertEquals(View.VISIBLE, view(R.id.aboutlay1).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.formullay1).getVisibility());
		assertTrue(checked(R.id.abbt1) && !checked(R.id.forbt1));
		// A LinkMovementMethod makes the links in the about text clickable.
		assertTrue(((TextView) view(R.id.sitetext1)).getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void exitFinishesTheActivityAndAsksExitStatusZero() {
		// A one-element array lets the anonymous manager record the exit code.
		int[] status = {-1};
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// An empty checkPermission allows every other check, including restoring the previous
			// manager in the finally block.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Refusing here stops the test JVM from exiting; the refusal comes out of the
				// click as an IllegalStateException.
				throw new SecurityException("exit refused in test");
			}
		});
		try {
			assertThrows(IllegalStateException.class, button("Exit")::performClick);
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals(0, status[0]);
		// The activity is finishing, so finish() ran before the exit request.
		assertTrue(activity.isFinishing());
	}
}
