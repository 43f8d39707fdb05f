/*
 * Carries one favorite record: the same twelve strings and integer key as the alarm holder, plus
 * an exhibition id string stored last. The keyed constructor sets all fourteen values. The
 * key-less one sets the thirteen strings and leaves the key at 0. Each field has a getter and
 * setter that store or return it without checks, so nulls and empty strings are kept as given.
 */
package com.beltetia.thaiexhibition.model;

/**
 * Holds one favorite row; same layout as dbAlarmModel plus EXHIBITION_ID last, so the two
 * classes are not interchangeable by argument count.
 */
public class dbFavoriteModel {
	
	/**
	 * Defaults to 0 when the empty or key-less constructor is used, so getID returns 0 until setID
	 * runs.
	 */
	int _id;
	/**
	 * Every field after the key is a plain string, so times, durations and ids carry no enforced
	 * format and readers must parse them as needed.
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
	/**
	 * Filled by the last argument of both full constructors. After the empty constructor it stays
	 * null until setExhibitionId is called.
	 */
	String EXHIBITION_ID;
	
	// Empty constructor
		public dbFavoriteModel(){
			
		}
		// constructor
		public dbFavoriteModel(int id, String exhibitionTimeBetween, String exhibitionName, String exhibitionTime, String exhibitionDetail,String exhibitionDuration,String directoryId,
							String directoryName,String directoryPic,String directoryAddress,String directoryPhone,String directoryEmail,String imagePath,String exhibitionId){
			// Thirteen strings are assigned by position; a caller that passes them in another order
			// gets mislabeled fields with no compile error.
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
			this.EXHIBITION_ID = exhibitionId;
		}
		
		// constructor
		public dbFavoriteModel(String exhibitionTimeBetween, String exhibitionName, String exhibitionTime, String exhibitionDetail,String exhibitionDuration,String directoryId,
							String directoryName,String directoryPic,String directoryAddress,String directoryPhone,String directoryEmail,String imagePath,String exhibitionId){
			// Thirteen strings in the same positional order as the keyed form, without the id, so
			// _id keeps its default 0.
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
			this.EXHIBITION_ID = exhibitionId;
		}
		/**
		 * Returns the last key stored, or 0 if none was set.
		 */
		public int getID(){
			return this._id;
		}
		
		/**
		 * Accepts any int, with no check for duplicates, zero or sign.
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
		 * Returns the path exactly as stored, or null if it was never supplied.
		 */
		public String getImagePath(){
			return this.ImagePath;
		}
		
		/**
		 * Replaces the path outright, with no check for null or empty input.
		 */
		public void setImagePath(String imagePath){
			this.ImagePath = imagePath;
		}
		/**
		 * Holds EXHIBITION_ID, which is not DIRECTORY_ID; the two are separate values.
		 */
		public String getExhibitionId(){
			// Returns null when neither a full constructor nor setExhibitionId has supplied a
			// value.
			return this.EXHIBITION_ID;
		}
		
		/**
		 * Changes only the exhibition id. setDirectoryId has to be called separately if the
		 * directory value should change as well.
		 */
		public void setExhibitionId(String exhibitionId){
			this.EXHIBITION_ID = exhibitionId;
		}
}
