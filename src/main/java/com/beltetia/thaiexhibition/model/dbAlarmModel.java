/*
 * Carries one alarm record as twelve string fields plus an integer key, with a matching getter and
 * setter for each. The keyed constructor fills every field including the key. The key-less
 * constructor fills the twelve strings and leaves the key at 0 until setID is called. No value is
 * checked or converted, so null or empty strings are stored and returned exactly as given, and
 * readers must handle them.
 */
package com.beltetia.thaiexhibition.model;

/**
 * Plain holder for one alarm row; each accessor reads or writes the field of its name.
 */
public class dbAlarmModel {
	
	/**
	 * Java sets this to 0 by default, so an object built with the empty or the key-less
	 * constructor reports 0 from getID until setID assigns a key.
	 */
	int _id;
	/**
	 * Times, durations and ids are all held as plain strings, so no format or range is enforced
	 * here and any parsing falls to the code that reads them.
	 */
	String EXHIBITION_TIME_BETWEEN;
	String EXHIBITION_NAME;
	String EXHIBITION_TIME;
	String EXHIBITION_DETAIL;
	String EXHIBITION_DURATION;
	String DIRECTORY_ID;
	String DIRECTORY_NAME;
	String DIRECTORY_PIC;
	String DIRECTORY_ADDRESS;
	String DIRECTORY_PHONE;
	String DIRECTORY_EMAIL;
	String ImagePath;
	
	// Empty constructor
		public dbAlarmModel(){
			
		}
		// constructor
		public dbAlarmModel(int id, String exhibitionTimeBetween, String exhibitionName, String exhibitionTime, String exhibitionDetail,String exhibitionDuration,String directoryId,
							String directoryName,String directoryPic,String directoryAddress,String directoryPhone,String directoryEmail,String imagePath){
			// Arguments are stored in column order, so callers must pass them in that exact order;
			// swapping two strings compiles but mislabels data.
			this._id = id;
			this.EXHIBITION_TIME_BETWEEN = exhibitionTimeBetween;
			this.EXHIBITION_NAME = exhibitionName;
			this.EXHIBITION_TIME = exhibitionTime;
			this.EXHIBITION_DETAIL = exhibitionDetail;
			this.EXHIBITION_DURATION = exhibitionDuration;
			this.DIRECTORY_ID = directoryId;
			this.DIRECTORY_NAME = directoryName;
			this.DIRECTORY_PIC = directoryPic;
			this.DIRECTORY_ADDRESS = directoryAddress;
			this.DIRECTORY_PHONE = directoryPhone;
			this.DIRECTORY_EMAIL = directoryEmail;
			this.ImagePath = imagePath;
		}
		
		// constructor
		public dbAlarmModel(String exhibitionTimeBetween, String exhibitionName, String exhibitionTime, String exhibitionDetail,String exhibitionDuration,String directoryId,
							String directoryName,String directoryPic,String directoryAddress,String directoryPhone,String directoryEmail,String imagePath){
			// Uses the same argument order as the keyed constructor minus the id, so _id keeps its
			// default 0 while every string field is filled by position.
			this.EXHIBITION_TIME_BETWEEN = exhibitionTimeBetween;
			this.EXHIBITION_NAME = exhibitionName;
			this.EXHIBITION_TIME = exhibitionTime;
			this.EXHIBITION_DETAIL = exhibitionDetail;
			this.EXHIBITION_DURATION = exhibitionDuration;
			this.DIRECTORY_ID = directoryId;
			this.DIRECTORY_NAME = directoryName;
			this.DIRECTORY_PIC = directoryPic;
			this.DIRECTORY_ADDRESS = directoryAddress;
			this.DIRECTORY_PHONE = directoryPhone;
			this.DIRECTORY_EMAIL = directoryEmail;
			this.ImagePath = imagePath;
		}
		/**
		 * Returns the last key stored, or 0 if none was ever set.
		 */
		public int getID(){
			return this._id;
		}
		
		/**
		 * Overwrites the key with no check, so a duplicate, zero or negative key is accepted.
		 */
		public void setID(int keyID){
			this._id = keyID;
		}
		
		public String getExhibitionTimeBetween(){
			return this.EXHIBITION_TIME_BETWEEN;
		}
		
		public void setExhibitionTimeBetween(String exhibitionTimeBetween){
			this.EXHIBITION_TIME_BETWEEN = exhibitionTimeBetween;
		}
		
		public String getExhibitionName(){
			return this.EXHIBITION_NAME;
		}
		
		public void setExhibitionName(String exhibitionName){
			this.EXHIBITION_NAME = exhibitionName;
		}
		public String getExhibitionTime(){
			return this.EXHIBITION_TIME;
		}
		
		public void setExhibitionTime(String exhibitionTime){
			this.EXHIBITION_TIME = exhibitionTime;
		}
		public String getExhibitionDetail(){
			return this.EXHIBITION_DETAIL;
		}
		
		public void setExhibitionDetail(String exhibitionDetail){
			this.EXHIBITION_DETAIL = exhibitionDetail;
		}
		public String getExhibitionDuration(){
			return this.EXHIBITION_DURATION;
		}
		
		public void setExhibitionDuration(String exhibitionDuration){
			this.EXHIBITION_DURATION = exhibitionDuration;
		}
		public String getDirectoryId(){
			return this.DIRECTORY_ID;
		}
		
		public void setDirectoryId(String directoryId){
			this.DIRECTORY_ID = directoryId;
		}
		public String getDirectoryName(){
			return this.DIRECTORY_NAME;
		}
		
		public void setDirectoryName(String directoryName){
			this.DIRECTORY_NAME = directoryName;
		}
		public String getDirectoryPic(){
			return this.DIRECTORY_PIC;
		}
		
		public void setDirectoryPic(String directoryPic){
			this.DIRECTORY_PIC = directoryPic;
		}
		public String getDirectoryAddress(){
			return this.DIRECTORY_ADDRESS;
		}
		
		public void setDirectoryAddress(String directoryAddress){
			this.DIRECTORY_ADDRESS = directoryAddress;
		}
		public String getDirectoryPhone(){
			return this.DIRECTORY_PHONE;
		}
		
		public void setDirectoryPhone(String directoryPhone){
			this.DIRECTORY_PHONE = directoryPhone;
		}
		public String getDirectoryEmail(){
			return this.DIRECTORY_EMAIL;
		}
		
		public void setDirectoryEmail(String directoryEmail){
			this.DIRECTORY_EMAIL = directoryEmail;
		}
		/**
		 * Returns the stored path string unchanged, or null if no constructor argument or setter
		 * supplied one.
		 */
		public String getImagePath(){
			return this.ImagePath;
		}
		
		/**
		 * Like the setters above, this replaces the field outright. Each instance keeps its own
		 * fields, so changing one model never affects another.
		 */
		public void setImagePath(String imagePath){
			this.ImagePath = imagePath;
		}
}
