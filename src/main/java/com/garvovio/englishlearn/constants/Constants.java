/*
 * Holds the server endpoint URLs used by the service classes, each built by appending a front-end
 * path to WEB_ROOT.
 */
package com.garvovio.englishlearn.constants;

public class Constants {

	public static class Net {
		/**
		 * Every other URL in Net is concatenated from this value during class initialisation, so
		 * reassigning WEB_ROOT later (the fields are not final) leaves the derived URLs unchanged.
		 */
		public static String WEB_ROOT = "http://203.0.113.1:8000/EnglishServer";

		public static String WORD_LIST = WEB_ROOT + "/front/getWordsByWord.htm";
		public static String WORD_DETAIL = WEB_ROOT + "/front/getWordById.htm";
		public static String TOPIC_LIST = WEB_ROOT
				+ "/front/getTopicsByTitle.htm";
		public static String TOPIC_DETAIL = WEB_ROOT
				+ "/front/getTopicById.htm";
		public static String VIDEO_LIST = WEB_ROOT
				+ "/front/getVideosByTitle.htm";
		public static String EXERCISEINDEX_LIST = WEB_ROOT
				+ "/front/getExercisePref.htm";
		public static String EXERCISE_LIST = WEB_ROOT
				+ "/front/getExercises.htm";
		public static String THEME_LIST = WEB_ROOT + "/front/getThemes.htm";

		public static String PUBLISH_THEME = WEB_ROOT
				+ "/front/publishTheme.htm";
		public static String LOGIN = WEB_ROOT + "/front/userLogin.htm";
		public static String REGISTER = WEB_ROOT + "/front/addUser.htm";

		public static String REPLY_LIST = WEB_ROOT + "/front/getReply.htm";

		public static String ADD_REPLY = WEB_ROOT + "/front/addReply.htm";
	}
}
