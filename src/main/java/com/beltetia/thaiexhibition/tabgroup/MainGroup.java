/*
 * Builds a five-tab TabHost in which each tab shows an icon and label from resources and opens its
 * own group activity by intent. onCreate reads the starting tab index from the launching intent's
 * TAG extra, loads the icons and labels, finds and sets up the TabHost, adds the tabs in order,
 * then selects the requested one. This order matters: the resources must be loaded before the tabs
 * are built, and the tabs must exist before a current tab can be chosen. TransitionTabHost defines
 * a tab-change listener that slides the old view out and the new one in.
 */
package com.beltetia.thaiexhibition.tabgroup;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.beltetia.thaiexhibition.R;
import com.beltetia.thaiexhibition.ThaiExhibitionApp;

public class MainGroup extends TabActivity {

	/**
	 * The 99 is replaced in getExtrasIntents before it is used. It becomes 0 when the intent
	 * carries no TAG extra.
	 */
	int TAG = 99;
	TabHost mTabHost;
	Drawable icoEx, icoCa, icoGa, icoPr, icoMore;
	String txtEx, txtCa, txtGa, txtPr, txtMore;
	/**
	 * previousView and currentView are the outgoing and incoming tab contents for the slide
	 * animations. currentTab records the selected index after each change.
	 */
	private View previousView;
	private View currentView;
	private int currentTab;
	
	// transition time
	private static final int ANIMATION_TIME = 500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nav_menu_footer);

		getExtrasIntents();
		
		initTab();
		setupTabHost();
		setupTabSpec();
		
		// Must follow setupTabSpec because the tabs have to exist first. Indexes 0 to 4 follow the
		// order the tabs were added, so a TAG of 1 selects the calendar tab.
		mTabHost.setCurrentTab(TAG);
		
		// Captured after selection, so the first tab change slides out the tab shown at start
		// rather than a null view.
		previousView = mTabHost.getCurrentView();
		
	}
	
	private void getExtrasIntents() {
		// A missing extra yields 0, which is the first tab added, the exhibition tab.
		TAG = getIntent().getIntExtra("TAG", 0);
		System.out.println("thaiexhibitionApp.firstMenu " + ThaiExhibitionApp.firstMenu);
	}
	public void initTab(){
		icoEx = getResources().getDrawable(R.drawable.tab_menu_exhibition);
		icoCa = getResources().getDrawable(R.drawable.tab_menu_calendar);
		icoGa = getResources().getDrawable(R.drawable.tab_menu_gallery);
		icoPr = getResources().getDrawable(R.drawable.tab_menu_promotion);
		icoMore = getResources().getDrawable(R.drawable.tab_menu_more);
		
		txtEx = getResources().getString(R.string.Exhibition);
		txtCa = getResources().getString(R.string.Calendar);
		txtGa =getResources().getString(R.string.Gallery);
		txtPr = getResources().getString(R.string.Promotion);
		txtMore = getResources().getString(R.string.More);
		
	}
	private void TransitionTabHost() {
		// Relies on previousView having been set in onCreate. Each change slides the old view out
		// to the left and the new one in from the right, then stores the new view as previous for
		// the next change.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				currentView = mTabHost.getCurrentView();

				previousView.setAnimation(outToLeftAnimation());
				currentView.setAnimation(inFromRightAnimation());

				previousView = currentView;
				currentTab = mTabHost.getCurrentTab();
			}
		});

	}
	
	// Transition methods - return an animation
		private Animation inFromRightAnimation() {
			// TranslateAnimation takes fromX, toX, fromY and toY, each scaled by the parent's
			// size. On a parent 480 pixels wide, +1.0 to 0.0 moves the view from x=480 to x=0
			// while Y stays fixed.
			Animation inFromRight = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, +1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			return setProperties(inFromRight);
		}

		private Animation outToRightAnimation() {
			// The reverse of the incoming slide: the view moves from its place to one full parent
			// width to the right.
			Animation outToRight = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, +1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			return setProperties(outToRight);
		}

		private Animation inFromLeftAnimation() {
			// Starts one parent width to the left (-1.0) and ends in place.
			Animation inFromLeft = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			return setProperties(inFromLeft);
		}

		private Animation outToLeftAnimation() {
			// Moves from in place to one parent width left. The listener pairs this with
			// inFromRightAnimation so both views travel leftward together.
			Animation outtoLeft = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			return setProperties(outtoLeft);
		}

		/**
		 * Helper method to set animation properties
		 */
		private Animation setProperties(Animation animation) {
			// ANIMATION_TIME is in milliseconds, so each slide lasts half a second. The
			// accelerating interpolator starts slow and speeds up toward the end.
			animation.setDuration(ANIMATION_TIME);
			animation.setInterpolator(new AccelerateInterpolator());
			return animation;
		}
	/**
	 * Sets up the initial configuration of the tab host.
	 */
	private void setupTabHost() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before any addTab call, which is why this precedes setupTabSpec in
		// onCreate.
		mTabHost.setup();
	}

	/**
	 * Creates the tabs for the tab activity and initializes the intent that
	 * will be called when one of tabs get tapped.
	 */
	private void setupTabSpec() {
		// Note : Intent is where you want to go if you hit tab

		setupTab(new TextView(this), txtEx, txtEx, icoEx, new Intent(this,ExhibitionGroup.class));
		setupTab(new TextView(this), txtCa, txtCa, icoCa, new Intent(this,CalendarGroup.class));
		setupTab(new TextView(this), txtGa, txtGa, icoGa, new Intent(this,GalleryGroup.class));
		setupTab(new TextView(this), txtPr, txtPr, icoPr, new Intent(this,PromotionGroup.class));
		setupTab(new TextView(this), txtMore, txtMore, icoMore, new Intent(this,MoreGroup.class));
		
	}

	/**
	 * Creates a tab for the tab activity
	 * 
	 * @param view
	 *            unused
	 * @param tag
	 *            the tag that will identify the tab
	 * @param tabName
	 *            the label shown on the tab
	 * @param icon
	 *            the icon shown on the tab
	 * @param intent
	 *            the intent that will be called when the tab gets pressed
	 */
	private void setupTab(final View view, final String tag,
			String tabName, Drawable icon, Intent intent) {
		// Each call passes the same string as tag and label, so the tab tags are the localized
		// labels. The indicator is a custom inflated view rather than plain text.
		mTabHost.addTab(mTabHost.newTabSpec(tag)
				.setContent(intent).setIndicator(createTabView(mTabHost.getContext(), tabName, icon)));
	}
	private static View createTabView(final Context context, final String text, Drawable icon) {
	    // Inflated with no parent view, then filled with the given icon and text.
	    View view = LayoutInflater.from(context).inflate(R.layout.layout_bg_tab, null);
	    ImageView img = (ImageView) view.findViewById(R.id.tabsImg);
	    TextView tv = (TextView) view.findViewById(R.id.tabsText);
	    img.setImageDrawable(icon);
	    tv.setText(text);
	    return view;
	  }
}
