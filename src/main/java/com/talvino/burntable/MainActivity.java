/*
 * Builds a single screen that estimates burn fluid replacement and shows body-surface percentage
 * charts. onCreate binds the widgets to fields and sets the starting state. The click handlers
 * then change a few shared int fields (sideMode, selectedAge, formulaType, tableVisible, tableKey)
 * and call updateBodyView, updateTable, updateFormulaText or calculateFluids, which redraw from
 * those fields. updateBodyView derives tableKey from age and side but only pushes it into the
 * table while tableVisible is 1, so tabbt1click must redraw the table itself when it opens it.
 * calculateFluids reads both text fields on every call and writes whole-number millilitre figures
 * for day one and day two into the result views.
 */
package com.talvino.burntable;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import e.BaseActivity;

/**
 * Implements View.OnTouchListener so onTouch receives the swipe gestures that onCreate registers
 * on bodyImage.
 */
public class MainActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * Single-choice age selector: each togNclick handler checks its own button, unchecks the other
	 * six, and stores 1 to 6, or 9, in selectedAge.
	 */
	public ToggleButton ageToggle1, ageToggle2, ageToggle3, ageToggle4, ageToggle5,
			ageToggle6, ageToggle9;

	/**
	 * The first four switch which panel is shown and the last three pick the fluid formula; each
	 * handler checks one button in its group and unchecks the rest, so each group behaves like
	 * radio buttons.
	 */
	public ToggleButton tabButton, formulaButton, aboutButton, infoButton,
			parklandButton, brookeButton, evansButton;

	/**
	 * The bodyPart and percent views hold newline-separated columns whose rows must line up one to
	 * one; updateTable fills all four together.
	 */
	public TextView viewLabel, ageLabel, bodyPart1Text, bodyPart2Text, percent1Text,
			percent2Text, totalText1, totalText2, first8Text, first16Text,
			first24Text, infoText1, infoText2, infoText3, infoText4, infoText5,
			infoText6, formulaName, captionText, tableAgeText, tableSideText,
			contentText1, contentText2;

	/**
	 * calculateFluids reads these as whole numbers: burn area in percent and weight in kilograms.
	 */
	public EditText burnAreaEdit, weightEdit;

	public ImageView bodyImage, tableBodyImage;

	public CheckBox frontCheckBox, backCheckBox;

	public LinearLayout infoLayout;

	public TableLayout tableLayout, formulaLayout;

	public FrameLayout aboutLayout;

	/**
	 * X position recorded on ACTION_DOWN, compared with the ACTION_UP position in onTouch to
	 * detect a swipe.
	 */
	public float touchStartX;

	// tableKey: age group * 10 + side (1 = front, 2 = back); 91/92 = rule of nines
	public int sideMode, selectedAge, tableVisible, tableKey, formulaType;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content;
		// requestWindowFeature throws if called after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// findViewById only finds views after setContentView has inflated the layout, so all
		// lookups come after it.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		viewLabel = ((TextView) findViewById(R.id.viewtxt2));
		ageLabel = ((TextView) findViewById(R.id.agetxt2));
		bodyPart1Text = ((TextView) findViewById(R.id.ttext1x));
		bodyPart2Text = ((TextView) findViewById(R.id.ttext2x));
		percent1Text = ((TextView) findViewById(R.id.ttext1y));
		percent2Text = ((TextView) findViewById(R.id.ttext2y));
		tableAgeText = ((TextView) findViewById(R.id.tabletx1));
		tableSideText = ((TextView) findViewById(R.id.tabletx2));
		totalText1 = ((TextView) findViewById(R.id.totaltx1));
		totalText2 = ((TextView) findViewById(R.id.totaltx2));
		first8Text = ((TextView) findViewById(R.id.first8tx));
		first16Text = ((TextView) findViewById(R.id.first16tx));
		first24Text = ((TextView) findViewById(R.id.first24tx));
		infoText1 = ((TextView) findViewById(R.id.infotext1));
		infoText2 = ((TextView) findViewById(R.id.infotext2));
		infoText3 = ((TextView) findViewById(R.id.infotext3));
		infoText4 = ((TextView) findViewById(R.id.infotext4));
		infoText5 = ((TextView) findViewById(R.id.infotext5));
		infoText6 = ((TextView) findViewById(R.id.infotext6));
		formulaName = ((TextView) findViewById(R.id.formultext1));
		captionText = ((TextView) findViewById(R.id.captext1));
		contentText1 = ((TextView) findViewById(R.id.contenttx1));
		contentText2 = ((TextView) findViewById(R.id.contenttx2));

		burnAreaEdit = ((EditText) findViewById(R.id.areaedit1));
		weightEdit = ((EditText) findViewById(R.id.weightedit1));

		bodyImage = ((ImageView) findViewById(R.id.human1));
		tableBodyImage = ((ImageView) findViewById(R.id.humant));

		ageToggle1 = ((ToggleButton) findViewById(R.id.tog1));
		ageToggle2 = ((ToggleButton) findViewById(R.id.tog2));
		ageToggle3 = ((ToggleButton) findViewById(R.id.tog3));
		ageToggle4 = ((ToggleButton) findViewById(R.id.tog4));
		ageToggle5 = ((ToggleButton) findViewById(R.id.tog5));
		ageToggle6 = ((ToggleButton) findViewById(R.id.tog6));
		ageToggle9 = ((ToggleButton) findViewById(R.id.tog9));

		tabButton = ((ToggleButton) findViewById(R.id.tabbt1));
		formulaButton = ((ToggleButton) findViewById(R.id.forbt1));
		aboutButton = ((ToggleButton) findViewById(R.id.abbt1));
		infoButton = ((ToggleButton) findViewById(R.id.infbt1));
		parklandButton = ((ToggleButton) findViewById(R.id.pbt1));
		brookeButton = ((ToggleButton) findViewById(R.id.bbt1));
		evansButton = ((ToggleButton) findViewById(R.id.ebt1));

		aboutLayout = ((FrameLayout) findViewById(R.id.aboutlay1));
		infoLayout = ((LinearLayout) findViewById(R.id.infolay1));
		tableLayout = ((TableLayout) findViewById(R.id.tablelay1));

		formulaLayout = ((TableLayout) findViewById(R.id.formullay1));

		backCheckBox = ((CheckBox) findViewById(R.id.chkb1));
		frontCheckBox = ((CheckBox) findViewById(R.id.chkf1));

		// Starting state: front view, rule-of-nines age, table hidden, Parkland. tableKey 91
		// matches that age and side, so opening the table first shows the rule-of-nines front
		// chart.
		sideMode = 1;
		selectedAge = 9;
		tableVisible = 0;
		tableKey = 91;
		formulaType = 0;

		TextView textSiteLink = (TextView) findViewById(R.id.sitetext1);
		// Without LinkMovementMethod, links in this text would be drawn but would not respond to
		// taps.
		textSiteLink.setMovementMethod(LinkMovementMethod.getInstance());
		
		tableBodyImage.setImageResource(R.drawable.humanf);
		
		// Set directly to match the initial state, because updateBodyView is not run at startup.
		bodyImage.setImageResource(R.drawable.hfnine);

		bodyImage.setOnTouchListener(this);
	}

	/**
	 * Shows the about panel. tableVisible goes to 0 so later age or side changes update tableKey
	 * without rewriting the hidden table.
	 */
	public void abbt1click(View v) {
		tabButton.setChecked(false);
		formulaButton.setChecked(false);
		aboutButton.setChecked(true);
		infoButton.setChecked(false);

		tableLayout.setVisibility(View.INVISIBLE);
		formulaLayout.setVisibility(View.INVISIBLE);
		aboutLayout.setVisibility(View.VISIBLE);
		showPanel(2);
		tableVisible = 0;
	}

	/**
	 * Selects Brooke (formulaType 1). Recalculation runs only when both fields hold text, so
	 * switching formulas with empty fields shows no warning toast.
	 */
	public void bclick1(View v) {
		brookeButton.setChecked(true);
		parklandButton.setChecked(false);
		evansButton.setChecked(false);
		formulaType = 1;
		updateFormulaText();
		if ((burnAreaEdit.length() != 0) && (weightEdit.length() != 0))
			calculateFluids();
	}

	/**
	 * Computes day-one and day-two fluids for the chosen formula and writes the totals, fluid
	 * breakdowns and hourly rates into the result views. Day one is split as half in the first 8 h
	 * and half in the next 16 h, and day two is spread over 24 h. All rates use integer division,
	 * so fractions of a millilitre are dropped.
	 */
	public final void calculateFluids() {
		int burnArea = 0;
		int kiloWeight = 0;
		int totalFluid = 0;
		int dayTwoCrystalloid = 0;
		int ffpFluid = 0;
		int glucFluid = 0;
		int basalFluid = 0;
		int dayTwoColloid = 0;
		// When both fields are empty only one toast appears, the burn-area message, because the
		// weight check sits in the else branch.
		if ((burnAreaEdit.length() == 0) || (weightEdit.length() == 0)) {
			if (burnAreaEdit.length() == 0)
				Toast.makeText(getApplicationContext(),
						"Please enter percent of burn area", Toast.LENGTH_LONG).show();
			else if (weightEdit.length() == 0)
				Toast.makeText(getApplicationContext(),
						"Please enter body weight", Toast.LENGTH_LONG).show();
		} else {
			// Integer.parseInt throws NumberFormatException for text that is not a signed whole
			// number, such as 12.5.
			burnArea = Integer.parseInt(burnAreaEdit.getText().toString());
			kiloWeight = Integer.parseInt(weightEdit.getText().toString());

			// The toast is only a warning. Computation continues with the entered values, and a
			// negative burn area is replaced just below.
			if ((burnArea < 0) || (kiloWeight < 0)) {
				Toast.makeText(getApplicationContext(),
						"Please enter a positive number", Toast.LENGTH_LONG).show();
			}
			// burn area is capped at 50 %
			if ((burnArea <= 0) || (burnArea > 50)) {
				// Zero and negative areas also land here, so an entry of 0 is computed as 50 % and
				// 70 becomes 50.
				burnArea = 50;
			}
			// formulaType 0 is Parkland, 1 Brooke and 2 Evans, as set by pclick1, bclick1 and
			// eclick1. Each formula splits at 30 kg: above it the day-two basal is a flat 2000 ml;
			// at or below it a weight-tiered basal is computed.
			if (formulaType == 0) {
				if (kiloWeight > 30) {
					// Example with 20 % and 70 kg: 5600 ml RL, shown as 350 ml/h for the first 8 h
					// (total / 16, half the total over 8 h) and 175 ml/h for the next 16 h (total
					// / 32).
					totalFluid = burnArea * kiloWeight * 4;
					// The double product is cast back to int, which truncates: 15 % and 35 kg give
					// 262.5, stored as 262.
					ffpFluid = (int) (burnArea * kiloWeight * 0.5);
					totalText1.setText("Total= " + String.valueOf(totalFluid)
							+ " ml");
					contentText1.setText(String.valueOf(totalFluid)
							+ " ml RL");
					first8Text
							.setText(String.valueOf(totalFluid / 16) + " ml/h/8h");
					first16Text
							.setText(String.valueOf(totalFluid / 32) + " ml/h/16h");
					// totalFluid is reused for day two. For the 70 kg example, 700 FFP + 2000 D5W
					// = 2700 ml, which is 112 ml/h after integer division by 24.
					totalFluid = ffpFluid + 2000;
					totalText2.setText("Total= " + String.valueOf(totalFluid)
							+ " ml");
					contentText2.setText(String.valueOf(ffpFluid)
							+ " ml FFP    " + String.valueOf(2000) + " ml D5W");
					first24Text.setText(String.valueOf(totalFluid / 24) + " ml/h/24h");
				} else if (kiloWeight <= 30) {
					// daily maintenance (basal) fluid
					if (kiloWeight <= 10)
						glucFluid = kiloWeight * 100;
					else if ((kiloWeight > 10) && (kiloWeight <= 20))
						glucFluid = 1000 + 50 * (kiloWeight - 10);
					else if ((kiloWeight > 20) && (kiloWeight <= 30)) {
						// Tiered maintenance examples: 8 kg gives 800, 15 kg gives 1250 and 25 kg
						// gives 1600 ml per day.
						glucFluid = 1500 + 20 * (kiloWeight - 20);
					}
					// Children get 3 ml instead of 4, plus basal. Example with 20 % and 25 kg:
					// 1500 RL + 1600 D5W = 3100 ml, so 193 ml/h and then 96 ml/h.
					totalFluid = burnArea * kiloWeight * 3;
					totalFluid += glucFluid;
					ffpFluid = (int) (burnArea * kiloWeight * 0.5);
					totalText1.setText("Total= " + String.valueOf(totalFluid)
							+ " ml");
					// Subtracting glucFluid back out recovers the RL share, which was folded into
					// totalFluid above.
					contentText1.setText(String.valueOf(totalFluid - glucFluid)
							+ " ml RL    " + String.valueOf(glucFluid) + " ml D5W");
					first8Text
							.setText(String.valueOf(totalFluid / 16) + " ml/h/8h");
					first16Text
							.setText(String.valueOf(totalFluid / 32) + " ml/h/16h");
					// Day two for the 25 kg example: 250 FFP + 1600 D5W = 1850 ml, which is 77
					// ml/h.
					totalFluid = ffpFluid + glucFluid;
					totalText2.setText("Total= " + String.valueOf(totalFluid)
							+ " ml");
					contentText2.setText(String.valueOf(ffpFluid)
							+ " ml FFP    " + String.valueOf(glucFluid) + " ml D5W");
					first24Text.setText(String.valueOf(totalFluid / 24) + " ml/h/24h");
				}
			} else if (formulaType == 1) {
				if (kiloWeight > 30) {
					// The cast truncates after the multiply. Example: 20 % and 70 kg give 2100 ml
					// crystalloid, so dayTwoCrystalloid is 1050, and the FFP is 700 (dayTwoColloid
					// 350).
					totalFluid = (int) (burnArea * kiloWeight * 1.5);
					dayTwoCrystalloid = totalFluid / 2;
					ffpFluid = (int) (burnArea * kiloWeight * 0.5);
					dayTwoColloid = ffpFluid / 2;
					glucFluid = 2000;
					// Continuing the 70 kg example: 2100 + 700 + 2000 = 4800 ml, shown as 300 and
					// then 150 ml/h. Day two is 1050 + 350 + 2000 = 3400 ml, which is 141 ml/h.
					totalFluid = totalFluid + ffpFluid + 2000;
					totalText1.setText("Total= " + String.valueOf(totalFluid)
							+ " ml");
					// The RL figure is recovered by subtracting the fixed 2000 and the FFP from
					// the combined total.
					contentText1.setText(String.valueOf(totalFluid - 2000 - 
							ffpFluid) + " ml RL    " + String.valueOf(ffpFluid) +" ml FFP    " + String.valueOf(glucFluid) + " ml D5W");
					first8Text.setText(String.valueOf(totalFluid / 16) + " ml/h/8h");
					first16Text.setText(String.valueOf(totalFluid / 32) + " ml/h/16h");
					totalFluid = dayTwoCrystalloid + dayTwoColloid + 2000;
					totalText2.setText("Total= " + String.valueOf(totalFluid) + " ml");
					contentText2.setText(String.valueOf(dayTwoCrystalloid) + " ml RL    "
							+ String.valueOf(dayTwoColloid) + " ml FFP    "
							+ String.valueOf(2000) + " ml D5W");
					first24Text.setText(String.valueOf(totalFluid / 24) + " ml/h/24h");
				} else if (kiloWeight <= 30) {
					// daily maintenance (basal) fluid
					if (kiloWeight <= 10)
						glucFluid = kiloWeight * 100;
					else if ((kiloWeight > 10) && (kiloWeight <= 20))
						glucFluid = 1000 + 50 * (kiloWeight - 10);
					else if ((kiloWeight > 20) && (kiloWeight <= 30)) {
						glucFluid = 1500 + 20 * (kiloWeight - 20);
					}
					// Example with 20 % and 25 kg: 750 crystalloid + 250 FFP + 1600 basal = 2600
					// ml on day one.
					totalFluid = (int) (burnArea * kiloWeight * 1.5);
					ffpFluid = (int) (burnArea * kiloWeight * 0.5);
					totalFluid = totalFluid + ffpFluid + glucFluid;
					// totalFluid already holds the sum, so the crystalloid half is recovered by
					// subtraction: (2600 - 250 - 1600) / 2 = 375. Day two is then 375 + 125 + 1600
					// = 2100 ml.
					dayTwoCrystalloid = (totalFluid - ffpFluid - glucFluid) / 2;
					dayTwoColloid = ffpFluid / 2;
					totalText1.setText("Total= " + String.valueOf(totalFluid) + " ml");
					contentText1.setText(String.valueOf(totalFluid - glucFluid - 
							ffpFluid) + " ml RL    " + String.valueOf(ffpFluid) +" ml FFP    " + String.valueOf(glucFluid) + " ml D5W");
					first8Text.setText(String.valueOf(totalFluid / 16) + " ml/h/8h");
					first16Text.setText(String.valueOf(totalFluid / 32) + " ml/h/16h");
					totalFluid = dayTwoCrystalloid + dayTwoColloid + glucFluid;
					totalText2.setText("Total= " + String.valueOf(totalFluid) + " ml");
					contentText2.setText(String.valueOf(dayTwoCrystalloid) + " ml RL    "
							+ String.valueOf(dayTwoColloid) + " ml FFP    "
							+ String.valueOf(glucFluid) + " ml D5W");
					first24Text.setText(String.valueOf(totalFluid / 24) + " ml/h/24h");
				}
			} else if (formulaType == 2) {
				if (kiloWeight > 30) {
					// Crystalloid and colloid both equal burnArea * kiloWeight here. Example with
					// 20 % and 70 kg: 1400 NS + 1400 FFP + 2000 D5W = 4800 ml, and day two is 700
					// + 700 + 2000 = 3400 ml.
					totalFluid = burnArea * kiloWeight;
					totalFluid = totalFluid * 1;
					ffpFluid = totalFluid;
					basalFluid = 2000;
					// Integer halving truncates odd amounts: 15 % and 35 kg give 525, which halves
					// to 262.
					dayTwoCrystalloid = totalFluid / 2;
					dayTwoColloid = ffpFluid / 2;
					totalFluid = totalFluid + ffpFluid + basalFluid;
					totalText1.setText("Total= " + String.valueOf(totalFluid) + " ml");
					contentText1.setText(String.valueOf(totalFluid - basalFluid - 
							ffpFluid) + " ml NS    " + String.valueOf(ffpFluid) +" ml FFP    " + String.valueOf(basalFluid) + " ml D5W");
					first8Text.setText(String.valueOf(totalFluid / 16) + " ml/h/8h");
					first16Text.setText(String.valueOf(totalFluid / 32) + " ml/h/16h");
					totalFluid = dayTwoCrystalloid + dayTwoColloid + basalFluid;
					totalText2.setText("Total= " + String.valueOf(totalFluid) + " ml");
					contentText2.setText(String.valueOf(dayTwoCrystalloid) + " ml NS    "
							+ String.valueOf(dayTwoColloid) + " ml FFP    "
							+ String.valueOf(basalFluid) + " ml D5W");
					first24Text.setText(String.valueOf(totalFluid / 24) + " ml/h/24h");
				} else if (kiloWeight <= 30) {
					// daily maintenance (basal) fluid
					if (kiloWeight <= 10)
						glucFluid = kiloWeight * 100;
					else if ((kiloWeight > 10) && (kiloWeight <= 20))
						glucFluid = 1000 + 50 * (kiloWeight - 10);
					else if ((kiloWeight > 20) && (kiloWeight <= 30)) {
						glucFluid = 1500 + 20 * (kiloWeight - 20);
					}
					// Crystalloid and colloid are equal here, so dayTwoCrystalloid and dayTwoColloid both
					// come out as half of burnArea * kiloWeight.
					totalFluid = burnArea * kiloWeight;
					ffpFluid = burnArea * kiloWeight;
					// Example with 20 % and 25 kg: 500 + 500 + 1600 = 2600 ml on day one and 250 +
					// 250 + 1600 = 2100 ml on day two.
					totalFluid = totalFluid + ffpFluid + glucFluid;
					dayTwoCrystalloid = (totalFluid - ffpFluid - glucFluid) / 2;
					dayTwoColloid = ffpFluid / 2;
					totalText1.setText("Total= " + String.valueOf(totalFluid) + " ml");
					contentText1.setText(String.valueOf(totalFluid - glucFluid - 
							ffpFluid) + " ml NS    " + String.valueOf(ffpFluid) +" ml FFP    " + String.valueOf(glucFluid) + " ml D5W");
					first8Text.setText(String.valueOf(totalFluid / 16) + " ml/h/8h");
					first16Text.setText(String.valueOf(totalFluid / 32) + " ml/h/16h");
					totalFluid = dayTwoCrystalloid + dayTwoColloid + glucFluid;
					totalText2.setText("Total= " + String.valueOf(totalFluid) + " ml");
					contentText2.setText(String.valueOf(dayTwoCrystalloid) + " ml NS    "
							+ String.valueOf(dayTwoColloid) + " ml FFP    "
							+ String.valueOf(glucFluid) + " ml D5W");
					first24Text.setText(String.valueOf(totalFluid / 24) + " ml/h/24h");
				}
			}

		}
	}

	/**
	 * Back checkbox handler. updateBodyView re-checks this box even if the tap just cleared it, so
	 * exactly one side box stays checked.
	 */
	public void chkb1click(View v) {
		sideMode = 2;
		updateBodyView();
	}

	public void chkf1click(View v) {
		sideMode = 1;
		updateBodyView();
	}

	/**
	 * Selects Evans (formulaType 2), with the same guarded recalculation as bclick1 and pclick1.
	 */
	public void eclick1(View v) {
		evansButton.setChecked(true);
		brookeButton.setChecked(false);
		parklandButton.setChecked(false);
		formulaType = 2;
		updateFormulaText();
		if ((burnAreaEdit.length() != 0) && (weightEdit.length() != 0))
			calculateFluids();
	}

	/**
	 * finish closes the activity, then System.exit(0) ends the whole process.
	 */
	public void exbt1click(View v) {
		finish();
		System.exit(0);
	}

	/**
	 * Shows the formula layout with the body image panel (showPanel(2)). infobt1click shows the
	 * same layout with the info text panel instead.
	 */
	public void forbt1click(View v) {
		tabButton.setChecked(false);
		formulaButton.setChecked(true);
		aboutButton.setChecked(false);
		infoButton.setChecked(false);

		tableLayout.setVisibility(View.INVISIBLE);
		formulaLayout.setVisibility(View.VISIBLE);
		aboutLayout.setVisibility(View.INVISIBLE);
		showPanel(2);
		tableVisible = 0;
	}

	/**
	 * Calculate button handler. calculateFluids reports empty fields through its own toasts, so no
	 * check is needed here.
	 */
	public void hesapclick(View v) {
		calculateFluids();
		// The keyboard is hidden after computing so the results are visible.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The window token of weightEdit identifies the window whose soft keyboard is closed.
		inputManager.hideSoftInputFromWindow(weightEdit.getWindowToken(), 0);
	}

	/**
	 * Shows the formula layout together with the formula description panel (showPanel(1)), which
	 * also refreshes the text for the current formulaType.
	 */
	public void infobt1click(View v) {
		tabButton.setChecked(false);
		formulaButton.setChecked(false);
		aboutButton.setChecked(false);
		infoButton.setChecked(true);

		tableLayout.setVisibility(View.INVISIBLE);
		formulaLayout.setVisibility(View.VISIBLE);
		aboutLayout.setVisibility(View.INVISIBLE);
		showPanel(1);
		tableVisible = 0;
	}

	// a horizontal swipe over the body image flips between front and back
	@Override
	public final boolean onTouch(View v, MotionEvent touchEvent) {
		// Touches on other views fall through, but true is still returned for them.
		if (v == bodyImage) {
			switch (touchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = touchEvent.getX();
				break;
			case MotionEvent.ACTION_UP:
				float touchEndX = touchEvent.getX();
				float deltaX = touchStartX - touchEndX;
				// Only the horizontal distance counts, in either direction. Pressing at x 200 and
				// lifting at 150 gives 50, above the 40 threshold, so the side flips; a 30 px drag
				// is treated as a tap and ignored.
				if ((Math.abs(deltaX) > 40.0F) && (deltaX != 0.0F)) {
					if (sideMode == 1) {
						sideMode = 2;
						updateBodyView();
					} else if (sideMode == 2) {
						sideMode = 1;
						updateBodyView();
					}
				}
				break;
			}
		}
		// Returning true consumes ACTION_DOWN; a listener that returned false there would not
		// receive the matching ACTION_UP.
		return true;
	}

	/**
	 * Selects Parkland (formulaType 0), with the same guarded recalculation as bclick1.
	 */
	public void pclick1(View v) {
		parklandButton.setChecked(true);
		brookeButton.setChecked(false);
		evansButton.setChecked(false);
		formulaType = 0;
		updateFormulaText();
		if ((burnAreaEdit.length() != 0) && (weightEdit.length() != 0))
			calculateFluids();
	}

	/**
	 * Switches the lower area between the info text (1) and the body images with their age and
	 * side labels (2). Any other index changes nothing. Case 1 also refreshes the formula text so
	 * it matches formulaType.
	 */
	public final void showPanel(int panelIndex) {
		switch (panelIndex) {
		case 1:
			bodyImage.setVisibility(View.INVISIBLE);
			tableBodyImage.setVisibility(View.INVISIBLE);
			ageLabel.setVisibility(View.INVISIBLE);
			viewLabel.setVisibility(View.INVISIBLE);
			infoLayout.setVisibility(View.VISIBLE);
			updateFormulaText();
			break;
		case 2:
			bodyImage.setVisibility(View.VISIBLE);
			tableBodyImage.setVisibility(View.VISIBLE);
			ageLabel.setVisibility(View.VISIBLE);
			viewLabel.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the percentage table and sets tableVisible to 1, so later age and side changes in
	 * updateBodyView rewrite it directly.
	 */
	public void tabbt1click(View v) {
		tabButton.setChecked(true);
		formulaButton.setChecked(false);
		aboutButton.setChecked(false);
		infoButton.setChecked(false);

		tableLayout.setVisibility(View.VISIBLE);
		formulaLayout.setVisibility(View.INVISIBLE);
		aboutLayout.setVisibility(View.INVISIBLE);
		showPanel(2);
		tableVisible = 1;
		// Needed because updateBodyView skipped updateTable while the table was hidden; tableKey
		// still holds the latest age and side.
		updateTable(tableKey);
	}

	/**
	 * The seven age handlers differ only in the button they check and the selectedAge code they
	 * store (1 to 6, or 9 for rule of nines); each then redraws through updateBodyView.
	 */
	public void tog1click(View v) {
		ageToggle1.setChecked(true);
		ageToggle2.setChecked(false);
		ageToggle3.setChecked(false);
		ageToggle4.setChecked(false);
		ageToggle5.setChecked(false);
		ageToggle6.setChecked(false);
		ageToggle9.setChecked(false);
		selectedAge = 1;
		updateBodyView();
	}

	public void tog2click(View v) {
		ageToggle1.setChecked(false);
		ageToggle2.setChecked(true);
		ageToggle3.setChecked(false);
		ageToggle4.setChecked(false);
		ageToggle5.setChecked(false);
		ageToggle6.setChecked(false);
		ageToggle9.setChecked(false);
		selectedAge = 2;
		updateBodyView();
	}

	public void tog3click(View v) {
		ageToggle1.setChecked(false);
		ageToggle2.setChecked(false);
		ageToggle3.setChecked(true);
		ageToggle4.setChecked(false);
		ageToggle5.setChecked(false);
		ageToggle6.setChecked(false);
		ageToggle9.setChecked(false);
		selectedAge = 3;
		updateBodyView();
	}

	public void tog4click(View v) {
		ageToggle1.setChecked(false);
		ageToggle2.setChecked(false);
		ageToggle3.setChecked(false);
		ageToggle4.setChecked(true);
		ageToggle5.setChecked(false);
		ageToggle6.setChecked(false);
		ageToggle9.setChecked(false);
		selectedAge = 4;
		updateBodyView();
	}

	public void tog5click(View v) {
		ageToggle1.setChecked(false);
		ageToggle2.setChecked(false);
		ageToggle3.setChecked(false);
		ageToggle4.setChecked(false);
		ageToggle5.setChecked(true);
		ageToggle6.setChecked(false);
		ageToggle9.setChecked(false);
		selectedAge = 5;
		updateBodyView();
	}

	public void tog6click(View v) {
		ageToggle1.setChecked(false);
		ageToggle2.setChecked(false);
		ageToggle3.setChecked(false);
		ageToggle4.setChecked(false);
		ageToggle5.setChecked(false);
		ageToggle6.setChecked(true);
		ageToggle9.setChecked(false);
		selectedAge = 6;
		updateBodyView();
	}

	public void tog9click(View v) {
		ageToggle1.setChecked(false);
		ageToggle2.setChecked(false);
		ageToggle3.setChecked(false);
		ageToggle4.setChecked(false);
		ageToggle5.setChecked(false);
		ageToggle6.setChecked(false);
		ageToggle9.setChecked(true);
		selectedAge = 9;
		updateBodyView();
	}

	/**
	 * Redraws from sideMode and selectedAge. Side 1 is front and 2 is back, and the age picks the
	 * drawable, label and tableKey as age code * 10 + side; for example, age 4 on the back gives
	 * 42. Each age case returns at once, so the trailing break is reached only for an age code
	 * with no case, which leaves bodyImage, ageLabel and tableKey as they were. A sideMode other
	 * than 1 or 2 changes nothing.
	 */
	public final void updateBodyView() {
		switch (sideMode) {
		case 1:
			// Both boxes are set here so the checkboxes agree with a side change made by a swipe.
			frontCheckBox.setChecked(true);
			backCheckBox.setChecked(false);
			tableBodyImage.setImageResource(R.drawable.humanf);
			viewLabel.setText("Front");
			switch (selectedAge) {
			case 1:
				bodyImage.setImageResource(R.drawable.hf1);
				ageLabel.setText("Age: 0 - 1");
				tableKey = 11;
				// The table is rewritten only while it is on screen; otherwise tableKey is kept
				// for tabbt1click to use.
				if (tableVisible == 1)
					updateTable(11);
				return;
			case 2:
				bodyImage.setImageResource(R.drawable.hf4);
				ageLabel.setText("Age: 1 - 4");
				tableKey = 21;
				if (tableVisible == 1)
					updateTable(21);
				return;
			case 3:
				bodyImage.setImageResource(R.drawable.hf9);
				ageLabel.setText("Age: 5 - 9");
				tableKey = 31;
				if (tableVisible == 1)
					updateTable(31);
				return;
			case 4:
				bodyImage.setImageResource(R.drawable.hf14);
				ageLabel.setText("Age: 10 - 14");
				tableKey = 41;
				if (tableVisible == 1)
					updateTable(41);
				return;
			case 5:
				bodyImage.setImageResource(R.drawable.hf15);
				ageLabel.setText("Age: >15");
				tableKey = 51;
				if (tableVisible == 1)
					updateTable(51);
				return;
			case 6:
				bodyImage.setImageResource(R.drawable.hfadult);
				ageLabel.setText("Age: Adult");
				tableKey = 61;
				if (tableVisible == 1)
					updateTable(61);
				return;
			case 9:
				bodyImage.setImageResource(R.drawable.hfnine);
				ageLabel.setText("Rule of 9's");
				tableKey = 91;
				if (tableVisible == 1)
					updateTable(91);
				return;
			}
			break;

		case 2:
			backCheckBox.setChecked(true);
			frontCheckBox.setChecked(false);
			tableBodyImage.setImageResource(R.drawable.humanb);
			viewLabel.setText("Back");
			switch (selectedAge) {
			case 1:
				bodyImage.setImageResource(R.drawable.hb1);
				ageLabel.setText("Age: 0 - 1");
				tableKey = 12;
				if (tableVisible == 1)
					updateTable(12);
				return;
			case 2:
				bodyImage.setImageResource(R.drawable.hb4);
				ageLabel.setText("Age: 1 - 4");
				tableKey = 22;
				if (tableVisible == 1)
					updateTable(22);
				return;
			case 3:
				bodyImage.setImageResource(R.drawable.hb9);
				ageLabel.setText("Age: 5 - 9");
				tableKey = 32;
				if (tableVisible == 1)
					updateTable(32);
				return;
			case 4:
				bodyImage.setImageResource(R.drawable.hb14);
				ageLabel.setText("Age: 10 - 14");
				tableKey = 42;
				if (tableVisible == 1)
					updateTable(42);
				return;
			case 5:
				bodyImage.setImageResource(R.drawable.hb15);
				ageLabel.setText("Age: >15");
				tableKey = 52;
				if (tableVisible == 1)
					updateTable(52);
				return;
			case 6:
				bodyImage.setImageResource(R.drawable.hbadult);
				ageLabel.setText("Age: Adult");
				tableKey = 62;
				if (tableVisible == 1)
					updateTable(62);
				return;
			case 9:
				bodyImage.setImageResource(R.drawable.hbnine);
				ageLabel.setText("Rule of 9's");
				tableKey = 92;
				if (tableVisible == 1)
					updateTable(92);
				return;
			}
			break;
		}
	}

	/**
	 * Fills the info panel and the two formula labels with the description for formulaType 0, 1 or
	 * 2. These texts mirror the arithmetic in calculateFluids, so a change to one needs the same
	 * change in the other. Any other value leaves the previous text.
	 */
	public final void updateFormulaText() {
		switch (formulaType) {
		case 0:
			infoText1
					.setText("Adult:\nTotal = Burn (%) x Weight (kg) x 4  (RL)\n\nChildren:\nTotal = Burn (%) x Weight (kg) x 3   (RL)\n+   daily maintenance fluid (Basal) (D5W)");
			infoText2
					.setText("1.day >> first 8 h --- Total/2\n             next 16 h --- Total/2 ");
			infoText3.setText("2.day >>  Colloid + Basal");
			infoText4
					.setText("Colloid: Burn (%) x Weight (kg) x 0.5  (FFP)\nBasal: First 10kg of weight, give 100 ml/kg/day\n           Next 10kg of weight, give   50 ml/kg/day\n           Next 10kg of weight, give   20 ml/kg/day\n           >30kg or Adult 2000 ml/day");
			infoText5
					.setText("Using urine output as a clinical guide\n                Adults: 0.5–1.0 ml/kg/hour\n             Children: 1.0–1.5 ml/kg/hour");
			infoText6
					.setText("RL     -- Ringer Lactate                    Crs -- Crystalloid\nD5W -- Dextrose 5% in Water        Col -- Colloid\nFFP  -- Fresh Frozen Plasma          Bs -- Basal\nNS    -- Normal Saline");
			formulaName.setText("Parkland");
			captionText.setText("Formulas  --->  Parkland");
			break;
		case 1:
			infoText1
					.setText("Crystalloid: Burn (%) x Weight (kg) x 1.5 (RL)\nColloids: Burn (%) x Weight (kg) x 0.5 (FFP)\nBasal: daily maintenance fluid (D5W)\n\nTotal: Crystalloid + Colloids + Basal");
			infoText2
					.setText("1.day >> first 8 h --- Total/2\n             next 16 h --- Total/2 ");
			infoText3.setText("2.day >>  (Crystalloid +Colloid )/2 + Basal");
			infoText4
					.setText("Basal: First 10kg of weight, give 100 ml/kg/day\n           Next 10kg of weight, give   50 ml/kg/day\n           Next 10kg of weight, give   20 ml/kg/day\n           >30kg or Adult 2000 ml/day");
			infoText5
					.setText("Using urine output as a clinical guide\n                Adults: 0.5–1.0 ml/kg/hour\n             Children: 1.0–1.5 ml/kg/hour");
			infoText6
					.setText("RL     -- Ringer Lactate                    Crs -- Crystalloid\nD5W -- Dextrose 5% in Water        Col -- Colloid\nFFP  -- Fresh Frozen Plasma          Bs -- Basal\nNS    -- Normal Saline");
			formulaName.setText("Brooke");
			captionText.setText("Formulas  --->  Brooke");
			break;
		case 2:
			infoText1
					.setText("Crystalloid: Burn (%) x Weight (kg) x 1 (NS)\nColloids: Burn (%) x Weight (kg) x 1 (FFP)\nBasal: daily maintenance fluid (D5W)\n\nTotal: Crystalloid + Colloids + Basal");
			infoText2
					.setText("1.day >> first 8 h --- Total/2\n             next 16 h --- Total/2 ");
			infoText3.setText("2.day >>  (Crystalloid +Colloid )/2 + Basal");
			infoText4
					.setText("Basal: First 10kg of weight, give 100 ml/kg/day\n           Next 10kg of weight, give   50 ml/kg/day\n           Next 10kg of weight, give   20 ml/kg/day\n           >30kg or Adult 2000 ml/day");
			infoText5
					.setText("Using urine output as a clinical guide\n                Adults: 0.5–1.0 ml/kg/hour\n             Children: 1.0–1.5 ml/kg/hour");
			infoText6
					.setText("RL     -- Ringer Lactate                    Crs -- Crystalloid\nD5W -- Dextrose 5% in Water        Col -- Colloid\nFFP  -- Fresh Frozen Plasma          Bs -- Basal\nNS    -- Normal Saline");
			formulaName.setText("Evans");
			captionText.setText("Formulas  --->  Evans");
			break;
		}
	}

	/**
	 * Writes the surface-area chart for a key built as in updateBodyView; a key with no case
	 * leaves the previous chart. Each percent string has one value per line, in the same order as
	 * the matching body-part string. Front charts have Genitalia in the second column (eight
	 * rows), while back charts have two buttocks there (nine rows).
	 */
	public final void updateTable(int keyCode) {
		switch (keyCode) {
		// Front and back for one age add up to 100: here 20 + 28 = 48, and case 12 gives 20 + 32 =
		// 52.
		case 11:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nGenitalia\nR. Thigh\nR. Leg\nR. Foot\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("9.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n1\n2.75\n2.5\n1.75\n2.75\n2.5\n1.75");
			tableAgeText.setText("Age: 0 - 1");
			tableSideText.setText("Front");
			return;
		case 21:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nGenitalia\nR. Thigh\nR. Leg\nR. Foot\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("8.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n1\n3.25\n2.5\n1.75\n3.25\n2.5\n1.75");
			tableAgeText.setText("Age: 1 - 4");
			tableSideText.setText("Front");
			return;
		case 12:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nR. Buttock\nR. Thigh\nR. Leg\nR. Foot\nL. Buttock\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("9.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n2.5\n2.75\n2.5\n1.75\n2.5\n2.75\n2.5\n1.75");
			tableAgeText.setText("Age: 0 - 1");
			tableSideText.setText("Back");
			return;
		case 31:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nGenitalia\nR. Thigh\nR. Leg\nR. Foot\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("6.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n1\n4\n2.75\n1.75\n4\n2.75\n1.75");
			tableAgeText.setText("Age: 5 - 9");
			tableSideText.setText("Front");
			return;
		case 22:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nR. Buttock\nR. Thigh\nR. Leg\nR. Foot\nL. Buttock\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("8.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n2.5\n3.25\n2.5\n1.75\n2.5\n3.25\n2.5\n1.75");
			tableAgeText.setText("Age: 1 - 4");
			tableSideText.setText("Back");
			return;
		case 41:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nGenitalia\nR. Thigh\nR. Leg\nR. Foot\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("5.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n1\n4.25\n3\n1.75\n4.25\n3\n1.75");
			tableAgeText.setText("Age: 10 - 14");
			tableSideText.setText("Front");
			return;
		case 32:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nR. Buttock\nR. Thigh\nR. Leg\nR. Foot\nL. Buttock\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("6.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n2.5\n4\n2.75\n1.75\n2.5\n4\n2.75\n1.75");
			tableAgeText.setText("Age: 5 - 9");
			tableSideText.setText("Back");
			return;
		// Adult front: 14 in the first column and 34 in the second make 48, matching the 48 of the
		// younger front charts.
		case 61:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nGenitalia\nR. Thigh\nR. Leg\nR. Foot\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("3.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n1\n4.75\n3.5\n1.75\n4.75\n3.5\n1.75");
			tableAgeText.setText("Age: Adult");
			tableSideText.setText("Front");
			return;
		case 42:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nR. Buttock\nR. Thigh\nR. Leg\nR. Foot\nL. Buttock\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("5.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n2.5\n4.25\n3\n1.75\n2.5\n4.25\n3\n1.75");
			tableAgeText.setText("Age: 10 - 14");
			tableSideText.setText("Back");
			return;
		case 52:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nR. Buttock\nR. Thigh\nR. Leg\nR. Foot\nL. Buttock\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("4.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n2.5\n4.5\n3.25\n1.75\n2.5\n4.5\n3.25\n1.75");
			tableAgeText.setText("Age: >15");
			tableSideText.setText("Back");
			return;
		// The rule-of-nines back omits genitalia and sums to 49.5, against 50.5 for the front in
		// case 91, which makes 100 together.
		case 92:
			bodyPart1Text.setText("Head\nTrunk\nR. Arm\nL. Arm\nR. Leg\nL. Leg");
			bodyPart2Text.setText("");
			percent1Text.setText("4.5\n18\n4.5\n4.5\n9\n9");
			percent2Text.setText("");
			tableAgeText.setText("Rule of 9's");
			tableSideText.setText("Back");
			return;
		case 51:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nGenitalia\nR. Thigh\nR. Leg\nR. Foot\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("4.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n1\n4.5\n3.25\n1.75\n4.5\n3.25\n1.75");
			tableAgeText.setText("Age: >15");
			tableSideText.setText("Front");
			return;
		case 62:
			bodyPart1Text
					.setText("Head\nNeck\nR. U. Arm\nR. L. Arm\nR. Hand\nL. U. Arm\nL. L. Arm\nL. Hand");
			bodyPart2Text
					.setText("Trunk\nR. Buttock\nR. Thigh\nR. Leg\nR. Foot\nL. Buttock\nL. Thigh\nL. Leg\nL. Foot");
			percent1Text.setText("3.5\n1\n2\n1.5\n1.25\n2\n1.5\n1.25");
			percent2Text.setText("13\n2.5\n4.75\n3.5\n1.75\n2.5\n4.75\n3.5\n1.75");
			tableAgeText.setText("Age: Adult");
			tableSideText.setText("Back");
			return;
		case 91:
			bodyPart1Text
					.setText("Head\nTrunk\nR. Arm\nL. Arm\nGenitalia\nR. Leg\nL. Leg");
			bodyPart2Text.setText("");
			percent1Text.setText("4.5\n18\n4.5\n4.5\n1\n9\n9");
			percent2Text.setText("");
			tableAgeText.setText("Rule of 9's");
			tableSideText.setText("Front");
			return;
		}
	}
}
