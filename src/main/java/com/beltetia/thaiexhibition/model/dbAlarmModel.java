package com.beltetia.thaiexhibition.model;

/**
 * Plain holder for one alarm row. Each accessor number N maps to the field tagged fieldN, so
 * get3/set3 read and write EXHIBITION_TIME.
 */
public class dbAlarmModel {
	
	/**
	 * Stays 0 when built with the constructor that takes no id, until setID is called.
	 */
	int _id;
	String EXHIBITION_TIME_BETWEEN;	//field1
	String EXHIBITION_NAME;	//field2
	String EXHIBITION_TIME;	//field3
	String EXHIBITION_DETAIL;//field4
	String EXHIBITION_DURATION;	//field5
	String DIRECTORY_ID;//field6
	String DIRECTORY_NAME;//field7
	String DIRECTORY_PIC;//field8
	String DIRECTORY_ADDRESS;//field9
	String DIRECTORY_PHONE;//field10
	String DIRECTORY_EMAIL;//field11
	String ImagePath;//field12
	
	// Empty constructor
		public dbAlarmModel(){
			
		}
		// constructor
		public dbAlarmModel(int id, String field1, String field2, String field3, String field4,String field5,String field6,
							String field7,String field8,String field9,String field10,String field11,String field12){
			// Arguments are stored in the order field1..field12, so callers must pass them in that
			// exact column order; swapping two strings compiles but mislabels data.
			this._id = id;
			this.EXHIBITION_TIME_BETWEEN = field1;
			this.EXHIBITION_NAME = field2;
			this.EXHIBITION_TIME = field3;
			this.EXHIBITION_DETAIL = field4;
			this.EXHIBITION_DURATION = field5;
			this.DIRECTORY_ID = field6;
			this.DIRECTORY_NAME = field7;
			this.DIRECTORY_PIC = field8;
			this.DIRECTORY_ADDRESS = field9;
			this.DIRECTORY_PHONE = field10;
			this.DIRECTORY_EMAIL = field11;
			this.ImagePath = field12;
		}
		
		// constructor
		public dbAlarmModel(String field1, String field2, String field3, String field4,String field5,String field6,
							String field7,String field8,String field9,String field10,String field11,String field12){
			// Same mapping as the constructor above, but _id is left at its default of 0.
			this.EXHIBITION_TIME_BETWEEN = field1;
			this.EXHIBITION_NAME = field2;
			this.EXHIBITION_TIME = field3;
			this.EXHIBITION_DETAIL = field4;
			this.EXHIBITION_DURATION = field5;
			this.DIRECTORY_ID = field6;
			this.DIRECTORY_NAME = field7;
			this.DIRECTORY_PIC = field8;
			this.DIRECTORY_ADDRESS = field9;
			this.DIRECTORY_PHONE = field10;
			this.DIRECTORY_EMAIL = field11;
			this.ImagePath = field12;
		}
		/**
		 * Returns 0 for an instance built without an id and never given one through setID.
		 */
		public int getID(){
			return this._id;
		}
		
		public void setID(int keyID){
			this._id = keyID;
		}
		
		/**
		 * Numbered accessors follow the fieldN tags, not the field names; keep them matched if a
		 * field is added or moved.
		 */
		public String get1(){
			return this.EXHIBITION_TIME_BETWEEN;
		}
		
		public void set1(String field1){
			this.EXHIBITION_TIME_BETWEEN = field1;
		}
		
		public String get2(){
			return this.EXHIBITION_NAME;
		}
		
		public void set2(String field2){
			this.EXHIBITION_NAME = field2;
		}
		public String get3(){
			return this.EXHIBITION_TIME;
		}
		
		public void set3(String field3){
			this.EXHIBITION_TIME = field3;
		}
		public String get4(){
			return this.EXHIBITION_DETAIL;
		}
		
		public void set4(String field4){
			this.EXHIBITION_DETAIL = field4;
		}
		public String get5(){
			return this.EXHIBITION_DURATION;
		}
		
		public void set5(String field5){
			this.EXHIBITION_DURATION = field5;
		}
		public String get6(){
			return this.DIRECTORY_ID;
		}
		
		public void set6(String field6){
			this.DIRECTORY_ID = field6;
		}
		public String get7(){
			return this.DIRECTORY_NAME;
		}
		
		public void set7(String field7){
			this.DIRECTORY_NAME = field7;
		}
		public String get8(){
			return this.DIRECTORY_PIC;
		}
		
		public void set8(String field8){
			this.DIRECTORY_PIC = field8;
		}
		public String get9(){
			return this.DIRECTORY_ADDRESS;
		}
		
		public void set9(String field9){
			this.DIRECTORY_ADDRESS = field9;
		}
		public String get10(){
			return this.DIRECTORY_PHONE;
		}
		
		public void set10(String field10){
			this.DIRECTORY_PHONE = field10;
		}
		public String get11(){
			return this.DIRECTORY_EMAIL;
		}
		
		public void set11(String field11){
			this.DIRECTORY_EMAIL = field11;
		}
		public String get12(){
			return this.ImagePath;
		}
		
		public void set12(String field12){
			this.ImagePath = field12;
		}
}
