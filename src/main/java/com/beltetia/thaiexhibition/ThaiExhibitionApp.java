/*
 * An Application subclass that serves as a holder for static state shared across screens: section
 * names, web-service URLs, downloaded row lists, counters, calendar values and location flags.
 * These are static fields, so they last as long as the process and every class reads and writes
 * them directly.
 */
package com.beltetia.thaiexhibition;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ThaiExhibitionApp extends Application {

	public static String ExhibitionGroup = "Exhibition";
	public static String GalleryGroup = "Gallery";
	public static String PromotionGroup = "Promotion";
	public static String MoreGroup = "More";
	public static String CalendarGroup = "Calendar";

	/*
	 * Web service
	 */
	public static String urlBanner = "http://www.eventguide.example/Apps-android/ads_android.php";
	/**
	 * Each row list elsewhere is a list of string maps, one map per record from these services.
	 */
	public static String urlExhibition = "http://www.eventguide.example/Apps-android/event_android.php";
	public static String urlGallery = "http://www.eventguide.example/Apps-android/gallery_android.php";
	public static String urlExPromotion = "http://www.eventguide.example/Apps-android/promotion_android.php";
	public static String urlExPromotionNew = "http://www.eventguide.example/Apps-android/show_promotion_android.php";
	public static String urlThPromotion = "http://www.eventguide.example/Apps-android/th_promotion_android.php";
	/**
	 * The URL ends in "id=", so callers append an id to it.
	 */
	public static String urlGalleryViewPager = "http://www.eventguide.example/Apps-android/gallery_more_android.php?id=";
	public static String urlFacebook = "http://m.facebook.com/eventguide.example";
	/**
	 * The URL ends in "?", so callers append the query pairs.
	 */
	public static String urlLocation = "http://www.eventguide.example/Apps-android/gps_th_android.php?";
	/**
	 * String.format fills the two placeholders, e.g. ("13.7", "100.5") gives "...?x=13.7&y=100.5".
	 */
	public static String urlNearLocation = "http://www.eventguide.example/Apps-android/gps_th_android.php?x=%1$s&y=%2$s";
	/*
	 * Array List
	 */
	public static ArrayList<HashMap<String, String>> galleryList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> calendarList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> getGPSList = new ArrayList<HashMap<String, String>>();
	/**
	 * nearLocationActivity takes this list by reference as its row source.
	 */
	public static ArrayList<HashMap<String, String>> getGPSonly = new ArrayList<HashMap<String, String>>();
	/*
	 * Global Variable
	 */
	public static int checkNextPrevMonth = 0;
	public static int toDateCurrent = 0;
	public static int firstLaunch = 0;
	public static int firstSelect = 0;
	public static int countAct = 0;
	public static int countNotNo = 0;
	/**
	 * menuActivity stores the chosen tab index here, a value from 0 to 4.
	 */
	public static int firstMenu = 0;
	
	
	
	
	
	/*
	 * Calendar
	 */
	public static String formattedDate;
	public static String selectedGridDate;
	public static TextView dayView;
	public static View onStatView;
	public static int prev = 0;
	public static int prevChk = 0;
	/**
	 * Both arrays stay null until some caller assigns them.
	 */
	public static int[] calendarDate;
	public static int[] calendarTime;

	/*
	 * Navigation Menu
	 */
	public static int index = 0;
	/*
	 * NearLocation
	 */
	public static ArrayList<HashMap<String, String>> nearByList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> nearByLocation = new ArrayList<HashMap<String, String>>();
	public static boolean nearBy = false;
	/*
	 * currentPosix
	 */
	public static boolean location = false;
	public static boolean swNotify = false;
	/*
	 * Banner
	 */
	public static ArrayList<HashMap<String, String>> bannerList = new ArrayList<HashMap<String, String>>();

}
